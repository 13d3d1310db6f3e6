package nl.talvara.transfer_data.common

import nl.talvara.transfer_data.ui.pt_transfer_data.state.PTTransferState

/**
 * state is the only required field. data, msg and errorMsg default to null.
 */
data class TransferResult<out T>(
    val data: T? = null, // Hoeft niet altijd goed gevuld te zijn. Data is voor resultaat.
    val state: PTTransferState, // Stel hier in wat veranderd is.
    val msg: MessageOK? = null,
    val errorMsg: MessageError? = null,
)
