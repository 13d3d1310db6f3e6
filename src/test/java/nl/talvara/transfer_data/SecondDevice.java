/*
 * Plays the receiving phone of a Nearby transfer from inside the test process, with its own
 * ConnectionsClient. discover starts a search that, on the first endpoint found, stops searching
 * and requests a connection; the lifecycle callback then accepts unless accepts is false and
 * records the outcome in connected and disconnected. Once connected, payloads parses each incoming
 * payload as a JSON object, keeps it in received and sends its hash field back. Tests read the
 * public fields after letting the main looper run.
 */
package nl.talvara.transfer_data;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * The receiving phone of a transfer: a second Nearby client in this process. It finds the app,
 * asks to connect, accepts, and answers a data package with the package's hash.
 */
public class SecondDevice {

    /** Held here, as the medium keeps a device only while its context lives. */
    private final Context context;
    public final ConnectionsClient client;
    /**
     * Name of the endpoint last found; each discover resets it to null, so null after a search
     * means nothing answered.
     */
    public String found;
    /**
     * Holds only the latest connection result, so a later failed result turns it false again.
     */
    public boolean connected;
    /**
     * Set on any disconnect and never cleared.
     */
    public boolean disconnected;
    /** False leaves a connection request pending. */
    public boolean accepts = true;
    public JsonObject received;

    private final PayloadCallback payloads = new PayloadCallback() {
        @Override
        public void onPayloadReceived(@NonNull String endpointId, @NonNull Payload payload) {
            // Expects a UTF-8 JSON object with a string hash field; any other payload throws
            // inside the callback.
            received = JsonParser.parseString(new String(payload.asBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] hash = received.get("hash").getAsString().getBytes(StandardCharsets.UTF_8);
            // A 32-character hash gives a 32-byte reply, the size NearbyCallbacksTest shows the
            // sender treats as confirmation.
            client.sendPayload(endpointId, Payload.fromBytes(hash));
        }

        @Override
        public void onPayloadTransferUpdate(@NonNull String endpointId, @NonNull PayloadTransferUpdate update) {
        }
    };

    private final ConnectionLifecycleCallback lifecycle = new ConnectionLifecycleCallback() {
        @Override
        public void onConnectionInitiated(@NonNull String endpointId, @NonNull ConnectionInfo info) {
            // When accepts is false the request is neither accepted nor rejected, so it stays
            // pending until one side drops it.
            if (accepts) client.acceptConnection(endpointId, payloads);
        }

        @Override
        public void onConnectionResult(@NonNull String endpointId, @NonNull ConnectionResolution result) {
            connected = result.getStatus().isSuccess();
        }

        @Override
        public void onDisconnected(@NonNull String endpointId) {
            disconnected = true;
        }
    };

    public SecondDevice(Context app) {
        context = new ContextWrapper(app);
        client = Nearby.getConnectionsClient(context);
    }

    /** Looks (again) for the service and asks the first device it finds to connect, then stops looking. */
    public void discover(String serviceId) {
        found = null;
        // Stopping any earlier search first lets the same device search again on each call.
        client.stopDiscovery();
        client.startDiscovery(serviceId, new EndpointDiscoveryCallback() {
            @Override
            public void onEndpointFound(@NonNull String endpointId, @NonNull DiscoveredEndpointInfo info) {
                found = info.getEndpointName();
                // Discovery ends at the first hit, so each discover call sends at most one
                // connection request.
                client.stopDiscovery();
                client.requestConnection("Receiver", endpointId, lifecycle);
            }

            @Override
            public void onEndpointLost(@NonNull String endpointId) {
            }
        }, new DiscoveryOptions.Builder().setStrategy(Strategy.P2P_POINT_TO_POINT).build());
    }
}
