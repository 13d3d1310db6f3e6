/*
 * Results the checks view model emits; Bluetooth availability may be null.
 */
package nl.talvara.transfer_data.ui.checks.state

sealed class ConnectivityState {

    class WifiState(val available: Boolean): ConnectivityState()

    class BlueToothState(val available: Boolean?): ConnectivityState()
}
