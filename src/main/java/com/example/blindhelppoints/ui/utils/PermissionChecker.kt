/*
 * Returns true only when the runtime permissions for this API level are all granted. On API 31 (S)
 * and above, that means BLUETOOTH_SCAN, BLUETOOTH_CONNECT and ACCESS_FINE_LOCATION. Below S, only
 * ACCESS_FINE_LOCATION is checked, because the two Bluetooth runtime permissions exist only from S
 * onward.
 */
package com.example.blindhelppoints.ui.utils

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat

fun hasBluetoothAndLocationPermissions(context: Context): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val bluetoothScan = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        val bluetoothConnect = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        val fineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED

        return bluetoothScan && bluetoothConnect && fineLocation
    } else {
        val fineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED

        return fineLocation
    }
}
