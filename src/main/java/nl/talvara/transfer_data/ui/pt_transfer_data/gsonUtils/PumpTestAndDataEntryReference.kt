package nl.talvara.transfer_data.ui.pt_transfer_data.gsonUtils

import nl.talvara.data_cache.models.pumptest.PumpTest

/**
 * PumpTest together with the id and reference of its data entry.
 */
data class PumpTestAndDataEntryReference(
    val pumpTest: PumpTest,
    val dataEntryId: Long,
    val dataEntryReference: String?
)
