package com.bignerdranch.android.domain

import android.net.Uri
import kotlinx.coroutines.flow.SharedFlow

/**
 * Volume and boost values are passed as strings, not numbers.
 */
interface BluetoothManagerInterface {

    fun disconnect()
    fun startScanning()
    fun stopScanning()
    fun connectToDevice(device: DeviceItem)

    fun reset() // сброс устройства
    fun startUpdate(audioNumber: Int)
    fun finishUpdate() //  завершение обновления по bt

    fun deleteUpdate(audioNumber: Int)
    fun fetchAudio() // получить состояние аудио
    fun fetchMemory() // получить состояние памяти

    fun sendSoundUp()
    fun sendSoundDown()
    fun sendPlayMain()
    fun sendStop()
    fun sendPlayFast()
    fun sendPlaySlow()
    fun sendPlayMedium()
    fun sendRequestGetInfoVolumeToPoint()
    fun sendVolumeToPoint(numberToSend:String)
    fun connectToDeviceNoSound(device: DeviceItem)
    fun sendFetchState()
    fun cancelSend()
    fun removeAll()
    fun sendBoostToPoint(numberToSend: String) //изменение буста у устройства
    fun getInfo() //получение информации об устройстве
    fun sendMediaFile(uri: Uri) // отправить файл на устройство
    fun sendStringAdmin(message: String)
    fun continueSession()
    fun cleanupBleStack()
    /**
     * SharedFlow keeps no current value, so a late collector misses devices and events emitted
     * before it subscribed, unless the implementation configures replay.
     */
    val discoveredDeviceFlow: SharedFlow<DeviceItem>
    val connectEventFlow: SharedFlow<ConnectionEvent>
}
