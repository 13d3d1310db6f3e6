/*
 * Exposes the navigation graph's global actions under this fragment's directions class. Each
 * factory delegates to NavGraphDirections and returns its NavDirections unchanged, and no state is
 * kept between calls.
 */
package nl.talvara.transfer_data.ui.main

import androidx.navigation.NavDirections

import nl.talvara.transfer_data.NavGraphDirections

/**
 * The private constructor leaves the companion factories as the only way to use this class.
 */
class TransferMainFragmentDirections private constructor() {
    companion object {
        fun actionGlobalTransferMainFragment(): NavDirections {
            return NavGraphDirections.actionGlobalTransferMainFragment()
        }

        fun actionGlobalPTTransferFragment(): NavDirections {
            return NavGraphDirections.actionGlobalPTTransferFragment()
        }

        fun actionGlobalCheckPermissionsFragment(): NavDirections {
            return NavGraphDirections.actionGlobalCheckPermissionsFragment()
        }

        fun actionGlobalCheckBluetoothWifiFragment(): NavDirections {
            return NavGraphDirections.actionGlobalCheckBluetoothWifiFragment()
        }

        fun actionGlobalCheckLocationFragment(): NavDirections {
            return NavGraphDirections.actionGlobalCheckLocationFragment()
        }
    }
}
