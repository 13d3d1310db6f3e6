package nl.talvara.transfer_data.ui.pt_transfer_data.gsonUtils

object ByteArrayUtil {
    /**
     * Two lowercase hex digits per byte, leading zeros kept: a 16-byte MD5 digest gives 32
     * characters.
     */
    fun convertByteArrayToHexString(arrayBytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in arrayBytes) {
            // Adding 0x100 forces three hex digits, and substring(1) keeps the last two.
            sb.append(((b.toInt() and 0xff) + 0x100).toString(16).substring(1))
        }
        return sb.toString()
    }
}
