// Stands in for Google Play services Nearby Connections, for running the app in one process under Robolectric.
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.InProcessMedium;

public final class Nearby {

    private Nearby() {
    }

    /** One device per context: the same context always gets the same client. */
    public static ConnectionsClient getConnectionsClient(Context context) {
        return InProcessMedium.clientFor(context);
    }
}
