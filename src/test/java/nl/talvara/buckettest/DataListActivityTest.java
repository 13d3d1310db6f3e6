/*
 * Drives DataListActivity through its views and dialogs, then checks both the screen and the
 * database. rows(), rowName() and create() are helpers shared by the tests. create() clicks the
 * new button, fills in the name, confirms, and idles the looper so the background insert's result
 * reaches the list. AppTestBase makes those background parts run at once and gives every test a
 * new database. The tests cover the launcher screen, creating two data sets, the empty-name toast,
 * deleting with cancel and confirm, and the info dialog.
 */
package nl.talvara.buckettest;

import static nl.talvara.buckettest.DataSets.dataSet;
import static nl.talvara.buckettest.DataSets.db;
import static nl.talvara.buckettest.DataSets.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import nl.talvara.buckettest.activities.DataListActivity;
import nl.talvara.data_cache.models.pumptest.PumpTest;
import nl.talvara.data_cache.room.DataEntry;

/** Jobs 1 to 4: the launcher list, creating and deleting data sets, the info dialog. */
public class DataListActivityTest extends AppTestBase {

    /**
     * Set by each test through startApp before any helper is used.
     */
    private DataListActivity list;

    private RecyclerView rows() {
        return list.findViewById(R.id.recyclerView_data_list);
    }

    private String rowName(int position) {
        // getChildAt counts laid-out child views, not adapter positions; that works here because
        // the few rows all fit on screen.
        return ((TextView) rows().getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    private void create(String name) {
        list.findViewById(R.id.button_new_data_entry).performClick();
        // The latest dialog is the one the click opened, so the name goes into that dialog's
        // field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.data_entry_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling, the posted result would not reach the list, and the row asserts would
        // see the old contents.
        idle();
    }

    @Test
    public void startShowsTitleEmptyListAndNewButton() {
        Context context = RuntimeEnvironment.getApplication();
        // Checks that the manifest's launcher is this activity before the test starts it.
        assertEquals(DataListActivity.class.getName(), context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        list = startApp();
        assertEquals(list.getString(R.string.bucket_test), list.getSupportActionBar().getTitle());
        // A new database gives an empty adapter.
        assertEquals(0, rows().getAdapter().getItemCount());
        Button newButton = list.findViewById(R.id.button_new_data_entry);
        assertTrue(newButton.isShown());
    }

    @Test
    public void createStoresPumpTestThenLinkedEntryAndListsIt() {
        list = startApp();
        create("Well A");
        create("Well B");

        List<DataEntry> entries = db().dataEntryDao().getAllDataEntries();
        assertEquals(2, entries.size());
        for (int i = 0; i < 2; i++) {
            DataEntry entry = entries.get(i);
            assertEquals(i == 0 ? "Well A" : "Well B", entry.getReference());
            assertEquals("PUMPTEST", entry.getEntryType());
            // The activity stamps the entry when it creates it, so the value is above 0.
            assertTrue(entry.getChangedDateStamp() > 0);
            PumpTest pumpTest = db().pumpTestDao().getPumpTestById(entry.getDataId());
            assertNotNull(pumpTest);
            // Each new data set gets its own PumpTest row, stored with an empty ptData list.
            assertEquals("{\"ptData\":[]}", pumpTest.getPumpTestDataJson());
        }
        // Trace: two creates give two separate PumpTest rows, so the two dataId values differ.
        assertNotEquals(entries.get(0).getDataId(), entries.get(1).getDataId());
        assertEquals(2, rows().getChildCount());
        assertEquals("Well A", rowName(0));
        assertEquals("Well B", rowName(1));
    }

    @Test
    public void createWithEmptyNameShowsToastAndStoresNothing() {
        list = startApp();
        // An empty name shows the toast and stores nothing: no entry, no PumpTest with id 1, and
        // no row.
        create("");
        assertEquals(list.getString(R.string.enter_name_choice), ShadowToast.getTextOfLatestToast());
        assertTrue(db().dataEntryDao().getAllDataEntries().isEmpty());
        assertNull(db().pumpTestDao().getPumpTestById(1));
        assertEquals(0, rows().getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksWithNameCancelKeepsOkRemoves() {
        // Both data sets are stored before launch, so the list loads them when it starts.
        dataSet("Well A");
        dataSet("Well B");
        list = startApp();
        View row = rows().getChildAt(1);
        // The expand button on the second row ("Well B") opens its detail panel, which holds the
        // delete control.
        row.findViewById(R.id.bt_expand).performClick();
        assertTrue(row.findViewById(R.id.lyt_delete).isShown());

        row.findViewById(R.id.lyt_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog's message is the name of the row being deleted.
        assertEquals("Well B", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Cancel closes the dialog and leaves both the database and the adapter at two rows.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertEquals(2, db().dataEntryDao().getAllDataEntries().size());
        assertEquals(2, rows().getAdapter().getItemCount());

        // The same row view is used again after the cancel, and its delete opens a new confirm
        // dialog.
        row.findViewById(R.id.lyt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<DataEntry> left = db().dataEntryDao().getAllDataEntries();
        assertEquals(1, left.size());
        assertEquals("Well A", left.get(0).getReference());
        // After the delete, the list lays out one child view, holding the remaining data set.
        assertEquals(1, rows().getChildCount());
        assertEquals("Well A", rowName(0));
    }

    @Test
    public void infoShowsVersionAndOkCloses() {
        list = startApp();
        // Robolectric fires the menu item directly, without opening the options menu.
        shadowOf(list).clickMenuItem(R.id.action_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Version: 1.1", ((TextView) info.findViewById(R.id.version_view)).getText().toString());
        // The OK button closes the info dialog.
        info.findViewById(R.id.okButton).performClick();
        assertFalse(info.isShowing());
    }
}
