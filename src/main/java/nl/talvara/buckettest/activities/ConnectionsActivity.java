/*
 * Runs a Nearby Connections client, created in onCreate, and tracks peers in three maps keyed by
 * endpoint id: discovered, pending and established. On the discovering side, startDiscovering
 * fills the discovered map and connectToEndpoint sends a request. On both sides, the lifecycle
 * callback puts the peer in pending and calls onConnectionInitiated, where the subclass may call
 * acceptConnection. The result then moves the peer to established, or reports failure. The
 * advertising, discovering and connecting flags are set before each async call and cleared by its
 * failure listener. send goes to every established peer, and payloads that arrive come out through
 * onReceive.
 */
package nl.talvara.buckettest.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.talvara.buckettest.activities.pumptest.PT_BaseActivity;
import nl.talvara.buckettest.utils.LogUtilsKt;

/**
 * Base activity that drives Google Nearby Connections: advertising, discovering, connecting and
 * sending payloads. Subclasses react through the on... hooks.
 */
public abstract class ConnectionsActivity extends PT_BaseActivity {

    // This activity is the device
    private ConnectionsClient mConnectionsClient;

    // Endpoints by their id
    private final Map<String, Endpoint> mDiscoveredEndpoints = new HashMap<>();
    /**
     * Holds peers between onConnectionInitiated and onConnectionResult; onConnectionResult looks
     * the endpoint up here by id.
     */
    private final Map<String, Endpoint> mPendingConnections = new HashMap<>();
    /**
     * The peers send() writes to, and the map that onReceive and onDisconnected resolve ids
     * against.
     */
    private final Map<String, Endpoint> mEstablishedConnections = new HashMap<>();

    /**
     * These flags turn true before the async start call returns, so they can read true for a
     * moment while that call is failing.
     */
    private boolean mIsAdvertising = false;
    private boolean mIsDiscovering = false;
    private boolean mIsConnecting = false;

    /**
     * A device found or connected through Nearby
     */
    protected static class Endpoint {
        /**
         * The id is the endpoint's identity; the name serves only for display and logging.
         */
        private final String id;
        private final String name;

        Endpoint(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality uses the id alone, so the sets returned below hold one Endpoint per id,
            // whatever the names.
            return obj instanceof Endpoint && id.equals(((Endpoint) obj).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return "Endpoint{id=" + id + ", name=" + name + "}";
        }
    }

    // both sides of a connection get these, the advertiser and the device that asked
    private final ConnectionLifecycleCallback mConnectionLifecycleCallback =
            new ConnectionLifecycleCallback() {
                @Override
                public void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo) {
                    // The name comes from the connection info, so this also works for peers that
                    // were never discovered, such as the side that advertised.
                    Endpoint endpoint = new Endpoint(endpointId, connectionInfo.getEndpointName());
                    LogUtilsKt.logD("Connection initiated with " + endpoint);
                    mPendingConnections.put(endpointId, endpoint);
                    // This class never accepts on its own. The connection goes ahead only if the
                    // subclass calls acceptConnection from this hook.
                    ConnectionsActivity.this.onConnectionInitiated(endpoint, connectionInfo);
                }

                @Override
                public void onConnectionResult(String endpointId, ConnectionResolution result) {
                    // Cleared for success and failure alike, since connectToEndpoint sets it and
                    // only this result ends the request.
                    mIsConnecting = false;
                    // The endpoint is null when the id is no longer pending, for instance after
                    // disconnectFromAllEndpoints, and that null is passed on to the hooks.
                    Endpoint endpoint = mPendingConnections.remove(endpointId);
                    if (!result.getStatus().isSuccess()) {
                        LogUtilsKt.logW("Connection failed with " + endpoint + ": " + result.getStatus());
                        onConnectionFailed(endpoint);
                        return;
                    }
                    LogUtilsKt.logD("Connected to " + endpoint);
                    // A peer enters the established map only on success, so send and onReceive
                    // only see peers whose connection completed.
                    mEstablishedConnections.put(endpointId, endpoint);
                    onEndpointConnected(endpoint);
                }

                @Override
                public void onDisconnected(String endpointId) {
                    // An id not in the established map is ignored, so a peer that was only pending
                    // causes no onEndpointDisconnected call.
                    Endpoint endpoint = mEstablishedConnections.remove(endpointId);
                    if (endpoint == null) {
                        return;
                    }
                    LogUtilsKt.logD("Disconnected from " + endpoint);
                    onEndpointDisconnected(endpoint);
                }
            };

    // received payloads go to onReceive
    private final PayloadCallback mPayloadCallback =
            new PayloadCallback() {
                @Override
                public void onPayloadReceived(String endpointId, Payload payload) {
                    // The sender is looked up among established peers; an id missing from that map
                    // hands onReceive a null endpoint.
                    onReceive(mEstablishedConnections.get(endpointId), payload);
                }

                @Override
                public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every other method uses this client, so none of them may run before onCreate.
        mConnectionsClient = Nearby.getConnectionsClient(this);
    }

    // advertise getName() under getServiceId(), so discovering devices find us
    protected void startAdvertising() {
        mIsAdvertising = true;
        final String localEndpointName = getName();
        AdvertisingOptions options = new AdvertisingOptions.Builder().setStrategy(getStrategy()).build();
        mConnectionsClient
                .startAdvertising(localEndpointName, getServiceId(), mConnectionLifecycleCallback, options)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        LogUtilsKt.logD("Now advertising as " + localEndpointName);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        mIsAdvertising = false;
                        LogUtilsKt.logW("startAdvertising() failed", e);
                    }
                });
    }

    protected void stopAdvertising() {
        mIsAdvertising = false;
        mConnectionsClient.stopAdvertising();
    }

    protected boolean isAdvertising() {
        return mIsAdvertising;
    }

    // look for devices advertising getServiceId()
    protected void startDiscovering() {
        mIsDiscovering = true;
        // Cleared on each start, so peers found in an earlier run don't linger.
        mDiscoveredEndpoints.clear();
        DiscoveryOptions options = new DiscoveryOptions.Builder().setStrategy(getStrategy()).build();
        mConnectionsClient
                .startDiscovery(getServiceId(), new EndpointDiscoveryCallback() {
                    @Override
                    public void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
                        Endpoint endpoint = new Endpoint(endpointId, info.getEndpointName());
                        LogUtilsKt.logD("Found " + endpoint);
                        // Keyed by id, so a peer found again replaces its earlier entry before the
                        // hook runs again.
                        mDiscoveredEndpoints.put(endpointId, endpoint);
                        onEndpointDiscovered(endpoint);
                    }

                    @Override
                    public void onEndpointLost(String endpointId) {
                        LogUtilsKt.logD("Lost endpoint " + endpointId);
                        // A lost peer leaves the map without calling any hook.
                        mDiscoveredEndpoints.remove(endpointId);
                    }
                }, options)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        LogUtilsKt.logD("Now discovering");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        mIsDiscovering = false;
                        LogUtilsKt.logW("startDiscovering() failed", e);
                    }
                });
    }

    protected void stopDiscovering() {
        mIsDiscovering = false;
        mConnectionsClient.stopDiscovery();
    }

    protected boolean isDiscovering() {
        return mIsDiscovering;
    }

    // ask the endpoint to connect; the result arrives through the lifecycle callback
    protected void connectToEndpoint(final Endpoint endpoint) {
        LogUtilsKt.logD("Sending a connection request to " + endpoint);
        // No success listener is attached: the outcome arrives through onConnectionResult, which
        // clears this flag.
        mIsConnecting = true;
        mConnectionsClient
                .requestConnection(getName(), endpoint.getId(), mConnectionLifecycleCallback)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogUtilsKt.logW("requestConnection() failed", e);
                        mIsConnecting = false;
                        // A request that fails to start is reported with the endpoint the caller
                        // passed in, and never enters the pending map.
                        onConnectionFailed(endpoint);
                    }
                });
    }

    protected boolean isConnecting() {
        return mIsConnecting;
    }

    protected void acceptConnection(final Endpoint endpoint) {
        // Accepting registers mPayloadCallback for this peer, which is how its payloads reach
        // onReceive.
        mConnectionsClient
                .acceptConnection(endpoint.getId(), mPayloadCallback)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogUtilsKt.logW("acceptConnection() failed", e);
                    }
                });
    }

    protected Set<Endpoint> getDiscoveredEndpoints() {
        // Returns a copy, so callers can't change the map and get a snapshot that later callbacks
        // leave untouched.
        return new HashSet<>(mDiscoveredEndpoints.values());
    }

    protected Set<Endpoint> getConnectedEndpoints() {
        return new HashSet<>(mEstablishedConnections.values());
    }

    // drop the pending and established connections, but keep advertising or discovering
    protected void disconnectFromAllEndpoints() {
        for (String endpointId : mEstablishedConnections.keySet()) {
            mConnectionsClient.disconnectFromEndpoint(endpointId);
        }
        for (String endpointId : mPendingConnections.keySet()) {
            mConnectionsClient.disconnectFromEndpoint(endpointId);
        }
        // The maps are cleared here directly, so this method calls no onEndpointDisconnected hook
        // itself.
        mEstablishedConnections.clear();
        mPendingConnections.clear();
        mIsConnecting = false;
    }

    // stop advertising, discovering and every connection
    protected void stopAllEndpoints() {
        // Clears every map and flag at once, without calling any hook.
        mConnectionsClient.stopAllEndpoints();
        mIsAdvertising = false;
        mIsDiscovering = false;
        mIsConnecting = false;
        mDiscoveredEndpoints.clear();
        mPendingConnections.clear();
        mEstablishedConnections.clear();
    }

    // send the payload to every connected endpoint
    protected void send(Payload payload) {
        // The same Payload object is sent once for each established id. A failure is only logged,
        // and sending carries on to the other peers.
        for (String endpointId : mEstablishedConnections.keySet()) {
            mConnectionsClient
                    .sendPayload(endpointId, payload)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            LogUtilsKt.logW("sendPayload() failed", e);
                        }
                    });
        }
    }

    // hooks for the subclass

    protected void onEndpointDiscovered(Endpoint endpoint) {
    }

    protected void onConnectionInitiated(Endpoint endpoint, ConnectionInfo connectionInfo) {
    }

    protected void onEndpointConnected(Endpoint endpoint) {
    }

    protected void onEndpointDisconnected(Endpoint endpoint) {
    }

    /**
     * The endpoint can be null when it comes from onConnectionResult with an id that was no longer
     * pending.
     */
    protected void onConnectionFailed(Endpoint endpoint) {
    }

    /**
     * The endpoint is null when the sender is not in the established map.
     */
    protected void onReceive(Endpoint endpoint, Payload payload) {
    }

    /** The name other devices see */
    protected abstract String getName();

    /**
     * Used for both advertising and discovery options, so both sides of this class run under the
     * same strategy.
     */
    protected abstract Strategy getStrategy();

    /**
     * Both advertising and discovery use this id, so devices only find peers that return the same
     * value.
     */
    protected abstract String getServiceId();
}
