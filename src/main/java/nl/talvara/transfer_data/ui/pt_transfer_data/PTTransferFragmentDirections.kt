/*
 * Holds the global navigation actions for the PT transfer screen; each of the five functions only
 * forwards to the matching NavGraphDirections action and returns its NavDirections as is.
 */
package nl.talvara.transfer_data.ui.pt_transfer_data

import androidx.navigation.NavDirections

import nl.talvara.transfer_data.NavGraphDirections

/**
 * The private constructor keeps this class from being created, so callers use only the companion
 * functions.
 */
class PTTransferFragmentDirections private constructor() {
  companion object {
    fun actionGlobalTransferMainFragment(): NavDirections =
        NavGraphDirections.actionGlobalTransferMainFragment()

    fun actionGlobalPTTransferFragment(): NavDirections =
        NavGraphDirections.actionGlobalPTTransferFragment()

    fun actionGlobalCheckPermissionsFragment(): NavDirections =
        NavGraphDirections.actionGlobalCheckPermissionsFragment()

    fun actionGlobalCheckBluetoothWifiFragment(): NavDirections =
        NavGraphDirections.actionGlobalCheckBluetoothWifiFragment()

    fun actionGlobalCheckLocationFragment(): NavDirections =
        NavGraphDirections.actionGlobalCheckLocationFragment()
  }
}
