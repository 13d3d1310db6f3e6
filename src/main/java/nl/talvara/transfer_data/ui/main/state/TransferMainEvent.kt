/*
 * Event classes with no data-class equality, so two events with the same values are still unequal;
 * one asks for a pump test, the other three carry check outcomes.
 */
package nl.talvara.transfer_data.ui.main.state

sealed class TransferMainEvent {

    /**
     * Both ids are required, while the reference may be null.
     */
    class GetPumpTestEvent(
            val pumpTestId: Long,
            val dataEntryId: Long,
            val dataEntryReference: String?) : TransferMainEvent()

    class UpdateViewStatePermissionsEvent(
            val granted: Boolean,
            val shouldShowRationale: Boolean) : TransferMainEvent()

    class UpdateViewStateBluetoothWifiEvent(
            val granted: Boolean) : TransferMainEvent()

    class UpdateViewStateLocationEvent(
            val available: Boolean) : TransferMainEvent()
}
