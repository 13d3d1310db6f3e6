/*
 * Non-error messages, neutral or success, each holding one string resource id.
 */
package nl.talvara.transfer_data.common

sealed class MessageOK : MessageType {
    class MessageNeutral(override val msg: Int) : MessageOK()
    class MessageSucces(override val msg: Int) : MessageOK()
}
