/*
 * Drives a Nearby Connections data transfer on Android and turns its results into flows for the
 * UI. The UI sends TransferStateEvents to handleEvent, which starts advertising or discovery,
 * requests, accepts or rejects a connection, sends a JSON byte payload, and stops or resets the
 * session. Each Nearby callback or Task listener re-emits its outcome on viewModelScope: the
 * current state goes to stateFlow, one-off texts go to messageFlow or errormessageFlow, and
 * discovered endpoints go to endPointsFlow. The expected order is advertise or discover, then
 * request and accept a connection, then StartPayloadEvent, and finally TransferCompleteEvent or a
 * stop event.
 */
package nl.talvara.transfer_data.ui.pt_transfer_data

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.nearby.connection.ConnectionsClient
import com.google.android.gms.nearby.connection.Payload
import com.google.gson.Gson

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import nl.talvara.transfer_data.R
import nl.talvara.transfer_data.common.Endpoint
import nl.talvara.transfer_data.common.MessageError
import nl.talvara.transfer_data.common.MessageOK
import nl.talvara.transfer_data.common.MessageType
import nl.talvara.transfer_data.common.NearbyConnectionsClient
import nl.talvara.transfer_data.common.convertPayload
import nl.talvara.transfer_data.common.payloadCallback
import nl.talvara.transfer_data.common.requestConnection
import nl.talvara.transfer_data.common.startAdvertising
import nl.talvara.transfer_data.common.startDiscovering
import nl.talvara.transfer_data.ui.pt_transfer_data.gsonUtils.createDataPackage
import nl.talvara.transfer_data.ui.pt_transfer_data.state.PTTransferState
import nl.talvara.transfer_data.ui.pt_transfer_data.state.TransferStateEvent

class PTTransferViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts at UNKNOWN and returns to UNKNOWN on StopConnectionsEvent and ClearStatusEvent; every
     * other state comes from Nearby callback results or accept listeners.
     */
    private val _stateFlow = MutableStateFlow<PTTransferState>(PTTransferState.UNKNOWN)
    val stateFlow get() = _stateFlow
    /**
     * This shared flow has no replay or buffer, so a message emitted while nothing collects is
     * dropped rather than delivered later.
     */
    private val _messageFlow = MutableSharedFlow<MessageOK>()
    val messageFlow get() = _messageFlow
    private val _errormessageFlow = MutableSharedFlow<MessageError>()
    val errormessageFlow get() = _errormessageFlow

    private val _messageList = ArrayList<MessageType>()
    /**
     * Returns a fresh copy, so a list already handed out does not change when saveMessageList
     * later replaces the contents.
     */
    val messageList get() = _messageList.toList()
    private val _progressState = MutableStateFlow(false)
    val progressState get() = _progressState

    /**
     * Null until a discovery result carries data, and then it holds only the latest endpoint. As a
     * StateFlow, it skips a value equal to the current one.
     */
    private val _endPointsFlow = MutableStateFlow<Endpoint?>(null)
    val endPointsFlow get() = _endPointsFlow

    /**
     * Replays the last value, so the main screen, whose view is made again when the transfer
     * screen closes, still shows the transfer as complete.
     */
    val transferCompleteFlow: MutableSharedFlow<Boolean> = MutableSharedFlow<Boolean>(replay = 1)


    /**
     * Replaces the stored messages rather than appending to them; passing an empty list clears
     * them.
     */
    fun saveMessageList(list: List<MessageType>) {
        _messageList.clear()
        _messageList.addAll(list)
    }

    /**
     * Each branch checks the event type, handles it and returns, so only one branch runs per call.
     * An event type that matches no branch does nothing.
     */
    fun handleEvent(event: TransferStateEvent) {

        if (event is TransferStateEvent.StartAdvertisingEvent) {
            // Resetting the replayed completion flag to false stops a completed earlier transfer
            // from showing as complete during this new one.
            viewModelScope.launch {
                //start the loading process
                _progressState.emit(true)
                transferCompleteFlow.emit(false)
            }

            val instance: ConnectionsClient = NearbyConnectionsClient.getInstance(event.context)
            val serviceId = event.context.getString(R.string.service_id)
            // The callback result carries a state plus an optional message and an optional error.
            // Each callback gets its own coroutine, which emits the state before the texts.
            startAdvertising(instance, serviceId, { advertiseResult ->
                viewModelScope.launch {
                    //set the state
                    _stateFlow.emit(advertiseResult.state)
                    //emitting messages to UI
                    advertiseResult.msg?.let { msg ->
                        _messageFlow.emit(msg)
                    }
                    //emitting any error to UI
                    advertiseResult.errorMsg?.let { errorMsg ->
                        _errormessageFlow.emit(errorMsg)
                    }
                }
            })

            return
        }

        if (event is TransferStateEvent.StartDiscoveringEvent) {
            val serviceId = event.context.getString(R.string.service_id)
            val instance: ConnectionsClient = NearbyConnectionsClient.getInstance(event.context)
            instance.apply {
                // Unlike the other handlers, this one emits the state last. Because the endpoint
                // is emitted first in the same coroutine, code that reacts to the new state can
                // already read the updated endPointsFlow value.
                startDiscovering(this, serviceId, { discoverResult ->
                    viewModelScope.launch {
                        //emitting messages to UI
                        discoverResult.msg?.let { msg ->
                            _messageFlow.emit(msg)
                        }
                        //emitting any error to UI
                        discoverResult.errorMsg?.let { errorMsg ->
                            _errormessageFlow.emit(errorMsg)
                        }
                        //in case of discovered endpoints handle the data
                        discoverResult.data?.let {pointList ->
                            _endPointsFlow.emit(pointList)
                        }
                        //change the state
                        _stateFlow.emit(discoverResult.state)
                    }
                })
            }
            return
        }

        // connection request from device to other device
        if (event is TransferStateEvent.RequestConnectionEvent) {
            event.apply {
                // The result is handled the same way as the advertising result: the state first,
                // then any message and any error.
                requestConnection(context, endpointId, "", { connectionSetupResult ->
                    viewModelScope.launch {
                        //change the state
                        _stateFlow.emit(connectionSetupResult.state)
                        //emitting messages to UI
                        connectionSetupResult.msg?.let { msg ->
                            _messageFlow.emit(msg)
                        }
                        //emitting any error to UI
                        connectionSetupResult.errorMsg?.let { errorMsg ->
                            _errormessageFlow.emit(errorMsg)
                        }
                    }

                })
            }
            return
        }


        //after accepting connection the sending device now accepts the connection and provide a ConnectionsCallback
        if (event is TransferStateEvent.AcceptConnectionEvent) {
            // The payload callback handles incoming transfer events over the life of the
            // connection. The Task listeners below report only whether the accept call itself
            // succeeded.
            NearbyConnectionsClient.getInstance(event.context).acceptConnection(
                event.endpointId,
                payloadCallback {payloadResult ->
                    viewModelScope.launch {
                        //changing state
                        _stateFlow.emit(payloadResult.state)
                        //emitting messages to UI
                        payloadResult.msg?.let { msg ->
                            _messageFlow.emit(msg)
                        }
                        //emitting any error to UI
                        payloadResult.errorMsg?.let { errorMsg ->
                            _errormessageFlow.emit(errorMsg)
                        }
                        // Each payload result that carries data is passed to convertPayload after
                        // its state and texts have been emitted.
                        payloadResult.data?.let { payload ->
                            convertPayload(payload)
                        }
                    }

                }
            )
                .addOnSuccessListener {
                    // The Task succeeded, so the state moves to CONNECTIONAccepted and a neutral
                    // message is shown.
                    viewModelScope.launch {
                        _stateFlow.emit(PTTransferState.CONNECTIONAccepted)
                        _messageFlow.emit(
                            MessageOK.MessageNeutral(
                                msg = R.string.msg_connection_accepted
                            )
                        )
                    }
                }
                .addOnFailureListener {
                    // On failure, the state becomes CONNECTIONAcceptedError. The exception's
                    // localized message, or "Unknown error" when it has none, goes into the error
                    // text.
                    viewModelScope.launch {
                        _stateFlow.emit(PTTransferState.CONNECTIONAcceptedError)
                        _errormessageFlow.emit(
                            MessageError.MessageErrorGeneric(
                                msgText1 = "Error in accepting connection: ",
                                msgText2 = it.localizedMessage    ?: "Unknown error"
                            )
                        )
                    }
                }
            return
        }

        // reject the connection request
        if (event is TransferStateEvent.RejectConnectionEvent) {
            event.apply {
                 // Rejecting changes no state and emits no message, so the UI gets no feedback
                 // from this branch.
                 NearbyConnectionsClient.getInstance(context).rejectConnection(endpointId)
            }
            return
        }


        //start the transfer of data.....
        if (event is TransferStateEvent.StartPayloadEvent) {
            event.apply {
                // createDataPackage can return null. In that case the payload holds the fallback
                // sentence encoded by Gson as a JSON string literal, so a payload is still sent.
                val dataString = createDataPackage(
                    pumpTestAndDataEntryReference.pumpTest,
                    pumpTestAndDataEntryReference.dataEntryReference
                ) ?: Gson().toJson("Sorry, no data created")
                val byteArray = dataString.toByteArray(Charsets.UTF_8)
                // The string is sent as a single bytes payload to the one endpoint named in the
                // event.
                val payload: Payload = Payload.fromBytes(byteArray)
                NearbyConnectionsClient.getInstance(event.context).sendPayload(endpointId, payload)
                    .addOnSuccessListener {
                        viewModelScope.launch {
                            _messageFlow.emit(
                                MessageOK.MessageNeutral(
                                    msg = R.string.msg_started_data_transfer
                                )
                            )
                        }
                    }
                    .addOnFailureListener { exception ->
                        viewModelScope.launch { _errormessageFlow.emit(
                            MessageError.MessageErrorGeneric(
                                msgText1 = "could not start data transfer: endpoint: ",
                                msgText2 = "$endpointId\n ${exception.localizedMessage}"
                            )
                        )
                        }
                    }
            }
           return
        }

        //discovery phase is done, stop it
        if (event is TransferStateEvent.StopDiscoverEvent) {
            // Only discovery stops; the state and the last endpoint in endPointsFlow stay as they
            // are.
            NearbyConnectionsClient.getInstance(event.context).stopDiscovery()
            return
        }

        // advertising phase is done, stop it and stop progress
        if (event is TransferStateEvent.StopAdvertiseEvent) {
            // Clears the progress indicator set by StartAdvertisingEvent but leaves the state
            // unchanged.
            viewModelScope.launch {
                //stop the loading process
                _progressState.emit(false)
            }
            NearbyConnectionsClient.getInstance(event.context).stopAdvertising()
            return
        }

        //stop and disconnect transfer
        if (event is TransferStateEvent.StopConnectionsEvent) {
            // Advertising stops and every endpoint is disconnected; discovery is not stopped in
            // this branch. The state then returns to UNKNOWN.
            val instance = NearbyConnectionsClient.getInstance(event.context)
            instance.stopAdvertising()
            instance.stopAllEndpoints()
            //reset state
            viewModelScope.launch {
                //stop the loading process
                _progressState.emit(false)
                _stateFlow.emit(PTTransferState.UNKNOWN)
            }
            return
        }

        if (event is TransferStateEvent.TransferCompleteEvent) {
            // Progress and completion are emitted in separate coroutines. transferCompleteFlow
            // replays true to later collectors until the next StartAdvertisingEvent resets it.
            viewModelScope.launch {  _progressState.emit(false) }
            viewModelScope.launch {
                _stateFlow.emit(PTTransferState.TRANSFER_COMPLETE)
                transferCompleteFlow.emit(true)
            }
            return
        }

        //clear error status
        if (event is TransferStateEvent.ClearStatusEvent) {
            // Resets the progress flag and the state just as StopConnectionsEvent does, but leaves
            // all Nearby activity running.
            viewModelScope.launch {
                //stop the loading process
                _progressState.emit(false)
                _stateFlow.emit(PTTransferState.UNKNOWN)
            }
            return
        }
    }

}
