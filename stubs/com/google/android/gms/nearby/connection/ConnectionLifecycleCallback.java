// Stands in for Google Play services Nearby Connections, for running the app in one process under Robolectric.
package com.google.android.gms.nearby.connection;

public abstract class ConnectionLifecycleCallback {

    /** Both sides get this when one asks the other to connect; each then accepts or rejects. */
    public abstract void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo);

    /** STATUS_OK once both sides accepted, STATUS_CONNECTION_REJECTED when one rejected. */
    public abstract void onConnectionResult(String endpointId, ConnectionResolution result);

    public abstract void onDisconnected(String endpointId);
}
