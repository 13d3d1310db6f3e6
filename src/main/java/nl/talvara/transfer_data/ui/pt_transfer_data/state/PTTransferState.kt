/*
 * Lists the states the PT transfer flow can report. They cover discovery, advertising, connection,
 * connection results, payload progress and closing. Most states are singletons that carry no data.
 * The classes carry an endpoint id, a name or a status.
 */
package nl.talvara.transfer_data.ui.pt_transfer_data.state

sealed class PTTransferState() {

   object UNKNOWN : PTTransferState()

   object DISCOVERING : PTTransferState()
   object DISCOVERINGFailed : PTTransferState()
   object DISCOVERINGSucces : PTTransferState()
   object DISCOVEREDEndpoint : PTTransferState()
   object DISCOVERINGEndpointLost : PTTransferState()
   object ADVERTISING : PTTransferState()
   object ADVERTISINGFailed : PTTransferState()
   object CONNECTED : PTTransferState()
   object CONNECTEDFailed: PTTransferState()
   object DISCONNECTED : PTTransferState()

   /**
    * Carries the endpoint's id and its name for a connection that has been initiated.
    */
   class CONNECTIONInitiated(val endpointId: String, val endpointName: String) : PTTransferState()
   class CONNECTIONResultEstablished(val endpointId: String) : PTTransferState()
   object TRANSFER_COMPLETE : PTTransferState()
   object CONNECTIONResultRejected : PTTransferState()
   object CONNECTIONResultError : PTTransferState()
   object CONNECTIONAccepted : PTTransferState()
   object CONNECTIONAcceptedError : PTTransferState()
   object PAYLOADReceived : PTTransferState()
   /**
    * The status is a raw Int, and this type gives it no meaning.
    */
   class PAYLOADUpdate(val status: Int) : PTTransferState()
   object CLOSECONNECTION : PTTransferState()
}
