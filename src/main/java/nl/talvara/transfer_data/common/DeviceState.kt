package nl.talvara.transfer_data.common

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import androidx.core.location.LocationManagerCompat

/**
 * Null when the device has no Bluetooth, otherwise whether Bluetooth is switched on.
 */
fun isBlueToothAvailable(): Boolean? = BluetoothAdapter.getDefaultAdapter()?.isEnabled

fun Context.isWifiEnabled(): Boolean =
    (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

fun Context.isLocationEnabled(): Boolean =
    LocationManagerCompat.isLocationEnabled(getSystemService(Context.LOCATION_SERVICE) as LocationManager)
