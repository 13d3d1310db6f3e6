/*
 * Runs the measure, results and edit jobs end to end through the real screens, then reads the
 * database to check what was stored. A bucket test types a bucket size, presses the bucket button
 * to start and again when full, and adds the computed discharge; "Now" plus a typed value stores a
 * measurement by hand. The results tab lists discharge items in time order, with a "c" marker for
 * a comment, and its rows expand to delete or edit. seed, stored, row, resultsTab, editFirstRow
 * and returnResult are inherited helpers.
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
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.activities.DataListActivity;
import nl.talvara.buckettest.activities.pumptest.PT_MeasureActivity;
import nl.talvara.buckettest.utils.TimeUtils;
import nl.talvara.data_cache.models.pumptest.PtDataItem;

/**
 * Jobs 6 to 8 as a user runs them from the launcher. The bucket screen reads
 * System.currentTimeMillis, so its package is instrumented to read Robolectric's clock.
 */
@Config(instrumentedPackages = "nl.talvara.buckettest.fragments")
public class MeasureJobsTest extends MeasureTestBase {

    @Test
    public void job6_bucketTestAndByHandAreStoredInTheDataSet() {
        // The data set is created through the list's new entry dialog rather than seeded, so
        // naming and storing a new set is part of the job.
        DataListActivity list = Robolectric.buildActivity(DataListActivity.class).setup().get();
        click(list.getWindow().getDecorView(), R.id.button_new_data_entry);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.data_entry_name)).setText("Well A");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Opens the set just created; its name becomes the measure screen title.
        PT_MeasureActivity m = openFirstDataSet();
        assertEquals("data set - Well A", m.getSupportActionBar().getTitle().toString());
        assertEquals(2, ((TabLayout) m.findViewById(R.id.measureTabs)).getTabCount());
        View card = m.findViewById(R.id.measureContentFragment);

        // With no stored settings the units are SI, so this bucket holds ten liters.
        typeOnKeyboard(card.findViewById(R.id.barrel_content_view), "1", "0");
        // Robolectric's clock, the one the instrumented screen reads, marks the start of the fill.
        long start = ShadowSystem.currentTimeMillis();
        click(card, R.id.button_bucket_test);
        assertEquals("Bucket full", text(card, R.id.button_bucket_test));
        // Advancing the paused main looper moves that clock, so the fill lasts exactly 45 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        click(card, R.id.button_bucket_test);
        assertEquals("0", text(card, R.id.pt_duration_minutes));
        assertEquals("45.0", text(card, R.id.pt_duration_seconds));
        // Discharge is bucket size over fill time per minute: 10 l / 45 s × 60 = 13.33 l/min,
        // shown to two decimals.
        assertEquals("13.33", text(card, R.id.discharge_view));
        // The measurement time is the middle of the fill, start plus 22.5 seconds.
        assertEquals(TimeUtils.formatTimeAbsolute(start + 22500), text(card, R.id.time_view));
        ((TextView) card.findViewById(R.id.comment_view)).setText("clear water");
        click(card, R.id.button_add_to_list);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Now takes the clock after the extra 60 seconds as the time of the measurement by hand.
        click(card, R.id.button_now);
        long now = ShadowSystem.currentTimeMillis();
        typeOnKeyboard(card.findViewById(R.id.discharge_view), "7", ".", "5");
        click(card, R.id.button_add_to_list);

        long id = m.getIntent().getLongExtra("nl.talvara.buckettest.pump_test_id", 0);
        List<PtDataItem> items = stored(id);
        assertEquals(2, items.size());
        assertEquals(start + 22500, items.get(0).getTsMeasure());
        // The comment is a second key whose value reads -1.0 and whose unit slot holds the text;
        // the discharge is stored as shown, 13.33.
        assertEquals("[DISCHARGE, COMMENT] [13.33, -1.0] [LITER_PER_MIN, clear water]",
                items.get(0).getKeys() + " " + items.get(0).getValues() + " " + items.get(0).getUnits());
        assertEquals(now, items.get(1).getTsMeasure());
        assertEquals("[7.5]", items.get(1).getValues().toString());
        // The bucket size is kept on the pump test, in liters.
        assertEquals(10f, db().pumpTestDao().getPumpTestById(id).getBarrelSizeLiters(), 0f);
        // The discharge field is emptied after each add, ready for the next measurement.
        assertEquals("", text(card, R.id.discharge_view));
    }

    @Test
    public void job7_resultsListDischargeSortedAndDeleteAsksFirst() {
        // A LEVEL item at half an hour sits among the discharge items to show the results tab
        // leaves it out.
        PtDataItem level = new PtDataItem(1_800_000, "LEVEL", null);
        level.addKeyValueUnit("LEVEL", 3f, "METER");
        // Items are seeded out of time order: three hours, one hour, the level item, then two
        // hours, all in milliseconds.
        long id = seed("Well B", item(10_800_000, 12.5f, null), item(3_600_000, 8f, "sandy"), level, item(7_200_000, 9f, null));
        RecyclerView results = resultsTab(openFirstDataSet());

        // Four children are the header and three discharge rows; the level item gets no row.
        assertEquals(4, results.getChildCount());
        assertEquals("Date|Time|Discharge\n(l/min)|", row(results, 0));
        // Rows run in time order; 3,600,000 ms shows as 1:00:00, and "c" marks the sandy comment.
        assertEquals("Jan 1|1:00:00|8.0|c", row(results, 1));
        assertEquals("Jan 1|2:00:00|9.0|", row(results, 2));
        assertEquals("Jan 1|3:00:00|12.5|", row(results, 3));
        // a row view that showed a comment and is bound again to one without loses the marker
        RecyclerView.Adapter adapter = results.getAdapter();
        RecyclerView.ViewHolder recycled = results.getChildViewHolder(results.getChildAt(1));
        // Binding the commented row's view to an uncommented position must clear the marker;
        // rebinding to row 1 restores it for the steps after.
        adapter.onBindViewHolder(recycled, 2);
        assertEquals("", text(recycled.itemView, R.id.content4));
        adapter.onBindViewHolder(recycled, 1);

        View second = results.getChildAt(2);
        click(second, R.id.bt_expand);
        // A second passes so the expand step is done before the hidden actions are checked as
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, second.findViewById(R.id.lyt_expand).getVisibility());
        click(second, R.id.lyt_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation names the item by time and value before anything is deleted.
        assertEquals("Measurement time: 2:00:00, value: 9.0", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Only the 9.0 item goes: three items remain stored, the level item among them, with the
        // three-hour item third.
        assertEquals(3, results.getChildCount());
        assertEquals("Jan 1|3:00:00|12.5|", row(results, 2));
        assertEquals(3, stored(id).size());
        assertEquals(10_800_000, stored(id).get(2).getTsMeasure());
    }

    @Test
    public void job8_editAMeasurementChangesListAndDatabase() {
        long id = seed("Well C", item(3_600_000, 8f, "old"), item(7_200_000, 9f, null));
        PT_MeasureActivity m = openFirstDataSet();
        RecyclerView results = resultsTab(m);
        Activity edit = editFirstRow(m, results);
        View form = edit.getWindow().getDecorView();
        // The form opens with the first row's time, value and comment.
        assertEquals("1:00:00|8.0|old", text(form, R.id.pt_edit_time_view) + "|" + text(form, R.id.pt_edit_discharge_view)
                + "|" + text(form, R.id.pt_edit_comment_view));

        click(form, R.id.pt_edit_time_view);
        Dialog time = ShadowDialog.getLatestDialog();
        // The time picker starts from the item's current hour.
        assertEquals(1, ((NumberPicker) time.findViewById(R.id.numpicker_hours)).getValue());
        ((NumberPicker) time.findViewById(R.id.numpicker_hours)).setValue(3);
        ((NumberPicker) time.findViewById(R.id.numpicker_minutes)).setValue(15);
        ((NumberPicker) time.findViewById(R.id.numpicker_seconds)).setValue(30);
        click(time.getWindow().getDecorView(), R.id.pt_set_time);
        assertFalse(time.isShowing());
        // 3 h 15 min 30 s is 3×3600 + 15×60 + 30 = 11,730 s, stored below as 11,730,000 ms.
        assertEquals("3:15:30", text(form, R.id.pt_edit_time_view));
        // Clear empties the old 8.0 before 12.5 is typed.
        typeOnKeyboard(form.findViewById(R.id.pt_edit_discharge_view), "Clear", "1", "2", ".", "5");
        click(form, R.id.bt_save);
        assertTrue(edit.isFinishing());
        // Hands the edit screen's result back to the measure screen, which updates its list and
        // the database.
        returnResult(m, edit);

        assertEquals("Jan 1|2:00:00|9.0|", row(results, 1));
        // The edited item now sorts after the two-hour one and keeps its comment marker.
        assertEquals("Jan 1|3:15:30|12.5|c", row(results, 2));
        List<PtDataItem> items = stored(id);
        assertEquals(11_730_000, items.get(1).getTsMeasure());
        // The comment "old" stays as the second key while the value changes to 12.5.
        assertEquals("[12.5, -1.0] [LITER_PER_MIN, old]", items.get(1).getValues() + " " + items.get(1).getUnits());
        // A successful save shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
