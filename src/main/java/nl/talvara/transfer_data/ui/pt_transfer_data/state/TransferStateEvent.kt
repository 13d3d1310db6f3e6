/*
 * Lists the requests that drive a transfer. They start or stop advertising and discovery, stop
 * connections, request, accept or reject a connection to an endpoint, and send a pump test
 * payload. Every class carries the Context the request needs. ClearStatusEvent and
 * TransferCompleteEvent are objects and carry nothing.
 */
package nl.talvara.transfer_data.ui.pt_transfer_data.state

import android.content.Context

import nl.talvara.transfer_data.ui.pt_transfer_data.gsonUtils.PumpTestAndDataEntryReference

// list of transfer events
sealed class TransferStateEvent {
    class StopAdvertiseEvent(val context: Context) : TransferStateEvent()
    class StopDiscoverEvent(val context: Context) : TransferStateEvent()
    class StopConnectionsEvent(val context: Context) : TransferStateEvent()
    class StartAdvertisingEvent(val context: Context) : TransferStateEvent()
    class StartDiscoveringEvent(val context: Context) : TransferStateEvent()
    class RequestConnectionEvent(val context: Context, val endpointId: String) :
        TransferStateEvent()

    class AcceptConnectionEvent(val context: Context, val endpointId: String) :
        TransferStateEvent()

    class RejectConnectionEvent(val context: Context, val endpointId: String) :
        TransferStateEvent()

    /**
     * Pairs the target endpoint with the pump test, its data entry id and its nullable reference.
     */
    class StartPayloadEvent(
        val context: Context,
        val endpointId: String,
        val pumpTestAndDataEntryReference: PumpTestAndDataEntryReference
    ) :
        TransferStateEvent()

    object ClearStatusEvent : TransferStateEvent()
    object TransferCompleteEvent : TransferStateEvent()
}
