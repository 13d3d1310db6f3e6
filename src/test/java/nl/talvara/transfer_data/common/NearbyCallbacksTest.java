/*
 * Drives the transfer screen's Nearby payload and connection callbacks directly with hand-built
 * Play services values, without any real connection. Each callback gets a listener that appends
 * every TransferResult to results, so last() is the latest report and results.size() counts
 * reports. update and result build PayloadTransferUpdate and ConnectionResolution through
 * non-public constructors, and each assertion pairs one input status with the state, message and
 * error message it must produce.
 */
package nl.talvara.transfer_data.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nl.talvara.buckettest.AppTestBase;
import nl.talvara.transfer_data.R;
import nl.talvara.transfer_data.ui.pt_transfer_data.state.PTTransferState;

/** What the Nearby callbacks of the transfer screen report for each update and status code. */
public class NearbyCallbacksTest extends AppTestBase {

    /**
     * JUnit creates a new test instance per test method, so each test starts with this list empty.
     */
    private final List<TransferResult<?>> results = new ArrayList<>();

    /**
     * Returns Unit.INSTANCE because the Kotlin function type expects a Unit result even when
     * implemented from Java.
     */
    private <T> Function1<TransferResult<T>, Unit> listener() {
        return result -> {
            results.add(result);
            return Unit.INSTANCE;
        };
    }

    private TransferResult<?> last() {
        return results.get(results.size() - 1);
    }

    /** Play services makes these values; the tests make them the same way. */
    private static <T> T make(Class<T> type, Class<?>[] params, Object... args) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor(params);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    private static PayloadTransferUpdate update(int status, long total, long transferred) throws Exception {
        // Arguments reach the constructor in the helper's order: status, total bytes, bytes
        // transferred.
        return make(PayloadTransferUpdate.class, new Class<?>[]{int.class, long.class, long.class}, status, total, transferred);
    }

    private void result(ConnectionLifecycleCallback callback, int code) throws Exception {
        // The status message ends up as the error's second text, which lets the connection test
        // check it as why plus the code.
        Status status = new Status(code, "why " + code);
        callback.onConnectionResult("E1", make(ConnectionResolution.class, new Class<?>[]{Status.class}, status));
    }

    @Test
    public void payloadUpdatesByStatusAndBytes() throws Exception {
        // payloadCallback is reachable as a public static on the Kotlin file class, unlike the
        // lifecycle factory, which needs reflection.
        PayloadCallback callback = NearbyConnectionsClientKt.payloadCallback(listener());

        callback.onPayloadReceived("E1", Payload.fromBytes(new byte[32]));
        // A received payload produces no result; only transfer updates report.
        assertTrue(results.isEmpty());

        // a whole 32-byte reply is the receiver's hash: the data is sent
        callback.onPayloadTransferUpdate("E1", update(PayloadTransferUpdate.Status.SUCCESS, 32, 32));
        assertEquals(PayloadTransferUpdate.Status.SUCCESS, ((PTTransferState.PAYLOADUpdate) last().getState()).getStatus());
        assertTrue(last().getMsg() instanceof MessageOK.MessageSucces);
        assertEquals(R.string.msg_data_sent, last().getMsg().getMsg());

        // A complete transfer of another size, here 100 bytes, reports with neither message nor
        // error, so only a 32-byte one counts as the receiver's hash.
        callback.onPayloadTransferUpdate("E1", update(PayloadTransferUpdate.Status.SUCCESS, 100, 100));
        assertNull(last().getMsg());
        assertNull(last().getErrorMsg());

        // SUCCESS with fewer bytes transferred than the total is reported as an error, not a
        // success.
        callback.onPayloadTransferUpdate("E1", update(PayloadTransferUpdate.Status.SUCCESS, 32, 20));
        assertEquals(R.string.msg_error_payload, last().getErrorMsg().getMsg());

        callback.onPayloadTransferUpdate("E1", update(PayloadTransferUpdate.Status.FAILURE, 32, 20));
        assertEquals(R.string.msg_error_payload_failure, last().getErrorMsg().getMsg());

        // IN_PROGRESS reports without any message.
        callback.onPayloadTransferUpdate("E1", update(PayloadTransferUpdate.Status.IN_PROGRESS, 32, 20));
        assertNull(last().getMsg());
        assertNull(last().getErrorMsg());

        callback.onPayloadTransferUpdate("E1", update(PayloadTransferUpdate.Status.CANCELED, 32, 20));
        // Cancelling is shown as a neutral message rather than an error.
        assertTrue(last().getMsg() instanceof MessageOK.MessageNeutral);
        assertEquals(R.string.msg_error_payload_cancelled, last().getMsg().getMsg());

        // 99 matches no known status and falls through to the unknown-status message.
        callback.onPayloadTransferUpdate("E1", update(99, 32, 20));
        assertEquals(R.string.msg_status_unknown, last().getMsg().getMsg());
        // Seven updates gave seven results, so the received payload added none.
        assertEquals(7, results.size());
    }

    @Test
    public void connectionResultsByStatusCode() throws Exception {
        // The lifecycle factory is not public, so it is found and opened by reflection; invoke
        // gets null as its target because it is a static method of the file class.
        Method factory = NearbyConnectionsClientKt.class.getDeclaredMethod("connectionLifecycleCallback", Function1.class);
        factory.setAccessible(true);
        ConnectionLifecycleCallback callback = (ConnectionLifecycleCallback) factory.invoke(null, listener());

        result(callback, ConnectionsStatusCodes.STATUS_OK);
        assertEquals("E1", ((PTTransferState.CONNECTIONResultEstablished) last().getState()).getEndpointId());
        // On success the data is an Endpoint with the id and an empty name.
        assertEquals(new Endpoint("E1", ""), last().getData());
        assertEquals(R.string.msg_connection_established, last().getMsg().getMsg());

        result(callback, ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED);
        assertSame(PTTransferState.CONNECTIONResultRejected.INSTANCE, last().getState());
        assertEquals(R.string.msg_connection_rejected, last().getMsg().getMsg());
        MessageError.MessageErrorGeneric rejected = (MessageError.MessageErrorGeneric) last().getErrorMsg();
        // The generic error pairs a fixed first text for the case with the status message as
        // second text; the 8004 comes from the rejected code's value.
        assertEquals("Connection rejected.", rejected.getMsgText1());
        assertEquals("why 8004", rejected.getMsgText2());

        // A plain error code gives the error state and its own fixed first text.
        result(callback, ConnectionsStatusCodes.STATUS_ERROR);
        assertSame(PTTransferState.CONNECTIONResultError.INSTANCE, last().getState());
        assertEquals("Connection error.", ((MessageError.MessageErrorGeneric) last().getErrorMsg()).getMsgText1());

        // Endpoint-unknown maps to CONNECTEDFailed, again with the status message as second text.
        result(callback, ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
        assertSame(PTTransferState.CONNECTEDFailed.INSTANCE, last().getState());
        assertEquals("why 8011", ((MessageError.MessageErrorGeneric) last().getErrorMsg()).getMsgText2());

        callback.onDisconnected("E1");
        assertSame(PTTransferState.DISCONNECTED.INSTANCE, last().getState());
        // A disconnect carries no data.
        assertNull(last().getData());
    }
}
