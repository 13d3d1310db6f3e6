/*
 * Mutable view state holding three user-check flags, all false until set.
 */
package nl.talvara.transfer_data.ui.main.state

data class TransferMainViewState(
        var blueToothAndWifiAcceptedByUser: Boolean = false,
        var locationEnabledByUser: Boolean = false,
        var permissionsGrantedByUser: Boolean = false
)
