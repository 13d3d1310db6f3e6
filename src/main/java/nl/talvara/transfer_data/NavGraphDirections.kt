/*
 * Builds the navigation directions for five actions. Each method wraps one action id from R in an
 * ActionOnlyNavDirections, which carries no arguments.
 */
package nl.talvara.transfer_data

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor blocks creating instances, so callers use only the companion's methods.
 */
class NavGraphDirections private constructor() {
  companion object {
    fun actionGlobalTransferMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_transferMainFragment)

    fun actionGlobalPTTransferFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_PTTransferFragment)

    fun actionGlobalCheckPermissionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_checkPermissionsFragment)

    fun actionGlobalCheckBluetoothWifiFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_checkBluetoothWifiFragment)

    fun actionGlobalCheckLocationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_checkLocationFragment)
  }
}
