package nl.talvara.transfer_data.ui.checks

import android.Manifest
import android.os.Build

/**
 * The runtime permissions Nearby Connections needs on the running Android version.
 */
fun getRequiredPermissions(): Array<String> {
    val permissions = mutableListOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        permissions += listOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissions += Manifest.permission.NEARBY_WIFI_DEVICES
    }
    return permissions.toTypedArray()
}

/**
 * The same list as getRequiredPermissions(). The JVM name keeps its getter apart from that function.
 */
val requiredPermissions: Array<String>
    @JvmName("requiredPermissionsList") get() = getRequiredPermissions()
