/*
 * Tells whether the app holds the runtime permissions that Bluetooth scanning and connecting need,
 * picking the set to check by the running Android version.
 */
package com.example.bluetoothmodule.Base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

fun hasBluetoothAndLocationPermissions(context: Context): Boolean {
    // From Android 12 (API 31), scan and connect are runtime permissions, so all three checks must
    // pass for true.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val bluetoothScan = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        val bluetoothConnect = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        val fineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        bluetoothScan && bluetoothConnect && fineLocation
    } else {
        // Before Android 12, only fine location is checked, because the legacy Bluetooth
        // permissions are granted at install.
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
