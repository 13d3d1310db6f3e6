/*
 * Error messages given as string resource ids; the generic one defaults its id and adds two texts.
 */
package nl.talvara.transfer_data.common

import nl.talvara.transfer_data.R

sealed class MessageError: MessageType {
    class MessageErrorSpecific(override val msg: Int): MessageError()
    class MessageErrorGeneric(override val msg: Int = R.string.error_msg_generic, val msgText1: String, val msgText2: String): MessageError()
}
