/*
 * Drives the older transfer screen through advertising, connecting, sending, a rejected reply and
 * leaving, and checks the JSON package it builds against the one from
 * PumpTestToJsonKt.createDataPackage. Each test stores a three-item data set with
 * TransferDataSets.store and opens the screen with its ids; SecondDevice acts as the peer that
 * discovers the service, receives the package and reports being disconnected. Timed work on the
 * main looper is advanced by settle(), so assertions see the state after connection callbacks and
 * sends have run. The package holds the items as ptList, an MD5 hash of that list's JSON, the
 * reference and the time it was built.
 */
package nl.talvara.buckettest.activities.pumptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.nearby.connection.Payload;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import nl.talvara.buckettest.AppTestBase;
import nl.talvara.buckettest.R;
import nl.talvara.transfer_data.SecondDevice;
import nl.talvara.transfer_data.TransferDataSets;
import nl.talvara.transfer_data.ui.pt_transfer_data.gsonUtils.ByteArrayUtil;
import nl.talvara.transfer_data.ui.pt_transfer_data.gsonUtils.PumpTestToJsonKt;

/** Job 11, the older transfer screen, and the data package both transfer screens send. */
public class PT_TransferDataActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main clock 1.5 seconds in five steps of 300 ms, so work posted with a delay by
     * an earlier step also gets to run.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private PT_TransferDataActivity start(String name) {
        // ids[0] is the pump test id and ids[1] the data entry id, as the extras below use them.
        long[] ids = TransferDataSets.store(name, 3);
        Intent intent = new Intent(app, PT_TransferDataActivity.class)
                .putExtra("nl.talvara.buckettest.pump_test_id", ids[0])
                .putExtra("nl.talvara.buckettest.data_entry_id", ids[1])
                .putExtra("nl.talvara.buckettest.data_entry_reference", name);
        PT_TransferDataActivity activity = Robolectric.buildActivity(PT_TransferDataActivity.class, intent).setup().get();
        // Lets the screen finish loading the stored data set before the test uses it.
        idle();
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void advertiseConnectAndSend() {
        PT_TransferDataActivity activity = start("Well 9");
        assertEquals("transfer - Well 9", activity.getSupportActionBar().getTitle().toString());
        TextView state = activity.findViewById(R.id.current_state);
        TextView hint = activity.findViewById(R.id.transfer_icon_text);
        View transfer = activity.findViewById(R.id.start_transfer_layout);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Both radios are off before advertising; the end of the test checks they are off again
        // after the screen is left.
        shadowOf(bluetooth).setEnabled(false);
        wifi.setWifiEnabled(false);

        activity.findViewById(R.id.btn_advertise).performClick();
        settle();
        assertEquals(app.getString(R.string.status_advertising), text(state));
        // as Nearby may do on a phone, the radios are switched on while advertising
        shadowOf(bluetooth).setEnabled(true);
        wifi.setWifiEnabled(true);

        // Discovers under the same service id string the screen advertises; any other string would
        // leave the state at advertising.
        SecondDevice receiver = new SecondDevice(app);
        receiver.discover("nl.talvara.buckettest.TRANSFER_DATA_SERVICE_ID");
        settle();
        assertEquals(app.getString(R.string.status_connected), text(state));
        assertEquals(app.getString(R.string.click_to_transfer), text(hint));
        assertEquals(app.getString(R.string.toast_connected), ShadowToast.getTextOfLatestToast());

        // Sending over the connection delivers all three items in ptList, and the hint and
        // background colour switch to the success state.
        transfer.performClick();
        settle();
        assertEquals(3, receiver.received.getAsJsonArray("ptList").size());
        assertEquals(app.getString(R.string.data_transfered_succesfully), text(hint));
        assertEquals(app.getColor(R.color.transfer_succes), ((ColorDrawable) transfer.getBackground()).getColor());

        // back while connected only disconnects; a second back leaves
        activity.onBackPressed();
        // settle lets the disconnect reach the receiver before its flag is read.
        settle();
        assertTrue(receiver.disconnected);
        assertEquals(app.getString(R.string.status_unknown), text(state));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // leaving switches off the radios that were off before advertising
        assertFalse(bluetooth.isEnabled());
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void otherReplyShowsErrorAndUpLeaves() {
        PT_TransferDataActivity activity = start("Well 10");
        // The package is built first, then onReceive is called directly with no endpoint id and a
        // reply the screen does not accept, which shows the unknown error toast and leaves the
        // hint empty.
        activity.createDataPackage();
        activity.onReceive(null, Payload.fromBytes("00000000000000000000000000000000".getBytes()));
        assertEquals(app.getString(R.string.unknown_transfer_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity.findViewById(R.id.transfer_icon_text)));

        // The toolbar up item finishes the screen, also after an error.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataPackageHoldsItemsHashAndReference() throws Exception {
        PT_TransferDataActivity activity = start("Well 11");
        long before = System.currentTimeMillis();
        // older is the screen's own package; newer comes from the Kotlin builder using the pump
        // test the screen loaded into PT_BaseActivity.pumpTest.
        JsonObject older = JsonParser.parseString(activity.createDataPackage()).getAsJsonObject();
        JsonObject newer = JsonParser.parseString(
                PumpTestToJsonKt.createDataPackage(PT_BaseActivity.pumpTest, "Well 11")).getAsJsonObject();

        // the first value and unit of each measurement, in stored order
        JsonObject first = older.getAsJsonArray("ptList").get(0).getAsJsonObject();
        // value, unit and tsMeasure come from the first entries of the item's stored lists, here
        // the 12.5 l/min item stored by TransferDataSets.
        assertEquals(12.5f, first.get("value").getAsFloat(), 0f);
        assertEquals("LITER_PER_MIN", first.get("unit").getAsString());
        assertEquals(1700000000000L, first.get("tsMeasure").getAsLong());
        assertEquals(PT_BaseActivity.pumpTest.getPumpTestData().getPtData().get(0).getUniqueId(),
                first.get("uniqueId").getAsString());
        assertEquals(3, older.getAsJsonArray("ptList").size());
        // Both builders give the same ptList JSON, so a package from either screen reads the same
        // way.
        assertEquals(older.get("ptList"), newer.get("ptList"));

        // the hash is the MD5 of the item list's JSON, as 32 hex digits
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest(older.get("ptList").toString().getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads leading zeros
        // back, so the hash is always 32 lowercase hex digits even when the digest's first byte is
        // below 0x10.
        String hash = String.format("%032x", new BigInteger(1, digest));
        assertEquals(hash, older.get("hash").getAsString());
        assertEquals(hash, newer.get("hash").getAsString());
        // The helper writes two lowercase digits per byte and keeps leading zeros: 0x0a, 0xff and
        // 0x00 give "0aff00".
        assertEquals("0aff00", ByteArrayUtil.INSTANCE.convertByteArrayToHexString(new byte[]{0x0a, (byte) 0xff, 0}));

        assertEquals("Well 11", older.get("reference").getAsString());
        assertEquals("Well 11", newer.get("reference").getAsString());
        // timestampNow is the build time, checked only as not earlier than the moment before the
        // call.
        assertTrue(older.get("timestampNow").getAsLong() >= before);
        assertTrue(newer.get("timestampNow").getAsLong() >= before);
    }
}
