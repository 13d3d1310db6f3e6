package nl.talvara.transfer_data.ui.pt_transfer_data.gsonUtils

import com.google.gson.Gson

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import nl.talvara.data_cache.models.pumptest.DataTransferDataItem
import nl.talvara.data_cache.models.pumptest.DataTransferObject
import nl.talvara.data_cache.models.pumptest.PumpTest

/**
 * Transform.
 * Given PumpTest and its data-entry-reference, create the JSON data package.
 * - Only the first DataPoint value and unit of each item is taken.
 * - Save the MD5 hash of the ptData JSON, empty if MD5 is not available.
 */
fun createDataPackage(pumpTest: PumpTest, dataEntryReference: String?): String {
    val gson = Gson()
    val dataCollection = DataTransferObject()
    pumpTest.pumpTestData.ptData.forEach {
        // Only index 0 of values and units is used. An empty list throws
        // IndexOutOfBoundsException, and a value that is not a Float or a unit that is not a
        // String throws ClassCastException.
        dataCollection.addItem(
            DataTransferDataItem(
                it.uniqueId,
                it.tsMeasure,
                it.values[0] as Float,
                it.units[0] as String
            )
        )
    }
    // The hash covers only ptList, because hash, reference and timestamp are set after this point.
    val ptDataJson: String = gson.toJson(dataCollection.ptList)
    var hash = ""
    try {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(ptDataJson.toByteArray())
        val messageDigest = digest.digest()
        hash = ByteArrayUtil.convertByteArrayToHexString(messageDigest)
    } catch (e: NoSuchAlgorithmException) {
        // If MD5 is unavailable, the hash stays empty and the package is still built.
        e.printStackTrace()
    }
    dataCollection.hash = hash
    dataCollection.reference = dataEntryReference
    dataCollection.timestampNow = System.currentTimeMillis()
    return gson.toJson(dataCollection)
}
