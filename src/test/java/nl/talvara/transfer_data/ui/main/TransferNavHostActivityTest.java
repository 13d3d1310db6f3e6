/*
 * Runs the transfer flow end to end under Robolectric: a data set is stored, the transfer screen
 * opens with its ids, and a SecondDevice in the same process discovers, connects and receives over
 * Nearby. settle advances the main looper in steps so posted work, dialogs and the checks' delays
 * finish before each assertion, and setRadios switches Bluetooth, Wi-Fi and location together
 * through their shadows. The tests cover the submit path through the checks, a declined permission
 * request, and how the stop buttons and the close icon end advertising and connections.
 */
package nl.talvara.transfer_data.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import nl.talvara.buckettest.AppTestBase;
import nl.talvara.buckettest.activities.DataListActivity;
import nl.talvara.transfer_data.R;
import nl.talvara.transfer_data.SecondDevice;
import nl.talvara.transfer_data.TransferDataSets;
import nl.talvara.transfer_data.common.MessageOK;
import nl.talvara.transfer_data.common.MessageType;
import nl.talvara.transfer_data.ui.pt_transfer_data.TransferAdapter;
import nl.talvara.transfer_data.ui.checks.RequiredPermissionsKt;

/** Job 10: a data set's submit sends it over Nearby to a second device. */
public class TransferNavHostActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets posted work, animations and the checks' delays run. */
    private static void settle() {
        // Ten rounds of 300 ms give 3 s of looper time; repeating lets work posted by earlier work
        // run as well.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private void setRadios(boolean on) {
        // All three switches move together, so a test sees either every radio off or every radio
        // on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(on);
    }

    @Test
    public void submitSendsDataSetAfterChecks() {
        TransferDataSets.store("Well 7", 2);
        // Granting the required permissions up front lets the permission check pass, so the flow
        // goes straight to the radio check.
        shadowOf(app).grantPermissions(RequiredPermissionsKt.getRequiredPermissions());
        setRadios(false);

        DataListActivity list = Robolectric.buildActivity(DataListActivity.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(nl.talvara.buckettest.R.id.recyclerView_data_list);
        // Measuring and laying out with fixed bounds makes the RecyclerView create its rows, so
        // child 0 exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = rows.getChildAt(0);
        // The row is expanded before its submit button is clicked.
        row.findViewById(nl.talvara.buckettest.R.id.bt_expand).performClick();
        row.findViewById(nl.talvara.buckettest.R.id.lyt_submit).performClick();
        // The intent DataListActivity started carries the ids and name the transfer screen reads.
        Intent submit = shadowOf(list).getNextStartedActivity();
        TransferNavHostActivity activity = Robolectric.buildActivity(TransferNavHostActivity.class, submit).setup().get();
        settle();
        assertEquals("Well 7", text(activity.findViewById(R.id.tv_pumptest)));

        // Bluetooth and Wi-Fi are off: the sheet lists both; OK accepts and the location sheet follows
        Dialog radios = ShadowDialog.getLatestDialog();
        ListView off = radios.findViewById(R.id.rv_check_bw);
        // Wi-Fi is listed before Bluetooth.
        assertEquals("You have Wifi turned off", off.getAdapter().getItem(0));
        assertEquals("You have Bluetooth turned off", off.getAdapter().getItem(1));
        radios.findViewById(R.id.btn_check_ok).performClick();
        settle();
        Dialog location = ShadowDialog.getLatestDialog();
        assertTrue(location.isShowing());
        assertEquals(app.getString(R.string.check_location_title), text(location.findViewById(R.id.tv_check_location_title)));
        setRadios(true);
        // The providers-changed broadcast makes the screen recheck location, which closes the
        // sheet now that location is on.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        settle();
        assertFalse(location.isShowing());

        activity.findViewById(R.id.btn_start_transfer).performClick();
        settle();
        activity.findViewById(R.id.btn_advertise).performClick();
        settle();
        assertEquals(app.getString(R.string.msg_advertising), text(activity.findViewById(R.id.current_state)));
        // The adapter keeps its newest message at index 0.
        TransferAdapter messages = (TransferAdapter) ((RecyclerView) activity.findViewById(R.id.rv_transfer)).getAdapter();
        assertEquals(R.string.msg_advertise_endpoint_name, messages.messagesValues().get(0).getMsg());

        SecondDevice receiver = new SecondDevice(app);
        // Discovery uses the same service id the app advertises with.
        receiver.discover(app.getString(R.string.service_id));
        settle();
        assertTrue(receiver.connected);
        JsonObject sent = receiver.received;
        assertEquals(2, sent.getAsJsonArray("ptList").size());
        // The hash is a 32-character string, so the receiver's reply is 32 bytes, the size the
        // payload callback accepts as confirmation.
        assertEquals(32, sent.get("hash").getAsString().length());
        assertEquals("Well 7", sent.get("reference").getAsString());
        // the receiver's answer with the hash shows the data as sent
        MessageType newest = messages.messagesValues().get(0);
        assertTrue(newest instanceof MessageOK.MessageSucces);
        assertEquals(R.string.msg_data_sent, newest.getMsg());
        // After confirmation the state line switches to the data-sent text that offers closing.
        assertEquals(app.getString(R.string.msg_data_sent_close), text(activity.findViewById(R.id.current_state)));

        // Close goes back to the main screen, which shows the data as sent
        TextView close = activity.findViewById(R.id.btn_stop_all);
        assertEquals(app.getString(R.string.msg_close), text(close));
        close.performClick();
        settle();
        // Closing the transfer page returns to the main screen, which shows the sent state.
        assertEquals(app.getString(R.string.msg_data_sent), text(activity.findViewById(R.id.tv_transfer_complete)));

        // on the first screen the close icon ends the connection and the screen
        activity.findViewById(R.id.iv_transfer_main_close).performClick();
        settle();
        // From the main screen the close icon disconnects the receiver and finishes the activity,
        // unlike on the transfer page in the last test.
        assertTrue(receiver.disconnected);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPermissionRequestWithoutReference() {
        // No reference extra and no granted permissions, so the screen requests them on start.
        long[] ids = TransferDataSets.store("Well 12", 1);
        Intent intent = new Intent(app, TransferNavHostActivity.class)
                .putExtra("nl.talvara.buckettest.pump_test_id", ids[0])
                .putExtra("nl.talvara.buckettest.data_entry_id", ids[1]);
        TransferNavHostActivity activity = Robolectric.buildActivity(TransferNavHostActivity.class, intent).setup().get();
        settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Empty permission and result arrays are how a cancelled request reaches
        // onRequestPermissionsResult; the screen treats it as declined.
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        settle();
        assertEquals("You declined permissions", ShadowToast.getTextOfLatestToast());
        // The screen stays on the main destination rather than moving on.
        assertEquals(R.id.transferMainFragment, androidx.navigation.Navigation.findNavController(activity, R.id.nav_host).getCurrentDestination().getId());
    }

    @Test
    public void stopsEndAdvertisingAndConnections() {
        long[] ids = TransferDataSets.store("Well 8", 2);
        // Granted permissions and radios on let the checks pass without showing any sheet.
        shadowOf(app).grantPermissions(RequiredPermissionsKt.getRequiredPermissions());
        setRadios(true);
        Intent intent = new Intent(app, TransferNavHostActivity.class)
                .putExtra("nl.talvara.buckettest.pump_test_id", ids[0])
                .putExtra("nl.talvara.buckettest.data_entry_id", ids[1])
                .putExtra("nl.talvara.buckettest.data_entry_reference", "Well 8");
        TransferNavHostActivity activity = Robolectric.buildActivity(TransferNavHostActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.btn_start_transfer).performClick();
        settle();
        String serviceId = app.getString(R.string.service_id);
        // One receiver serves all four cases; each discover resets found before searching.
        SecondDevice receiver = new SecondDevice(app);

        // Stop Nearby ends a connection
        activity.findViewById(R.id.btn_advertise).performClick();
        settle();
        receiver.discover(serviceId);
        settle();
        assertTrue(receiver.connected);
        activity.findViewById(R.id.tv_stop_nearby).performClick();
        settle();
        assertTrue(receiver.disconnected);
        // After the stop the state line offers advertising again.
        assertEquals(app.getString(R.string.msg_start_advertising), text(activity.findViewById(R.id.current_state)));

        // a request that the other side drops before accepting shows an error at the top of the log
        activity.findViewById(R.id.btn_advertise).performClick();
        settle();
        // With accepts false the request stays pending; dropping all endpoints from the receiver
        // then ends it unaccepted.
        receiver.accepts = false;
        receiver.discover(serviceId);
        settle();
        receiver.client.stopAllEndpoints();
        settle();
        RecyclerView log = activity.findViewById(R.id.rv_transfer);
        // The log's top row begins with the generic error text built from Connection error. and an
        // empty second part.
        assertTrue(text(log.getChildAt(0).findViewById(R.id.tv_msg)).startsWith(app.getString(R.string.error_msg_generic, "Connection error.", "")));
        // Accepting again and stopping Nearby gives the next case a clean start.
        receiver.accepts = true;
        activity.findViewById(R.id.tv_stop_nearby).performClick();
        settle();

        // Stop all ends advertising: a new search finds nothing
        activity.findViewById(R.id.btn_advertise).performClick();
        settle();
        activity.findViewById(R.id.btn_stop_all).performClick();
        settle();
        receiver.discover(serviceId);
        settle();
        // found stays null because discover cleared it and no advertiser answered.
        assertNull(receiver.found);

        // the close icon stops Nearby and goes back to the main screen
        activity.findViewById(R.id.btn_advertise).performClick();
        settle();
        activity.findViewById(R.id.iv_transfer_main_close).performClick();
        settle();
        receiver.discover(serviceId);
        settle();
        assertNull(receiver.found);
        // On the transfer page the close icon goes back to the main screen instead of finishing
        // the activity.
        assertFalse(activity.isFinishing());
        assertEquals("Well 8", text(activity.findViewById(R.id.tv_pumptest)));
    }
}
