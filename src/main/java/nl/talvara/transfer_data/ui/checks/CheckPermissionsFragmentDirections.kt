/*
 * Lets code on the permissions check screen build the navigation graph's global actions; each
 * function forwards to NavGraphDirections without adding arguments.
 */
package nl.talvara.transfer_data.ui.checks

import androidx.navigation.NavDirections
import nl.talvara.transfer_data.NavGraphDirections

/**
 * The private constructor leaves only the companion functions usable; no instance can be created
 * from outside.
 */
class CheckPermissionsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalTransferMainFragment(): NavDirections = NavGraphDirections.actionGlobalTransferMainFragment()
        fun actionGlobalPTTransferFragment(): NavDirections = NavGraphDirections.actionGlobalPTTransferFragment()
        fun actionGlobalCheckPermissionsFragment(): NavDirections = NavGraphDirections.actionGlobalCheckPermissionsFragment()
        fun actionGlobalCheckBluetoothWifiFragment(): NavDirections = NavGraphDirections.actionGlobalCheckBluetoothWifiFragment()
        fun actionGlobalCheckLocationFragment(): NavDirections = NavGraphDirections.actionGlobalCheckLocationFragment()
    }
}
