/*
 * Reads Wi-Fi and Bluetooth status on viewModelScope, pauses one second, then emits a Wifi state
 * followed by a Bluetooth state into one shared flow. Collectors must subscribe before the check
 * runs to get both results.
 */
package nl.talvara.transfer_data.ui.checks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import nl.talvara.transfer_data.common.isBlueToothAvailable
import nl.talvara.transfer_data.common.isWifiEnabled
import nl.talvara.transfer_data.ui.checks.state.ConnectivityEvent
import nl.talvara.transfer_data.ui.checks.state.ConnectivityState

class ChecksViewModel: ViewModel() {

    /**
     * With no replay or buffer, emit waits for every current collector, and values emitted while
     * nobody collects are dropped.
     */
    private val _connectivityFlow: MutableSharedFlow<ConnectivityState> = MutableSharedFlow()

    val connectivityFlow: MutableSharedFlow<ConnectivityState>
        get() = _connectivityFlow

    fun handleEvent(event: ConnectivityEvent) {
        when (event) {
            is ConnectivityEvent.CheckConnectionEvent -> {
                viewModelScope.launch {
                    val wifiIsOn = event.context.isWifiEnabled()
                    val bluetoothIsOn = isBlueToothAvailable()
                    // Both readings are taken before the pause, so the emitted states reflect
                    // status at event time.
                    delay(1000)
                    _connectivityFlow.emit(ConnectivityState.WifiState(wifiIsOn))
                    _connectivityFlow.emit(ConnectivityState.BlueToothState(bluetoothIsOn))
                }
            }
        }
    }

}
