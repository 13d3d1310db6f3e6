/*
 * Checks the guards and unit handling of the measure card, the results tab and the edit screen,
 * reading the database where a rule is about what is stored. Mistakes raise a toast and write
 * nothing; the fill timer's display holds while the screen is paused; and with an IMPERIAL flow
 * unit the screens show gallons and g/min while values are stored in liters and l/min. The factor
 * 4.546095 links the two, so each imperial number checked below is a stored liter value divided or
 * multiplied by it.
 */
package nl.talvara.buckettest.measure;

import static nl.talvara.buckettest.DataSets.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.activities.pumptest.PT_MeasureActivity;
import nl.talvara.data_cache.models.pumptest.PtDataItem;

/** The checks and unit conversions of the measure, results and edit screens. */
@Config(instrumentedPackages = "nl.talvara.buckettest.fragments")
public class MeasureRulesTest extends MeasureTestBase {

    @Test
    public void bucketScreenMistakesStoreNothing() {
        long id = seed("Empty");
        View card = openFirstDataSet().findViewById(R.id.measureContentFragment);
        // Starting a fill with no bucket size only shows a toast; the button stays at Start
        // filling.
        click(card, R.id.button_bucket_test);
        assertEquals("Enter the bucket size first", ShadowToast.getTextOfLatestToast());
        assertEquals("Start filling", text(card, R.id.button_bucket_test));

        View add = card.findViewById(R.id.button_add_to_list);
        // Add is disabled, yet a click still gives a toast naming the first missing input, the
        // time.
        assertFalse(add.isEnabled());
        click(card, R.id.button_add_to_list);
        assertEquals("No time entered", ShadowToast.getTextOfLatestToast());
        click(card, R.id.button_now);
        // Setting the time with Now does not enable add; the next missing input is the discharge.
        assertFalse(add.isEnabled());
        click(card, R.id.button_add_to_list);
        assertEquals("No discharge entered", ShadowToast.getTextOfLatestToast());
        assertTrue(stored(id).isEmpty());
        // The bucket size is never written, so it stays null on the pump test.
        assertNull(db().pumpTestDao().getPumpTestById(id).getBarrelSizeLiters());
    }

    @Test
    public void fillTimerRestsWhileTheScreenIsPaused() {
        seed("Timer");
        // A controller rather than the activity, so the test can pause and resume the screen.
        ActivityController<PT_MeasureActivity> screen = measureScreenOfFirstDataSet();
        View card = screen.get().findViewById(R.id.measureContentFragment);
        typeOnKeyboard(card.findViewById(R.id.barrel_content_view), "1", "0");
        click(card, R.id.button_bucket_test);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of fill show as "05.0": seconds padded to two digits with one decimal.
        assertEquals("05.0", text(card, R.id.pt_duration_seconds));
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // While paused the display stays at 05.0 although the clock moved five seconds.
        assertEquals("05.0", text(card, R.id.pt_duration_seconds));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After resume the display counts from the original start, paused seconds included, so
        // about ten seconds show as 10.0.
        assertEquals("10.0", text(card, R.id.pt_duration_seconds));
    }

    @Test
    public void flowUnitPicksTheDischargeLabels() {
        // IMPERIAL flow with SI length shows that the bucket and discharge labels follow flowUnit
        // alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("nl.talvara.buckettest.prefs", 0).edit()
                .putString("nl.talvara.buckettest.pt_settings", "{\"flowUnit\":\"IMPERIAL\",\"lengthUnit\":\"SI\"}").commit();
        seed("Mixed", item(3_600_000, 10f, null));
        PT_MeasureActivity m = openFirstDataSet();
        View card = m.findViewById(R.id.measureContentFragment);
        assertEquals("Bucket size (gallons)", text(card, R.id.pt_discharge_barrel_size));
        assertEquals("Discharge (g/min)", text(card, R.id.pt_discharge_flow));
        // The results header uses the same g/min unit, split over two lines.
        assertEquals("Discharge\n(g/min)", text(resultsTab(m).getChildAt(0), R.id.content3));
    }

    @Test
    public void imperialBucketTestShowsGallonsAndStoresLiters() {
        chooseImperial();
        long id = seed("Imperial");
        View card = openFirstDataSet().findViewById(R.id.measureContentFragment);
        assertEquals("Bucket size (gallons)", text(card, R.id.pt_discharge_barrel_size));
        assertEquals("Discharge (g/min)", text(card, R.id.pt_discharge_flow));
        // Two gallons.
        typeOnKeyboard(card.findViewById(R.id.barrel_content_view), "2");
        click(card, R.id.button_bucket_test);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        click(card, R.id.button_bucket_test);
        // 75 seconds show as 1 minute and 15.0 seconds, and as "1m 15.00s" in the filled view.
        assertEquals("1", text(card, R.id.pt_duration_minutes));
        assertEquals("15.0", text(card, R.id.pt_duration_seconds));
        assertEquals("1m 15.00s", text(card, R.id.barrel_filled_view));
        // 2 gal / 75 s × 60 = 1.6 g/min.
        assertEquals("1.6", text(card, R.id.discharge_view));
        click(card, R.id.button_add_to_list);
        // Pressing the bucket button after the add resets the card instead of starting a fill.
        click(card, R.id.button_bucket_test);
        assertEquals("Start filling|0|00.0", text(card, R.id.button_bucket_test) + "|"
                + text(card, R.id.pt_duration_minutes) + "|" + text(card, R.id.pt_duration_seconds));

        // The stored value is 1.6 g/min × 4.546095, about 7.27 l/min, and the bucket 2 × 4.546095,
        // about 9.09 liters.
        assertEquals(1.6f * 4.546095f, stored(id).get(0).getValues().get(0), 1e-5);
        assertEquals(2f * 4.546095f, db().pumpTestDao().getPumpTestById(id).getBarrelSizeLiters(), 1e-5);
        View reopened = openFirstDataSet().findViewById(R.id.measureContentFragment);
        // Reopening converts the stored liters back, so the field shows 2 gallons again.
        assertEquals(2f, Float.parseFloat(text(reopened, R.id.barrel_content_view)), 1e-5);
    }

    @Test
    public void imperialResultsAndEditConvertBothWays() {
        chooseImperial();
        long id = seed("Imperial", item(3_600_000, 10f, null));
        PT_MeasureActivity m = openFirstDataSet();
        RecyclerView results = resultsTab(m);
        assertEquals("Discharge\n(g/min)", text(results.getChildAt(0), R.id.content3));
        // 10 l/min ÷ 4.546095 gives 2.19969 g/min in the results row.
        assertEquals(2.19969f, Float.parseFloat(text(results.getChildAt(1), R.id.content3)), 1e-5);

        Activity edit = editFirstRow(m, results);
        View form = edit.getWindow().getDecorView();
        assertEquals("Discharge (g/min)", text(form, R.id.pt_edit_data_discharge_text));
        // The edit form converts its label and field the same way.
        assertEquals(2.19969f, Float.parseFloat(text(form, R.id.pt_edit_discharge_view)), 1e-5);
        click(form, R.id.bt_save);
        returnResult(m, edit);
        // Saving unchanged converts back to liters; the 1e-4 margin allows for rounding on the way
        // there and back.
        assertEquals(10f, stored(id).get(0).getValues().get(0), 1e-4);
    }

    @Test
    public void editMistakesAndCloseLeaveTheItem() {
        long id = seed("Edit", item(3_600_000, 8f, null));
        PT_MeasureActivity m = openFirstDataSet();
        RecyclerView results = resultsTab(m);
        Activity edit = editFirstRow(m, results);
        View form = edit.getWindow().getDecorView();

        click(form, R.id.pt_edit_time_view);
        Dialog time = ShadowDialog.getLatestDialog();
        // Cancelling the time dialog closes it and keeps the old time.
        click(time.getWindow().getDecorView(), R.id.pt_cancel_set_time);
        assertFalse(time.isShowing());
        assertEquals("1:00:00", text(form, R.id.pt_edit_time_view));

        typeOnKeyboard(form.findViewById(R.id.pt_edit_discharge_view), "Clear");
        click(form, R.id.bt_save);
        // Saving with an empty discharge is refused with a toast, and the screen stays open.
        assertEquals("No discharge entered", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Close leaves without saving; the stored item and its row keep 1:00:00 and 8.0.
        click(form, R.id.bt_close);
        assertTrue(edit.isFinishing());
        returnResult(m, edit);
        List<PtDataItem> items = stored(id);
        assertEquals("3600000 [8.0]", items.get(0).getTsMeasure() + " " + items.get(0).getValues());
        assertEquals("Jan 1|1:00:00|8.0|", row(results, 1));
    }
}
