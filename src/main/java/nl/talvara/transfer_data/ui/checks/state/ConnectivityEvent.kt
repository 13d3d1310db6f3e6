/*
 * Carries a Context so the view model can read Wi-Fi status.
 */
package nl.talvara.transfer_data.ui.checks.state

import android.content.Context

sealed class ConnectivityEvent {

    class CheckConnectionEvent(val context: Context): ConnectivityEvent()

}
