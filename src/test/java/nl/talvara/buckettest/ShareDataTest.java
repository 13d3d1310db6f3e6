/*
 * Checks the share screen: it is opened from a data set's row in the list, and its share button
 * starts a chooser wrapping a plain-text ACTION_SEND intent. table() builds the expected body, a
 * fixed header, the data set reference, one "date, time, discharge, unit" line per item and the
 * app's info text, while share() presses the button and unwraps the send intent. Values are
 * printed as floats, so 20f shows as 20.0, and item comments are not part of the text.
 */
package nl.talvara.buckettest;

import static nl.talvara.buckettest.DataSets.dataSet;
import static nl.talvara.buckettest.DataSets.discharge;
import static nl.talvara.buckettest.DataSets.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;


import nl.talvara.buckettest.activities.DataListActivity;
import nl.talvara.buckettest.activities.pumptest.PT_ShareDataActivity;
import nl.talvara.data_cache.models.pumptest.PtDataItem;
import nl.talvara.data_cache.room.DataEntry;

/** Job 9: a data set's measurements shared as text through the chooser. */
public class ShareDataTest extends AppTestBase {

    private static final long T1 = 1700000000000L; // Nov 14 2023, 22:13:20 UTC
    /**
     * Ten minutes after T1, so the two expected lines differ by 600 seconds in their time column.
     */
    private static final long T2 = T1 + 600000L;
    /**
     * Each item line passed in must end with its own newline; an empty set passes "" and leaves
     * only the frame and the info text.
     */
    private static String table(String name, String lines, Activity activity) {
        return "Bucket Test results\n\ndata set reference: " + name + "\n\ndate,  time,  discharge,  unit\n"
                + lines + "\n\n" + activity.getString(R.string.info_text);
    }

    /** Presses share and returns the ACTION_SEND intent inside the chooser. */
    private static Intent share(PT_ShareDataActivity activity) {
        // Runs pending main-thread work first so the screen's data is in place before the click.
        idle();
        activity.findViewById(R.id.start_data_shareing).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT extra; only that inner intent
        // holds the subject and text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    /**
     * The intent has no component; buildActivity supplies the class, and only the pump test id and
     * reference extras are set.
     */
    private static PT_ShareDataActivity open(DataEntry entry) {
        Intent intent = new Intent()
                .putExtra("nl.talvara.buckettest.pump_test_id", entry.getDataId())
                .putExtra("nl.talvara.buckettest.data_entry_reference", entry.getReference());
        return Robolectric.buildActivity(PT_ShareDataActivity.class, intent).setup().get();
    }

    @Test
    public void rowShareOpensShareScreenAndSendsOneLinePerItem() {
        dataSet("Well A", discharge(T1, 12.5f, PtDataItem.LITER_PER_MIN_UNIT, null),
                discharge(T2, 20f, PtDataItem.LITER_PER_MIN_UNIT, "muddy"));
        dataSet("Well B", discharge(T1, 7f, PtDataItem.LITER_PER_MIN_UNIT, null));
        DataListActivity list = startApp();
        // The first row is Well A, the set stored first; its share action is reached only after
        // the row is expanded.
        View row = ((RecyclerView) list.findViewById(R.id.recyclerView_data_list)).getChildAt(0);
        row.findViewById(R.id.bt_expand).performClick();
        row.findViewById(R.id.lyt_share).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PT_ShareDataActivity.class.getName(), intent.getComponent().getClassName());

        PT_ShareDataActivity activity = Robolectric.buildActivity(PT_ShareDataActivity.class, intent).setup().get();
        // The reference passed from the row becomes part of the toolbar title.
        assertEquals("share - Well A", activity.getSupportActionBar().getTitle());
        Intent send = share(activity);
        assertEquals("Bucket Test results - Well A", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The "muddy" comment on the second item does not appear; only date, time, value and unit
        // are sent.
        assertEquals(table("Well A", "Nov 14, 22:13:20, 12.5, l/min\nNov 14, 22:23:20, 20.0, l/min\n", activity),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void gallonItemsAreLabelledGpmAndAnEmptySetSendsOnlyTheFrame() {
        // The unit column follows each item's stored unit, so gallon items read g/min.
        DataEntry gallons = dataSet("Well C", discharge(T1, 3.5f, PtDataItem.GALLON_PER_MIN_UNIT, null));
        PT_ShareDataActivity activity = open(gallons);
        assertEquals(table("Well C", "Nov 14, 22:13:20, 3.5, g/min\n", activity),
                share(activity).getStringExtra(Intent.EXTRA_TEXT));

        activity = open(dataSet("Well D"));
        // A set stored with no items still sends the header and info text, with nothing between
        // them.
        assertEquals(table("Well D", "", activity), share(activity).getStringExtra(Intent.EXTRA_TEXT));
    }
}
