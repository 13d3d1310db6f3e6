/*
 * Wraps Nearby Connections for a point-to-point link: one side advertises, the other discovers and
 * requests a connection, and connection and payload-update events become TransferResult values
 * handed to a caller's listener. Advertising and requesting share connectionLifecycleCallback, so
 * both sides report initiation, result and disconnection the same way. Each TransferResult pairs a
 * PTTransferState with an optional MessageOK msg or MessageError errorMsg built from string
 * resources. No state is kept here; callbacks are built anew for each call. Accepting an initiated
 * connection is left to the listener, since onConnectionInitiated only reports it.
 */
package nl.talvara.transfer_data.common

import android.content.Context
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.ConnectionsClient
import android.util.Log
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.nearby.connection.ConnectionInfo
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback
import com.google.android.gms.nearby.connection.ConnectionResolution
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo
import com.google.android.gms.nearby.connection.DiscoveryOptions
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback
import com.google.android.gms.nearby.connection.Payload
import com.google.android.gms.nearby.connection.PayloadCallback
import com.google.android.gms.nearby.connection.PayloadTransferUpdate
import com.google.android.gms.nearby.connection.Strategy
import nl.talvara.transfer_data.R
import nl.talvara.transfer_data.ui.pt_transfer_data.state.PTTransferState

object NearbyConnectionsClient {
    /**
     * Uses the application context, so the returned client does not hold on to an activity or
     * fragment context.
     */
    fun getInstance(context: Context): ConnectionsClient {
        return Nearby.getConnectionsClient(context.applicationContext)
    }
}

/**
 * Name this device presents when it requests a connection; the advertiser receives it as
 * ConnectionInfo.endpointName.
 */
const val localClientName = "Practica Buckettest client"
/**
 * Name advertised to discoverers; a discoverer running this code receives it as info.endpointName
 * in onEndpointFound.
 */
const val localEndpointName = "Practica Buckettest"

/**
 * Advertising and discovery both use this strategy and must match to find each other;
 * point-to-point allows one connection at a time.
 */
private val STRATEGY = Strategy.P2P_POINT_TO_POINT

/**
 * Starts advertising under serviceId, which a discoverer must also use. The task listeners only
 * report whether advertising began: ADVERTISING on success, and ADVERTISINGFailed with a
 * MessageNeutral on failure. Later connection events reach the same listener through
 * connectionLifecycleCallback.
 */
fun startAdvertising(
    mConnectionsClient: ConnectionsClient,
    serviceId: String,
    listener: (TransferResult<Endpoint>) -> Unit
    ) {
    val advertisingOptions = AdvertisingOptions.Builder().setStrategy(STRATEGY).build()
    mConnectionsClient
        .startAdvertising(
            localEndpointName,
            serviceId,
            connectionLifecycleCallback(listener),
            advertisingOptions
        )
        .addOnSuccessListener {
            listener(
                TransferResult(
                    data = null,
                    state = PTTransferState.ADVERTISING,
                    msg = MessageOK.MessageNeutral(R.string.msg_advertise_endpoint_name)
                )
            )}
        .addOnFailureListener { e ->
            // We were unable to start advertising.
            listener(
                TransferResult(
                    data = null,
                    state = PTTransferState.ADVERTISINGFailed,
                    msg = MessageOK.MessageNeutral(R.string.msg_already_advertising)
                )
            )}
}

fun startDiscovering(
    mConnectionsClient: ConnectionsClient,
    serviceId: String,
    callback: (TransferResult<Endpoint>) -> Unit
) {
    // Sent before startDiscovery is called, so it always precedes the DISCOVERINGSucces or
    // DISCOVERINGFailed result.
    callback(TransferResult( data = null, state = PTTransferState.DISCOVERING))
    val discoveryOptions = DiscoveryOptions.Builder().setStrategy(STRATEGY).build()

    val disCallback = object : EndpointDiscoveryCallback() {
        // The endpointId delivered here is the one requestConnection later needs.
        override fun onEndpointFound(endpointId: String, info: DiscoveredEndpointInfo) {
            // Discovered an endpoint.
            callback(TransferResult(
                data = Endpoint(endpointId, info.endpointName),
                state = PTTransferState.DISCOVEREDEndpoint,
                msg = MessageOK.MessageNeutral(R.string.msg_endpoint_found)
            ))
        }

        // Nearby passes only the id here, so the name is left empty and only endpointId identifies
        // which endpoint went away.
        override fun onEndpointLost(endpointId: String) {
            // A previously discovered endpoint has gone away.
            callback(TransferResult(
                data = Endpoint(endpointId, ""),
                state = PTTransferState.DISCOVERINGEndpointLost,
                msg = MessageOK.MessageNeutral(R.string.msg_endpoint_lost)
            ))
        }
    }
    // On failure, the exception's localized message, or "Unknown error" when it is null, becomes
    // the first text of a generic error.
    mConnectionsClient
        .startDiscovery(serviceId, disCallback, discoveryOptions)
        .addOnSuccessListener {
            // We're discovering!
            callback(TransferResult( data = null, state = PTTransferState.DISCOVERINGSucces))
        }
        .addOnFailureListener {
            // We're unable to start discovering.
            callback(
                TransferResult(
                    data = null,
                    state = PTTransferState.DISCOVERINGFailed,
                    errorMsg = MessageError.MessageErrorGeneric(R.string.error_discovering_faild, it.localizedMessage ?: "Unknown error", "")
                )
            )
        }
}


/**
 * Asks a discovered endpoint to connect, presenting localClientName. The callback receives both
 * this task's outcome and the later initiated, result and disconnected events through
 * connectionLifecycleCallback.
 */
fun requestConnection(context: Context, endpointId: String, endpointName: String, callback: (TransferResult<Endpoint>) -> Unit) {
    // CONNECTED is reported as soon as Nearby accepts the request, before onConnectionResult
    // fires. The real outcome arrives later as CONNECTIONResultEstablished or a rejected or error
    // state.
    NearbyConnectionsClient.getInstance(context).requestConnection(localClientName, endpointId, connectionLifecycleCallback(callback))
        .addOnSuccessListener {
            // We successfully requested a connection. Now both sides
            // must accept before the connection is established.
            callback( TransferResult(
                data = Endpoint(endpointId, endpointName),
                state = PTTransferState.CONNECTED,
                msg = MessageOK.MessageNeutral(R.string.msg_connection_succes),
            ))
    }
    .addOnFailureListener {
        // Nearby Connections failed to request the connection.
        callback( TransferResult(
            data = Endpoint(endpointId, endpointName),
            state = PTTransferState.CONNECTEDFailed,
            errorMsg = MessageError.MessageErrorSpecific(R.string.error_request_connection_failed),
            ))
    }
}

/**
 * Builds the callback shared by advertising and requesting. Each call creates a new object bound
 * to the listener it is given.
 */
private fun connectionLifecycleCallback(
    listener: (TransferResult<Endpoint>) -> Unit)
: ConnectionLifecycleCallback {
    return object : ConnectionLifecycleCallback() {
        /**
         * Nothing is accepted here, so onConnectionResult only follows once a side accepts or
         * rejects the connection.
         */
        override fun onConnectionInitiated(endpointId: String, connectionInfo: ConnectionInfo) {
            listener(
                TransferResult(
                    data = Endpoint(endpointId, connectionInfo.endpointName),
                    state = PTTransferState.CONNECTIONInitiated(endpointId, connectionInfo.endpointName),
                    msg = MessageOK.MessageNeutral(R.string.msg_connection_initiated),
                )
            ) // is used on both sides
        }

        override fun onConnectionResult(endpointId: String, result: ConnectionResolution) {
            // Maps the final status code: OK, rejected and error each get their own state, and any
            // other code falls back to CONNECTEDFailed with a generic error.
            when (result.status.statusCode) {
                // Nearby gives no name at this point, so Endpoint gets an empty name and the peer
                // is identified by its id alone.
                ConnectionsStatusCodes.STATUS_OK -> {
                    listener(
                        TransferResult(
                        data = Endpoint(endpointId, ""),
                        state = PTTransferState.CONNECTIONResultEstablished(endpointId),
                        msg = MessageOK.MessageNeutral(R.string.msg_connection_established)
                        ))
                }
                // Rejection sets both a neutral msg and a generic errorMsg. Calling toString on a
                // null statusMessage gives the text "null".
                ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED -> {
                    listener( TransferResult(
                        data = Endpoint(endpointId, ""),
                        state = PTTransferState.CONNECTIONResultRejected,
                        msg = MessageOK.MessageNeutral(R.string.msg_connection_rejected),
                        errorMsg = MessageError.MessageErrorGeneric(msgText1 = "Connection rejected.", msgText2 = result.status.statusMessage.toString())
                    ))
                }
                // The error case sets only errorMsg, whose second text is the status message.
                ConnectionsStatusCodes.STATUS_ERROR -> {
                    listener(TransferResult(
                        data = Endpoint(endpointId, ""),
                        state = PTTransferState.CONNECTIONResultError,
                        errorMsg = MessageError.MessageErrorGeneric(msgText1 = "Connection error.", msgText2 = result.status.statusMessage.toString())
                    ))
                }
                else -> {
                    // Unknown status code
                    listener( TransferResult(
                        data = Endpoint(endpointId, ""),
                        state = PTTransferState.CONNECTEDFailed,
                        errorMsg = MessageError.MessageErrorGeneric(msgText1 = "Connection error.", msgText2 = result.status.statusMessage.toString())
                    ))
                }
            }
        }

        /**
         * Reports DISCONNECTED with null data; the endpointId is not passed on.
         */
        override fun onDisconnected(endpointId: String) {
            listener(
                TransferResult(
                    data = null,
                    state = PTTransferState.DISCONNECTED,
                    msg = MessageOK.MessageNeutral(R.string.msg_disconnected)
                )
            )
        }

    } //- end connectionLifecycleCallback
}

/**
 * Turns payload transfer updates into TransferResult values. onPayloadReceived only logs and never
 * calls the listener.
 */
fun payloadCallback(listener: (TransferResult<Payload>) -> Unit): PayloadCallback {
    return object : PayloadCallback() {
        override fun onPayloadReceived(endpointId: String, payload: Payload) {
            Log.d("kaylen", "endpoint: $endpointId")
            Log.d("kaylen", "Payload id: ${payload.id}")
        }

        override fun onPayloadTransferUpdate(endpointId: String, update: PayloadTransferUpdate) {
            Log.d("kaylen", "endpoint: "+endpointId)
            Log.d("kaylen", "Transfer update status: ${update.status}")
            // Every status maps to PAYLOADUpdate carrying the raw status; only the attached
            // message differs.
            when (update.status) {
                PayloadTransferUpdate.Status.SUCCESS -> {
                    // SUCCESS counts as complete only when all bytes have arrived: 20 of 32 bytes
                    // gives the payload error, while 32 of 32 goes on to the size check.
                    val completed = (update.bytesTransferred == update.totalBytes)
                    val totalBytes = update.totalBytes
                    if (!completed) {
                        listener(TransferResult(
                            data = null,
                            state = PTTransferState.PAYLOADUpdate(update.status),
                            errorMsg = MessageError.MessageErrorSpecific(R.string.msg_error_payload)
                        ))
                    } else if (totalBytes == 32L) {
                        // Only a complete 32-byte payload gets msg_data_sent; a complete payload
                        // of any other size, such as 64 bytes, reports the state with no message.
                        listener(
                            TransferResult(
                                data = null,
                                state = PTTransferState.PAYLOADUpdate(update.status),
                                msg = MessageOK.MessageSucces(R.string.msg_data_sent)
                            )
                        )
                    } else {
                        listener(TransferResult(
                            data = null,
                            state = PTTransferState.PAYLOADUpdate(update.status),
                        ))
                    }
                }
                // Failure is the only status here that uses errorMsg without a neutral msg.
                PayloadTransferUpdate.Status.FAILURE -> {
                    listener(TransferResult(
                        data = null,
                        state = PTTransferState.PAYLOADUpdate(update.status),
                        errorMsg = MessageError.MessageErrorSpecific(R.string.msg_error_payload_failure)
                    ))
                }
                // Sent for each progress update and carries no message, so a listener can receive
                // many of these per payload.
                PayloadTransferUpdate.Status.IN_PROGRESS -> {
                    listener(TransferResult(
                        data = null,
                        state = PTTransferState.PAYLOADUpdate(update.status),
                    ))
                }
                // Cancellation is reported as a neutral msg rather than an errorMsg.
                PayloadTransferUpdate.Status.CANCELED -> {
                    listener(
                        TransferResult(
                            data = null,
                            state = PTTransferState.PAYLOADUpdate(update.status),
                            msg = MessageOK.MessageNeutral(R.string.msg_error_payload_cancelled)
                        )
                    )
                }
                else -> {
                    // Any other status still produces a PAYLOADUpdate, with a neutral
                    // unknown-status message.
                    listener(
                        TransferResult(
                            data = null,
                            state = PTTransferState.PAYLOADUpdate(update.status),
                            msg = MessageOK.MessageNeutral(R.string.msg_status_unknown)
                        )
                    )
                }
            }
        }
    }
}

/**
 * Returns null when the payload holds no byte array, as with file or stream payloads; otherwise it
 * decodes the bytes as UTF-8.
 */
@OptIn(ExperimentalStdlibApi::class)
fun convertPayload(payload: Payload) : String? {
    return payload.asBytes()?.decodeToString()
}
