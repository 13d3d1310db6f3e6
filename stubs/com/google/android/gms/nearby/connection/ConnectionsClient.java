// Stands in for Google Play services Nearby Connections, for running the app in one process under Robolectric.
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One device. State changes at once (so the returned task is already done); the other devices hear
 * of them through callbacks posted to the main looper.
 */
public final class ConnectionsClient {

    /** A connection between two devices, pending until both sides accepted. */
    private static final class Link {
        final ConnectionsClient[] sides = new ConnectionsClient[2];
        final ConnectionLifecycleCallback[] lifecycles = new ConnectionLifecycleCallback[2];
        final PayloadCallback[] payloads = new PayloadCallback[2];
        boolean established;

        int sideOf(ConnectionsClient device) {
            return sides[0] == device ? 0 : 1;
        }
    }

    final String id;

    private String advertisedName;
    private String advertisedService;
    private Strategy advertisingStrategy;
    private ConnectionLifecycleCallback advertisingCallback;

    private String discoveredService;
    private Strategy discoveryStrategy;
    private EndpointDiscoveryCallback discoveryCallback;

    /** By the other side's endpoint id. */
    private final Map<String, Link> links = new HashMap<>();

    ConnectionsClient(String id) {
        this.id = id;
    }

    /**
     * Every task this stub returns is already complete when handed back, while Play services
     * completes them later. Failures here come only from the stub's own state checks, never from
     * the radio or from permissions.
     */
    public Task<Void> startAdvertising(String name, String serviceId,
                                       ConnectionLifecycleCallback callback, AdvertisingOptions options) {
        synchronized (InProcessMedium.class) {
            if (advertisingCallback != null) {
                return failed(ConnectionsStatusCodes.STATUS_ALREADY_ADVERTISING, "Already advertising");
            }
            advertisedName = name;
            advertisedService = serviceId;
            advertisingStrategy = options.strategy;
            advertisingCallback = callback;
            for (ConnectionsClient device : InProcessMedium.devices()) {
                if (device != this && device.discovers(serviceId, advertisingStrategy)) {
                    device.found(this);
                }
            }
            return Tasks.forResult(null);
        }
    }

    public void stopAdvertising() {
        synchronized (InProcessMedium.class) {
            if (advertisingCallback == null) {
                return;
            }
            for (ConnectionsClient device : InProcessMedium.devices()) {
                if (device != this && device.discovers(advertisedService, advertisingStrategy)) {
                    EndpointDiscoveryCallback callback = device.discoveryCallback;
                    InProcessMedium.post(() -> callback.onEndpointLost(id));
                }
            }
            advertisingCallback = null;
            advertisedService = null;
        }
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback,
                                     DiscoveryOptions options) {
        synchronized (InProcessMedium.class) {
            if (discoveryCallback != null) {
                return failed(ConnectionsStatusCodes.STATUS_ALREADY_DISCOVERING, "Already discovering");
            }
            discoveredService = serviceId;
            discoveryStrategy = options.strategy;
            discoveryCallback = callback;
            for (ConnectionsClient device : InProcessMedium.devices()) {
                if (device != this && device.advertisingCallback != null
                        && serviceId.equals(device.advertisedService)
                        && device.advertisingStrategy == discoveryStrategy) {
                    found(device);
                }
            }
            return Tasks.forResult(null);
        }
    }

    public void stopDiscovery() {
        synchronized (InProcessMedium.class) {
            discoveryCallback = null;
            discoveredService = null;
        }
    }

    private boolean discovers(String serviceId, Strategy strategy) {
        return discoveryCallback != null && serviceId.equals(discoveredService) && strategy == discoveryStrategy;
    }

    private void found(ConnectionsClient advertiser) {
        EndpointDiscoveryCallback callback = discoveryCallback;
        DiscoveredEndpointInfo info = new DiscoveredEndpointInfo(advertiser.advertisedName);
        InProcessMedium.post(() -> callback.onEndpointFound(advertiser.id, info));
    }

    /** Asks an advertising device to connect; both sides then get onConnectionInitiated. */
    public Task<Void> requestConnection(String name, String endpointId, ConnectionLifecycleCallback callback) {
        synchronized (InProcessMedium.class) {
            ConnectionsClient peer = InProcessMedium.find(endpointId);
            if (peer == null || peer == this || peer.advertisingCallback == null) {
                return failed(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN, "Unknown endpoint " + endpointId);
            }
            if (links.containsKey(endpointId)) {
                return failed(ConnectionsStatusCodes.STATUS_ALREADY_CONNECTED_TO_ENDPOINT,
                        "Already connected to " + endpointId);
            }
            Link link = new Link();
            link.sides[0] = this;
            link.lifecycles[0] = callback;
            link.sides[1] = peer;
            link.lifecycles[1] = peer.advertisingCallback;
            links.put(peer.id, link);
            peer.links.put(id, link);
            ConnectionInfo toRequester = new ConnectionInfo(peer.advertisedName);
            ConnectionInfo toAdvertiser = new ConnectionInfo(name);
            ConnectionLifecycleCallback advertiser = link.lifecycles[1];
            InProcessMedium.post(() -> callback.onConnectionInitiated(peer.id, toRequester));
            InProcessMedium.post(() -> advertiser.onConnectionInitiated(id, toAdvertiser));
            return Tasks.forResult(null);
        }
    }

    /** The connection is established once both sides accepted. */
    public Task<Void> acceptConnection(String endpointId, PayloadCallback payloadCallback) {
        synchronized (InProcessMedium.class) {
            Link link = links.get(endpointId);
            if (link == null) {
                return failed(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN, "No connection asked with " + endpointId);
            }
            int me = link.sideOf(this);
            if (link.payloads[me] != null) {
                return failed(ConnectionsStatusCodes.STATUS_ALREADY_CONNECTED_TO_ENDPOINT,
                        "Already accepted " + endpointId);
            }
            link.payloads[me] = payloadCallback;
            if (link.payloads[1 - me] != null) {
                link.established = true;
                resolve(link, new Status(ConnectionsStatusCodes.STATUS_OK));
            }
            return Tasks.forResult(null);
        }
    }

    public Task<Void> rejectConnection(String endpointId) {
        synchronized (InProcessMedium.class) {
            Link link = links.get(endpointId);
            if (link == null || link.established) {
                return failed(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN, "No connection asked with " + endpointId);
            }
            unlink(link);
            resolve(link, new Status(ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED, "Connection rejected"));
            return Tasks.forResult(null);
        }
    }

    private static void resolve(Link link, Status status) {
        for (int side = 0; side < 2; side++) {
            ConnectionLifecycleCallback callback = link.lifecycles[side];
            String other = link.sides[1 - side].id;
            InProcessMedium.post(() -> callback.onConnectionResult(other, new ConnectionResolution(status)));
        }
    }

    private static void unlink(Link link) {
        link.sides[0].links.remove(link.sides[1].id);
        link.sides[1].links.remove(link.sides[0].id);
    }

    /**
     * The other side gets onDisconnected, or an error result when the connection was still
     * pending.
     */
    public void disconnectFromEndpoint(String endpointId) {
        synchronized (InProcessMedium.class) {
            Link link = links.get(endpointId);
            if (link == null) {
                return;
            }
            unlink(link);
            int other = 1 - link.sideOf(this);
            ConnectionLifecycleCallback callback = link.lifecycles[other];
            if (link.established) {
                InProcessMedium.post(() -> callback.onDisconnected(id));
            } else {
                Status status = new Status(ConnectionsStatusCodes.STATUS_ERROR, "Connection cancelled");
                InProcessMedium.post(() -> callback.onConnectionResult(id, new ConnectionResolution(status)));
            }
        }
    }

    /** Ends all of this device's connections and stops advertising and discovery. */
    public void stopAllEndpoints() {
        synchronized (InProcessMedium.class) {
            stopAdvertising();
            stopDiscovery();
            for (String endpointId : new ArrayList<>(links.keySet())) {
                disconnectFromEndpoint(endpointId);
            }
        }
    }

    /**
     * The other side gets the bytes in onPayloadReceived; both sides then get a SUCCESS update
     * covering all of them.
     */
    public Task<Void> sendPayload(String endpointId, Payload payload) {
        synchronized (InProcessMedium.class) {
            Link link = links.get(endpointId);
            if (link == null || !link.established) {
                return failed(ConnectionsStatusCodes.STATUS_NOT_CONNECTED_TO_ENDPOINT, "Not connected to " + endpointId);
            }
            int me = link.sideOf(this);
            PayloadCallback sender = link.payloads[me];
            PayloadCallback receiver = link.payloads[1 - me];
            byte[] bytes = payload.asBytes().clone();
            Payload received = new Payload(payload.getId(), bytes);
            // Play services may send IN_PROGRESS updates for a bytes payload before SUCCESS. This
            // stub posts exactly one SUCCESS update to each side, with total and transferred bytes
            // both equal to the full length.
            InProcessMedium.post(() -> {
                receiver.onPayloadReceived(id, received);
                receiver.onPayloadTransferUpdate(id, done(bytes));
            });
            InProcessMedium.post(() -> sender.onPayloadTransferUpdate(endpointId, done(bytes)));
            return Tasks.forResult(null);
        }
    }

    private static PayloadTransferUpdate done(byte[] bytes) {
        return new PayloadTransferUpdate(PayloadTransferUpdate.Status.SUCCESS, bytes.length, bytes.length);
    }

    private static Task<Void> failed(int statusCode, String message) {
        return Tasks.forException(new ApiException(new Status(statusCode, message)));
    }
}
