// Stands in for Google Play services Nearby Connections, for running the app in one process under Robolectric.
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {

    private final String endpointName;

    ConnectionInfo(String endpointName) {
        this.endpointName = endpointName;
    }

    /** The name the other side advertised with or asked to connect with. */
    public String getEndpointName() {
        return endpointName;
    }
}
