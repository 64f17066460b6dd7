/*
 * Pairs a Bluetooth device with its signal strength, a timestamp, nameMac and an optional curCrc.
 */
package com.bignerdranch.android.domain

import android.bluetooth.BluetoothDevice

data class DeviceItem(
    val device: BluetoothDevice,
    val rssi: Int,
    val timestamp: Long,
    val nameMac: String,
    val curCrc: String?
)
