/*
 * Sealed parent of message kinds; msg holds a string resource id.
 */
package nl.talvara.transfer_data.common

sealed interface MessageType{
    val msg: Int
}
