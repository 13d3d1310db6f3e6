/*
 * Holds the transfer screen state: a pump test loaded from the Room database using the launch
 * intent's ids, and the progress of the permission, Bluetooth and Wi-Fi, and location checks.
 * handleEvent is the single entry point. Each check event is emitted to checkFlow and also folded
 * into one mutable TransferMainViewState, which is reposted through viewStateFlow. pumpTestName is
 * derived from pumpTestLive, so it has a value only after a GetPumpTestEvent found a pump test.
 */
package nl.talvara.transfer_data.ui.main

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import nl.talvara.data_cache.models.pumptest.PumpTest
import nl.talvara.data_cache.room.Database
import nl.talvara.transfer_data.ui.main.state.TransferMainCheckEvent
import nl.talvara.transfer_data.ui.main.state.TransferMainEvent
import nl.talvara.transfer_data.ui.main.state.TransferMainViewState
import nl.talvara.transfer_data.ui.pt_transfer_data.gsonUtils.PumpTestAndDataEntryReference

class TransferMainViewModel(application: Application) : AndroidViewModel(application) {

    private val database = Database.getDatabase(application)
    private val _pumpTestLive = MutableLiveData<PumpTestAndDataEntryReference>()
    // state of the current check step (permissions, bluetooth and wifi, location)
    private val _checkFlow = MutableStateFlow<TransferMainCheckEvent>(
        TransferMainCheckEvent.PermissionsState(false, true)
    )
    val pumpTestLive: MutableLiveData<PumpTestAndDataEntryReference>
    get() = _pumpTestLive

    val checkFlow: MutableStateFlow<TransferMainCheckEvent>
    get() = _checkFlow


    fun handleEvent(event: TransferMainEvent) {
        when (event) {
            is TransferMainEvent.GetPumpTestEvent -> {
                // this ui event is a one time event, triggered by intent
                val pumpTest = getPumpTest(event.pumpTestId)
                // When the lookup returns null nothing is posted, so pumpTestLive and pumpTestName
                // stay without a value.
                pumpTest?.let {
                    _pumpTestLive.postValue(PumpTestAndDataEntryReference(
                        pumpTest, event.dataEntryId, event.dataEntryReference
                    ))
                }
            }
            is TransferMainEvent.UpdateViewStatePermissionsEvent -> {
                Log.d("tdebug", "permissions event received in viewmodel: ${event.granted}, ${event.shouldShowRationale}")
                viewModelScope.launch {
                    // The flow is emitted before the shared view state changes, so checkFlow
                    // observers get the new permission state before viewStateFlow observers do.
                    _checkFlow.emit(
                        TransferMainCheckEvent.PermissionsState(
                            event.granted, event.shouldShowRationale
                        )
                    )
                    viewState.permissionsGrantedByUser = event.granted
                    // The same mutable instance is reposted each time, so observers see every flag
                    // set so far, not only the one that just changed.
                    _viewStateFlow.postValue(viewState)
                }
            }
            is TransferMainEvent.UpdateViewStateBluetoothWifiEvent -> {
                // once accepted, the bluetooth and wifi state is kept
                viewModelScope.launch {
                    // Only a stored false can be overwritten. For example, granted true followed
                    // by granted false still emits true, because the emitted state uses the stored
                    // flag rather than event.granted.
                    if(!viewState.blueToothAndWifiAcceptedByUser) {
                        viewState.blueToothAndWifiAcceptedByUser = event.granted
                    }
                    _checkFlow.emit(
                        TransferMainCheckEvent.BlueToothAndWifiState(
                            viewState.blueToothAndWifiAcceptedByUser
                        )
                    )
                    _viewStateFlow.postValue(viewState)
                }
            }
            is TransferMainEvent.UpdateViewStateLocationEvent -> {
                viewModelScope.launch {
                    Log.d("tdebug", "update location event: ${event.available}")
                    _checkFlow.emit(TransferMainCheckEvent.LocationState(event.available))
                    // Because of this pause, viewStateFlow learns about location availability
                    // roughly 100 ms after checkFlow does.
                    delay(100)
                    viewState.locationEnabledByUser = event.available
                    _viewStateFlow.postValue(viewState)
                }

            }
        }

    }

    // transient ui state of the check steps, not persisted
    private val viewState = TransferMainViewState()
    /**
     * Nothing posts to this at construction, so it stays empty until the first check event
     * arrives.
     */
    private val _viewStateFlow = MutableLiveData<TransferMainViewState>()
    val viewStateFlow: LiveData<TransferMainViewState>
        get() = _viewStateFlow

    private fun getPumpTest(id: Long): PumpTest? {
        // The lookup runs synchronously on the caller's thread, which is the thread that called
        // handleEvent.
        val result = database.pumpTestDao().getPumpTestById(id)
        // deserializeJson runs on the loaded entity before it leaves this method. A null lookup
        // skips the call and returns null.
        result?.deserializeJson()
        return result
    }

    private fun getPumpTestName(id: Long): String {
        val dataEntry = database.dataEntryDao().getDataEntryById(id)
        return dataEntry.reference
    }

    // reference of the data entry belonging to the loaded pump test
    val pumpTestName: LiveData<String> = _pumpTestLive.map {
        // map runs only while pumpTestName has an active observer. The id it uses is the data
        // entry id carried with the pump test, not a field read from the pump test itself.
        getPumpTestName(it.dataEntryId)
    }

}
