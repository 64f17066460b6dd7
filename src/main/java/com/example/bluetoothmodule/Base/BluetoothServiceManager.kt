package com.example.bluetoothmodule.Base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.util.Log
import java.util.UUID

/**
 * The point's characteristics, found by UUID on service discovery, and the command queue of the
 * connected GATT. Teardown (BluetoothConnectionManager, BluetoothDiagnostics) clears them.
 *
 * Roles: readChar answers user commands (status codes), writeChar takes user commands,
 * crc32Char holds the CRC of the phone that holds the session ("0" when free), adminReadChar
 * answers admin commands and reports the packet index during an upload, updateCharacteristic takes
 * admin commands and file packets, isPlaying is read for the play state.
 */
object BluetoothServiceManager {

    private val READ_UUID: UUID = UUID.fromString("e1c800b4-695b-4747-9256-6d22fd869f58")
    private val WRITE_UUID: UUID = UUID.fromString("e1c800b4-695b-4747-9256-6d22fd869f5a")
    private val CRC32_UUID: UUID = UUID.fromString("e1c800b4-695b-4747-9256-6d22fd869f5b")
    private val ADMIN_READ_UUID: UUID = UUID.fromString("e1c800b4-695b-4747-9256-6d22fd869f5d")
    private val UPDATE_UUID: UUID = UUID.fromString("e1c800b4-695b-4747-9256-6d22fd869f5f")
    private val CCC_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    var bleCommandQueue: BLECommandQueue? = null
    var readChar: BluetoothGattCharacteristic? = null
    var writeChar: BluetoothGattCharacteristic? = null
    var crc32Char: BluetoothGattCharacteristic? = null
    var adminReadChar: BluetoothGattCharacteristic? = null
    var updateCharacteristic: BluetoothGattCharacteristic? = null
    var isPlaying: BluetoothGattCharacteristic? = null

    fun onServicesDiscovered(gatt: BluetoothGatt) {
        val characteristics = gatt.services.flatMap { it.characteristics }
        fun find(uuid: UUID) = characteristics.firstOrNull { it.uuid == uuid }
        readChar = find(READ_UUID)
        writeChar = find(WRITE_UUID)
        crc32Char = find(CRC32_UUID)
        adminReadChar = find(ADMIN_READ_UUID)
        updateCharacteristic = find(UPDATE_UUID)
        isPlaying = writeChar
        Log.d("BluetoothServiceManager", "Характеристики: read=${readChar != null}, write=${writeChar != null}, crc32=${crc32Char != null}, adminRead=${adminReadChar != null}, update=${updateCharacteristic != null}")

        bleCommandQueue?.clearQueue()
        bleCommandQueue = BLECommandQueue(gatt)

        // Answers come as notifications. readChar's descriptor is written at once: its
        // onDescriptorWrite starts the handshake (readChar is read). The others go through the
        // queue, which retries while an earlier GATT operation is still running.
        listOfNotNull(readChar, crc32Char, adminReadChar).forEachIndexed { index, characteristic ->
            if (index == 0) {
                enableNotification(gatt, characteristic)
            } else {
                bleCommandQueue?.enqueue({ enableNotification(gatt, characteristic) }, 1, 5, 50L)
            }
        }
        bleCommandQueue?.start()
    }

    @SuppressLint("MissingPermission")
    private fun enableNotification(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic): Boolean {
        return try {
            gatt.setCharacteristicNotification(characteristic, true)
            val descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR_UUID) ?: return false
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(descriptor)
        } catch (e: SecurityException) {
            Log.e("BluetoothServiceManager", "SecurityException при включении уведомлений: ${e.localizedMessage}")
            false
        }
    }
}
