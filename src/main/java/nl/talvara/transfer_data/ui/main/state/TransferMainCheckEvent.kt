/*
 * Three data-class check results, each carrying the flags for one device check.
 */
package nl.talvara.transfer_data.ui.main.state

sealed class TransferMainCheckEvent {

    /**
     * Starts as not granted with the rationale flag set; only the rationale flag can change after
     * creation.
     */
    data class PermissionsState(
            val permissionsGranted: Boolean = false,
            var shouldShowRationale: Boolean = true
    ) : TransferMainCheckEvent()

    data class LocationState (
            var locationAvailable: Boolean = true
    ) : TransferMainCheckEvent()

    data class BlueToothAndWifiState(
            var blueToothAndWifiAccepted: Boolean = false
    ) : TransferMainCheckEvent()
}
