package nl.talvara.transfer_data.common

import android.content.Context
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.ConnectionsClient

object NearbyConnectionsClient {
    fun getInstance(context: Context): ConnectionsClient {
        // The application context is passed, so no Activity context goes to the client.
        return Nearby.getConnectionsClient(context.applicationContext)
    }
}
