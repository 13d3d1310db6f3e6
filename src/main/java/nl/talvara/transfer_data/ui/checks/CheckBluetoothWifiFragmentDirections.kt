/*
 * Gives the global navigation actions from this fragment's scope; each companion function forwards
 * to the matching NavGraphDirections function and returns its NavDirections unchanged.
 */
package nl.talvara.transfer_data.ui.checks

import androidx.navigation.NavDirections
import nl.talvara.transfer_data.NavGraphDirections

/**
 * The private constructor blocks instances, so these actions are reached only through the
 * companion object.
 */
class CheckBluetoothWifiFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalTransferMainFragment(): NavDirections =
        NavGraphDirections.actionGlobalTransferMainFragment()

    public fun actionGlobalPTTransferFragment(): NavDirections =
        NavGraphDirections.actionGlobalPTTransferFragment()

    public fun actionGlobalCheckPermissionsFragment(): NavDirections =
        NavGraphDirections.actionGlobalCheckPermissionsFragment()

    public fun actionGlobalCheckBluetoothWifiFragment(): NavDirections =
        NavGraphDirections.actionGlobalCheckBluetoothWifiFragment()

    public fun actionGlobalCheckLocationFragment(): NavDirections =
        NavGraphDirections.actionGlobalCheckLocationFragment()
  }
}
