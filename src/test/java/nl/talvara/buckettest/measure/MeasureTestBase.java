package nl.talvara.buckettest.measure;

import static nl.talvara.buckettest.DataSets.dataSet;
import static nl.talvara.buckettest.DataSets.db;
import static nl.talvara.buckettest.DataSets.discharge;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import nl.talvara.buckettest.AppTestBase;
import nl.talvara.buckettest.R;
import nl.talvara.buckettest.activities.DataListActivity;
import nl.talvara.buckettest.activities.pumptest.PT_EditDataDialogActivity;
import nl.talvara.buckettest.activities.pumptest.PT_MeasureActivity;
import nl.talvara.buckettest.activities.pumptest.PT_PumpTestSettingsActivity;
import nl.talvara.data_cache.models.pumptest.PtDataItem;
import nl.talvara.data_cache.models.pumptest.PumpTest;

/** Steps a user takes on the measure screens, shared by the job and rule tests. */
public abstract class MeasureTestBase extends AppTestBase {

    /** A data set as DataListActivity stores it, holding the given measurements: its PumpTest id. */
    static long seed(String name, PtDataItem... items) {
        return dataSet(name, items).getDataId();
    }

    static PtDataItem item(long ts, float litersPerMin, String comment) {
        return discharge(ts, litersPerMin, PtDataItem.LITER_PER_MIN_UNIT, comment);
    }

    static List<PtDataItem> stored(long pumpTestId) {
        PumpTest pt = db().pumpTestDao().getPumpTestById(pumpTestId);
        pt.deserializeJson();
        return pt.getPumpTestData().getPtData();
    }

    /** The flow unit as the settings screen stores it: SI is the first radio button, imperial the second. */
    static void chooseImperial() {
        PT_PumpTestSettingsActivity settings = Robolectric.buildActivity(PT_PumpTestSettingsActivity.class).setup().get();
        ((RadioGroup) settings.findViewById(R.id.pt_settings_rg_flow)).check(R.id.pt_settings_radio_unit_f2);
        settings.onBackPressed();
    }

    /** Starts the app and taps the first data set row. */
    static PT_MeasureActivity openFirstDataSet() {
        return measureScreenOfFirstDataSet().get();
    }

    static ActivityController<PT_MeasureActivity> measureScreenOfFirstDataSet() {
        DataListActivity list = Robolectric.buildActivity(DataListActivity.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView_data_list);
        rows.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<PT_MeasureActivity> measure = Robolectric.buildActivity(PT_MeasureActivity.class, intent).setup();
        idle();
        return measure;
    }

    static RecyclerView resultsTab(PT_MeasureActivity measure) {
        ((TabLayout) measure.findViewById(R.id.measureTabs)).getTabAt(1).view.performClick();
        idle();
        return measure.findViewById(R.id.pt_data_list);
    }

    /** Taps the first row of a results list: the edit screen it opens. */
    static Activity editFirstRow(PT_MeasureActivity m, RecyclerView results) {
        click(results.getChildAt(1), R.id.lyt_parent);
        Intent request = shadowOf(m).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PT_EditDataDialogActivity.class, request).setup().get();
    }

    /** Hands the edit screen's result back to the measure screen. */
    static void returnResult(PT_MeasureActivity m, Activity edit) {
        shadowOf(m).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Row i of a results list (0 is the header) as "content1|content2|content3|content4". */
    static String row(RecyclerView list, int i) {
        View r = list.getChildAt(i);
        return text(r, R.id.content1) + "|" + text(r, R.id.content2) + "|" + text(r, R.id.content3) + "|" + text(r, R.id.content4);
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    /** Taps a value, presses the numeric keyboard's keys (by label) and OK. */
    static void typeOnKeyboard(View value, String... keys) {
        value.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        KeyboardView keyboard = dialog.findViewById(R.id.keyboard);
        for (String label : keys) press(keyboard, label);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A finger on the key with this label: down and up in its middle. */
    static void press(KeyboardView keyboard, String label) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                float x = keyboard.getPaddingLeft() + key.x + key.width / 2f;
                float y = keyboard.getPaddingTop() + key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }
}
