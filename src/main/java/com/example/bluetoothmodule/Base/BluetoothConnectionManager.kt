/*
 * Keeps at most one BLE GATT connection and turns what the device reports into ConnectionEvents
 * emitted on connectEventFlow. connectToDevice checks a crc string against this phone's own CRC,
 * worked out from its device identifier, and against two literal values, and only some of those
 * outcomes open a GATT. gattCallback then runs the session: on connect it starts service
 * discovery, on discovery it reads crc32Char and disconnects if the value belongs to another
 * phone, and reads and notifications go through onCharacteristicValueUpdated. That method handles
 * each characteristic UUID differently and posts teardown to the main looper for some codes. State
 * is shared through top-level vars (crc1, currentCrc, isNosound) and the BluetoothServiceManager
 * characteristics and command queue. All teardown goes through disconnect() and then
 * cleanupBleStack(), with isBusy as a guard against re-entry.
 */
package com.example.bluetoothmodule.Base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.util.Log

import com.bignerdranch.android.domain.ConnectionEvent

import java.util.UUID

import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * This phone's own CRC, set once in init. It stays null if the identifier lookup threw, and in
 * this file it is read only for logging the 500 response.
 */
var crc1: String? = null

/**
 * Set to the connected device's name in the CONNECTED callback. It is cleared by cleanupBleStack
 * and by the DISCONNECTED callback.
 */
var currentCrc: String? = null

/**
 * When true, a connect with this phone's own crc returns without disconnecting, a 200 response
 * neither sends "d" nor emits Playing, and MTU 300 is requested on connect. It is reset by 208
 * handling, by the DISCONNECTED callback and by a successful cleanup.
 */
var isNosound = false

/**
 * bluetoothUpdateManager is optional. When it is null, every isUpdating check below is false and
 * no events are suppressed.
 */
@SuppressLint("MissingPermission")
class BluetoothConnectionManager(
    val appContext: Context,
    private val bluetoothUpdateManager: BluetoothUpdateManager? = null
) {
    /**
     * Together with selectedGatt, this is all that isConnectedToDevice() checks. The actual link
     * state is not queried.
     */
    var selectedDevice: BluetoothDevice? = null
    var selectedGatt: BluetoothGatt? = null
    var bluetoothAdapter: BluetoothAdapter
    /**
     * Set on every connect and cleared by the first descriptor write afterwards, so readChar is
     * read at most once per connection.
     */
    var isRead = false
    /**
     * SupervisorJob keeps one failed emit coroutine from cancelling the scope for later events.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Guard that is true only while disconnect() runs. While it is set, new connect attempts and
     * posted teardowns return early.
     */
    var isBusy = false
    /**
     * Overwritten on every discovery callback, even when the status was a failure.
     */
    var cachedServices: List<BluetoothGattService>? = null
    /**
     * Created with the default settings, so there is no replay. Events emitted while no collector
     * is subscribed are lost.
     */
    val connectEventFlow = MutableSharedFlow<ConnectionEvent>()

    fun sendEvent(event: ConnectionEvent){
        Log.e("BCM48", "EVENT: $event")
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Each event is emitted from its own coroutine, started undispatched so that events
            // sent back to back from one thread reach the flow in the order they were sent.
            connectEventFlow.emit(event)
        }

    }

    init {
        // From here the init block derives the same CRC in the same way as performConnectToDevice
        // and onServicesDiscovered. The three derivations must stay identical, or own-device
        // checks stop matching.
        bluetoothAdapter = (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // ИНИЦИАЛИЗАЦИЯ ПРИ СОЗДАНИИ
        
        // При ошибке crc1 остаётся null
        val uuid = try {
            // The identifier string becomes a name-based (MD5) UUID, then the 12-character form,
            // then a CRC32 string. The same identifier therefore always gives the same crc1.
            UUID.nameUUIDFromBytes(BLEUtils.getDeviceIdentifier(appContext).toByteArray())
        } catch (e: Exception) {
            Log.e("BluetoothConnectionManager", "Ошибка получения UUID: ${e.localizedMessage}")
            null
        }
        crc1 = uuid?.let { BLEUtils.calculateMACCRC32(BLEUtils.convertUUIDTo12Format(it)) }
    }

    /**
     * If a device is already selected, it tears down first and then retries after 500 ms on the
     * main looper. Otherwise it connects at once on the caller's thread.
     */
    @SuppressLint("MissingPermission")
    fun connectToDevice(device: BluetoothDevice, crc: String?) {
        // СНАЧАЛА ПРОВЕРЯЕМ СОСТОЯНИЕ И ОТКЛЮЧАЕМСЯ ЕСЛИ НУЖНО
        if (isConnectedToDevice()) {
            Log.d("BluetoothConnectionManager", "Уже подключены к устройству ${selectedDevice?.address}, отключаемся перед подключением к новому")
            disconnect()
            // НЕБОЛЬШАЯ ЗАДЕРЖКА ДЛЯ ПРАВИЛЬНОГО ОТКЛЮЧЕНИЯ
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                performConnectToDevice(device, crc)
            }, 500)
                    } else {
            performConnectToDevice(device, crc)
        }
    }

    @SuppressLint("MissingPermission")
    private fun performConnectToDevice(device: BluetoothDevice, crc: String?) {
        // Checks run in this order: permissions, then busy, then same device, then the crc cases.
        // The first one that fails ends the attempt without emitting an event.
        if (!hasBluetoothAndLocationPermissions(appContext)) {
            Log.w("BluetoothConnectionManager", "Нет разрешений для Bluetooth/Location, подключение невозможно")
            return
        }
        
        if (isBusy) {
            Log.d("BluetoothConnectionManager", "isBusy =true Точка занята $crc")
            return
        }
        // ПРОВЕРКА: УЖЕ ПОДКЛЮЧЕНЫ
        if (isConnectedToDevice() && selectedDevice?.address == device.address) {
            Log.d("BluetoothConnectionManager", "Уже подключены к этому устройству ${device.address}")
            return
        }

        // Recomputes the phone's CRC locally; this local val hides the top-level crc1 within this
        // method. An identifier failure aborts the connect.
        val uuid = try {
            UUID.nameUUIDFromBytes(BLEUtils.getDeviceIdentifier(appContext).toByteArray())
        } catch (e: Exception) {
            Log.e("BluetoothConnectionManager", "Ошибка получения UUID: ${e.localizedMessage}")
            return
        }
        val crc1 = BLEUtils.calculateMACCRC32(BLEUtils.convertUUIDTo12Format(uuid))
        // The device reports this phone's own CRC. With isNosound the current state is kept;
        // otherwise the existing connection is torn down instead of connecting again.
        if (crc == crc1){
            if (isNosound){
                return
            }


            Log.d("BluetoothConnectionManager", "УЖЕ ПОДКЛЮЧЕНАа $crc")
           disconnect()
            return
        }

    // For this literal crc, any previous GATT is closed and a new one is opened without setting
    // selectedDevice. onDeviceConnected fills that in once the link is up.
    if (crc == "b1c2a1a3"){

        selectedGatt?.close()
        selectedGatt = device.connectGatt(appContext, false, gattCallback)


        return
    }
    // Assigned before the crc check, so selectedDevice is set even when the point is busy or crc
    // is null.
    selectedDevice = device

    // A GATT is opened only for the crc literal checked here. Any other non-null crc emits
    // Error("busy"), and a null crc does nothing more.
    if (crc == "00000000") {
        Log.d("BluetoothConnectionManager", "Попытка подключения: ${device.address}, crc: $crc")
        selectedGatt = device.connectGatt(appContext, false, gattCallback)
    } else if (crc != null) {
        sendEvent(ConnectionEvent.Error("busy"))
        Log.d("BluetoothConnectionManager", "Точка занята $crc")
    }
    }
    
    // ПРОВЕРКА: подключены ли мы к конкретному устройству
    private fun isConnectedToDevice(): Boolean {
        // Both fields must be non-null. A device that was only selected, with no GATT, counts as
        // not connected.
        return selectedGatt != null && selectedDevice != null
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        Log.d("BluetoothConnectionManager", "=== ВЫЗЫВАЕМ DISCONNECT() В BLUETOOTHCONNECTIONMANAGER ===")
        Log.d("BluetoothConnectionManager", "isBusy = $isBusy")
        
        if (isBusy) {
            Log.d("BluetoothConnectionManager", "disconnect() уже выполняется, пропускаем")
            return
        }

        // ПРЕДОТВРАЩАЕМ РЕКУРСИВНЫЙ ВЫЗОВ - просто очищаем все без дополнительных вызовов
        isBusy = true
        
        try {
            Log.d("BluetoothConnectionManager", "Очищаем очередь команд")
            // СРАЗУ ОЧИЩАЕМ ОЧЕРЕДЬ
            BluetoothServiceManager.bleCommandQueue?.clearQueue()
            BluetoothServiceManager.bleCommandQueue = null
            Log.d("BluetoothConnectionManager", "Очередь команд очищена")
            
            // ПРОСТО ВЫЗЫВАЕМ cleanupBleStack() ЕДИНОЖДЫ БЕЗ РЕКУРСИИ
            Log.d("BluetoothConnectionManager", "Вызываем cleanupBleStack()")
            cleanupBleStack()
            Log.d("BluetoothConnectionManager", "cleanupBleStack() завершен")
            
        } catch (e: SecurityException) {
            Log.e("BluetoothConnectionManager", "SecurityException при disconnect(): ${e.localizedMessage}")
        } catch (e: Exception) {
            Log.e("BluetoothConnectionManager", "Exception при disconnect(): ${e.localizedMessage}")
        } finally {
            Log.d("BluetoothConnectionManager", "disconnect() завершен, isBusy = false")
            isBusy = false
        }
    }


    @SuppressLint("MissingPermission")
    fun cleanupBleStack() {
        Log.d("BluetoothConnectionManager", "=== CLEANUPBLESTACK() ВЫЗВАН ===")
        Log.d("BluetoothConnectionManager", "selectedDevice: ${selectedDevice?.address}")
        Log.d("BluetoothConnectionManager", "selectedGatt: ${selectedGatt?.device?.address}")
        
        if (!hasBluetoothAndLocationPermissions(appContext)) {
            Log.w("BluetoothConnectionManager", "Нет разрешений для Bluetooth/Location, disconnect невозможен")
            return
        }
        
        // ПРОВЕРКА: ЕСТЬ ЛИ АКТИВНОЕ ПОДКЛЮЧЕНИЕ
        if (selectedDevice == null && selectedGatt == null) {
            Log.d("BluetoothConnectionManager", "Устройство уже отключено, отправляем событие Disconnected")
            sendEvent(ConnectionEvent.Disconnected)
            return
        }
        
        Log.d("BluetoothConnectionManager", "Отправляем событие Disconnected")
        // The event is emitted before the GATT is released, so collectors see Disconnected before
        // close() runs.
        sendEvent(ConnectionEvent.Disconnected)

        // A local snapshot is taken because selectedGatt is set to null below, before close() is
        // called on it.
        val gatt = selectedGatt
        if (gatt != null) {
            Log.d("BluetoothConnectionManager", "Очищаем BLE стек для устройства: ${gatt.device.address}")
            
            // Сбрасываем характеристики
            Log.d("BluetoothConnectionManager", "Очищаем характеристики")
            // Clearing these stops the general response path and the descriptor-write read from
            // acting on the old connection's characteristics.
            BluetoothServiceManager.readChar = null
            BluetoothServiceManager.crc32Char = null
            BluetoothServiceManager.adminReadChar = null
            
            // Сбрасываем очередь команд
            BluetoothServiceManager.bleCommandQueue?.clearQueue()
            BluetoothServiceManager.bleCommandQueue = null
            
            try {
                Log.d("BluetoothConnectionManager", "Вызываем gatt.disconnect()")
                gatt.disconnect()

                // The fields are nulled before close(), so any callback still in flight fails the
                // address check in onCharacteristicValueUpdated and is ignored.
                selectedDevice = null
                selectedGatt = null

                    Log.d("BluetoothConnectionManager", "Вызываем gatt.close()")
                    gatt.close()
                    currentCrc = null
                    isNosound = false
                    isBusy = false

                Log.d("BluetoothConnectionManager", "BLE стек очищен")

            } catch (e: Exception) {
                Log.e("BluetoothConnectionManager", "Ошибка при очистке BLE стека: ${e.message}")
                // ПРИНУДИТЕЛЬНАЯ ОЧИСТКА ПРИ ОШИБКЕ
                selectedDevice = null
                selectedGatt = null
                currentCrc = null
                isBusy = false
            }
        } else {
            // Reached when a device was selected but no GATT was opened, as after a busy reply or
            // a null crc.
            Log.d("BluetoothConnectionManager", "selectedGatt == null, нечего отключать")
            // ПРИНУДИТЕЛЬНАЯ ОЧИСТКА
            selectedDevice = null
            currentCrc = null
            isBusy = false
            BluetoothServiceManager.bleCommandQueue?.clearQueue()
            BluetoothServiceManager.bleCommandQueue = null
        }
    }



    /**
     * Common handler for reads and notifications. It drops events from any device other than the
     * selected one, events with a non-success status, and all events while an update is running.
     * Four listed UUIDs get their own handling. Any other characteristic falls through to the
     * general block, which acts on readChar's cached value rather than on this characteristic.
     */
    private fun onCharacteristicValueUpdated(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        // Проверяем, что это от нашего подключенного устройства
        if (gatt.device.address != selectedDevice?.address) {
            return // Игнорируем события от других устройств
        }
        
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.e("BluetoothConnectionManager", "Ошибка обновления (${characteristic.uuid}), статус: $status")
            return
        }
        
        // ПРОПУСКАЕМ ВСЕ СОБЫТИЯ ЕСЛИ ИДЕТ ОБНОВЛЕНИЕ
        if (bluetoothUpdateManager?.isUpdating == true) {
            return
        }
        
        // Обработка специальных характеристик
        if (characteristic.uuid == UUID.fromString("e1c800b4-695b-4747-9256-6d22fd869f5a")) {
            return
        } else if (characteristic.uuid == UUID.fromString("e1c800B4-695b-4747-9256-6D22FD869F5B")) {
            val value = characteristic.value
            val response = if (value != null) String(value, Charsets.UTF_8) else ""
            if (response == "0\u0000"){
                if (BluetoothServiceManager.readChar?.value?.toString(Charsets.UTF_8) == "300\u0000"){

                }else{
                // Teardown is posted to the main looper like the other disconnect paths, and is
                // skipped when a disconnect is already in progress.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    if (!isBusy) {
                        disconnect()
                    }
                    Log.d("disconnect", ": 5")}}

            }
            return
        } else if (characteristic.uuid == UUID.fromString("e1c800B4-695b-4747-9256-6D22FD869F5F")) {
            return
        } else if (characteristic.uuid == UUID.fromString("e1c800B4-695b-4747-9256-6D22FD869F58")) {
            // Unlike the 5D branch, this branch does not return. After emitting PointAnswer it
            // continues into the general handling of readChar's value below.
            val value = characteristic.value
            val response = if (value != null) String(value, Charsets.UTF_8) else ""
            // Drops the trailing NUL, and is used only in the log line.
            val pointAnswer = response.dropLast(1)

            // УНИФИЦИРОВАННАЯ ОБРАБОТКА ОТВЕТОВ ДЛЯ ВСЕХ РЕЖИМОВ
            val handledResponse = BLERepsonseHandler.handleResponse(response)
            sendEvent(ConnectionEvent.PointAnswer(handledResponse))
            Log.d("WebSocket", "Ответ: $pointAnswer, обработано: $handledResponse")
            // ПРИ 208 - разрываем соединение от точки
            if (response == "208\u0000") {
                Log.d("BluetoothConnectionManager", "Получен код 208 - UPLOAD_END_OK, отключаемся от точки")
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    isNosound = false
                    BluetoothServiceManager.bleCommandQueue?.clearQueue()
                    if (!isBusy) {
                        disconnect()
                    }
                }
            }
        } else if (characteristic.uuid == UUID.fromString("e1c800B4-695b-4747-9256-6D22FD869F5D")) {
            val value = characteristic.value
            val response = if (value != null) String(value, Charsets.UTF_8) else ""
            
            // УНИФИЦИРОВАННАЯ ОБРАБОТКА ОТВЕТОВ ДЛЯ ВСЕХ РЕЖИМОВ
            val handledResponse = BLERepsonseHandler.handleResponse(response)
            sendEvent(ConnectionEvent.PointAnswer(handledResponse))
            
            // ПРИ 208 - разрываем соединение от точки
            if (response == "208\u0000") {
                Log.d("BluetoothConnectionManager", "Получен код 208 - UPLOAD_END_OK, отключаемся от точки")
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    isNosound = false
                    BluetoothServiceManager.bleCommandQueue?.clearQueue()
                    if (!isBusy) {
                        disconnect()
                    }
                }
            }
            return
        }


        // From here the value comes from BluetoothServiceManager.readChar, whatever characteristic
        // triggered the call. It is empty if readChar or its value is null.
        val value = BluetoothServiceManager.readChar?.value
        val response = value?.toString(Charsets.UTF_8) ?: ""

        // ПРОПУСКАЕМ ВСЕ СОБЫТИЯ ОТ ТОЧЕК ЕСЛИ ИДЕТ ПРОЦЕСС ОБНОВЛЕНИЯ (УЖЕ ПРОВЕРЯЛИ В НАЧАЛЕ)
        if (bluetoothUpdateManager?.isUpdating == true) {
            return
        }

        Log.d("BluetoothConnectionManager", "Значение характеристики: $response")

        // ПРОВЕРКА КОДА 201 - DISCONNECT_OK
        if (response == "201\u0000") {
                Log.d("BluetoothConnectionManager", "Получен код 201 - DISCONNECT_OK, отключаемся от точки")
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                BluetoothServiceManager.bleCommandQueue?.clearQueue()
                if (!isBusy) {
                    disconnect()
                }
            }
        }
        
        // ПРОВЕРКА КОДА 411 - DEVICE_ISNT_CONNECTED  
        if (response == "411\u0000") {
            Log.d("BluetoothConnectionManager", "Получен код 411 - DEVICE_ISNT_CONNECTED, отключаемся от точки")
            sendEvent(ConnectionEvent.Error("Ошибка: устройство отключилось при загрузке списка аудио"))
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                BluetoothServiceManager.bleCommandQueue?.clearQueue()
                if (!isBusy) {
                    disconnect()
                }
            }
        }

        // ПРОВЕРКА КОДА 200
        if (response == "200\u0000") {
            if (isNosound){
                return
            }
            // A new command manager is created for each 200 response. Together with the Playing
            // event, this is skipped when isNosound is set.
            val commandManager = BluetoothCommandManager(this)
            commandManager.sendString("d")
            sendEvent(ConnectionEvent.Playing)
        }


        if (response == "300\u0000") {
            // A 300 response sends "a" through a new command manager and emits no event.
            val commandManager = BluetoothCommandManager(this)
            commandManager.sendString("a")

        }

        // ПРОВЕРКА КОДА 202
        if (response == "202\u0000") {
        }
        
        // ПРОВЕРКА КОДА 203 - AUDIO_STOP_OK
        if (response == "203\u0000") {
            Log.d("BluetoothConnectionManager", "Получен код 203 - AUDIO_STOP_OK, отключаемся от точки")
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                BluetoothServiceManager.bleCommandQueue?.clearQueue()
                if (!isBusy) {
                    disconnect()
                }
            }
        }
        
        // ПРИ 208 - разрываем соединение от точки (общая обработка)
        if (response == "208\u0000") {
            Log.d("BluetoothConnectionManager", "Получен код 208 - UPLOAD_END_OK в общей обработке, отключаемся от точки")
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                isNosound = false
                BluetoothServiceManager.bleCommandQueue?.clearQueue()
                if (!isBusy) {
                    disconnect()
                }
            }
        }

        if (response == "500\u0000"){

            // toString() on a null value gives "null", so an unset CRC is logged as NULL.
            val crca = crc1.toString().uppercase()
            val crc = currentCrc.toString().uppercase()
            Log.d("crc", "${crca} ${crc}")
            sendEvent(ConnectionEvent.ShowTimer)
        }
        if (response == "502\u0000"){

        }

        // 415, 416 and 422 emit error events but keep the connection.
        if (response == "415\u0000") {
            Log.d("BluetoothConnectionManager", "Получен код 415 - DEVICE_fail")
            sendEvent(ConnectionEvent.Error("Ошибка: сбой устройства при загрузке списка аудио"))
        }
        
        if (response == "422\u0000") {
            Log.d("BluetoothConnectionManager", "Получен код 422 - NOT_ENOUGH_MEMORY")
            sendEvent(ConnectionEvent.Error("Ошибка: недостаточно памяти для загрузки списка аудио"))
        }

        if (response == "416\u0000") {
            Log.d("BluetoothConnectionManager", "Получен код 416 - DELETE_ERROR")
            sendEvent(ConnectionEvent.Error("Ошибка: ошибка удаления при загрузке списка аудио"))
        }
        // ПРИ ОБНОВЛЕНИИ - логируем ответ точки
        if (bluetoothUpdateManager?.isUpdating == true) {
            val pointAnswer = if (response.isNotEmpty()) response.dropLast(1) else ""
            val firstThreeDigits = pointAnswer.toIntOrNull()
            if (firstThreeDigits != null) {
                Log.d("BluetoothConnectionManager", "Получено числовое значение: $firstThreeDigits")
            } else {
                Log.d("BluetoothConnectionManager", "Полученное значение меньше 1000")
            }
            Log.d("BluetoothConnectionManager", "Отправка выполнена, CRC: $response")
        }
    }

    /**
     * Sets selectedDevice from the live GATT, which also covers the connect path that did not set
     * it. It then starts discovery, whose result arrives in onServicesDiscovered.
     */
    private fun onDeviceConnected(gatt: BluetoothGatt) {
        if (!hasBluetoothAndLocationPermissions(appContext)) {
            Log.w("BluetoothConnectionManager", "Нет разрешений для Bluetooth/Location, discoverServices невозможен")
            return
        }
        
        val deviceName = gatt.device.name
        Log.d("BluetoothConnectionManager", "Соединение установлено с ${deviceName ?: "Unknown"}")
        selectedDevice = gatt.device
        // Сбрасываем флаг обновления при успешном подключении
        bluetoothUpdateManager?.isUpdating = false
        try {
            gatt.discoverServices()
        } catch (e: SecurityException) {
            Log.e("BluetoothConnectionManager", "SecurityException при discoverServices(): ${e.localizedMessage}")
        }
    }


    /**
     * Callbacks are not delivered on the main thread by default. Each teardown below is posted to
     * the main looper, so disconnect() and isBusy are changed from that thread.
     */
    private val gattCallback = object : BluetoothGattCallback() {

        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    Log.d("BluetoothConnectionManager", "Подключено: ${gatt.device.address}")

                    // ПРОВЕРКА РАЗРЕШЕНИЙ ПЕРЕД discoverServices()
                    if (!hasBluetoothAndLocationPermissions(appContext)) {
                        Log.w("BluetoothConnectionManager259", "Нет разрешений для Bluetooth/Location, колбэк невозможен")
                        return
                    }

                    // Discovery is started before Connected is emitted. isRead is set so that the
                    // next descriptor write triggers one read of readChar.
                    onDeviceConnected(gatt)
                    sendEvent(ConnectionEvent.Connected)
                    isRead = true
                    currentCrc = gatt.device.name
                    val priority = gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)

                    if(isNosound) {
                        // The MTU is requested on selectedGatt, which is the GATT returned by
                        // connectGatt in performConnectToDevice.
                        selectedGatt?.requestMtu(300)
                    }
                    if (priority) {
                        Log.d("BluetoothConnectionManager", "Запрос высокого приоритета отправлен")
                    } else {
                        Log.e("BluetoothConnectionManager", "Не удалось запросить высокий приоритет")
                    }
                }

                BluetoothProfile.STATE_DISCONNECTED -> {
                    Log.d("BluetoothConnectionManager", "Отключено: ${gatt.device.address}")
                    // If disconnect() is already running, it does the cleanup, so only the flags
                    // are reset here. isBusy is forced false in either case.
                    isNosound = false
                    // при разрыве во время обновления сообщаем об ошибке
                    if (bluetoothUpdateManager?.isUpdating == true) {
                        sendEvent(ConnectionEvent.Error("Ошибка: устройство отключилось при загрузке списка аудио"))
                    }
                    // ПРОВЕРКА: если isBusy = false, то можно очищать стек
                    if (!isBusy) {
                        cleanupBleStack()
                    }
                    Log.d("BCM191", ": 4 disconnect BluetoothProfile.STATE_DISCONNECTED")
                    currentCrc= null
                    isBusy = false
                    isRead = false
                }

                else -> {
                    Log.d("BluetoothConnectionManager", "Состояние изменилось на $newState")
                }
            }
        }
    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        val services = gatt.services
        cachedServices = services
        // Сохраняем найденные сервисы


        Log.e("BluetoothConnectionManager", "сервисы нашлись: $status")
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothServiceManager.onServicesDiscovered(gatt)
            val deviceId = try {
                val uuid2 = UUID.nameUUIDFromBytes(BLEUtils.getDeviceIdentifier(appContext).toByteArray())
                uuid2
            } catch (e: Exception) {
                Log.e("BluetoothManager", "Ошибка при получении UUID: ${e.localizedMessage}")
                // If the identifier cannot be read, the CRC check is skipped and the connection is
                // left as it is.
                return
            }


            val  uuid = deviceId
            val  trimmedMACAddress = BLEUtils.convertUUIDTo12Format(uuid)
            val  crc = BLEUtils.calculateMACCRC32(trimmedMACAddress)

            // If BluetoothServiceManager finds no crc32Char, no check is made and the connection
            // stays open.
            if (BluetoothServiceManager.crc32Char != null) {
                val character = BluetoothServiceManager.crc32Char
                if (character != null) {
                BLEUtils.readCharacteristic(gatt, character) { resp ->
                    if (resp == null) {
                        // A null read is not repeated. After 100 ms the same characteristic is
                        // passed to onCharacteristicValueUpdated instead.
                        Log.e("BluetoothManager", "readCharacteristic вернул null, повторная попытка sendString...")
                        if (selectedDevice != null) {
                            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                                onCharacteristicValueUpdated(gatt, character, status)
                            }, 100)

                            } else {
                            Log.e("BluetoothManager", "Нет подключения, повторная попытка невозможна")
                        }
                        return@readCharacteristic
                    }
                    val responseString = String(resp, Charsets.UTF_8)
                    Log.d("BluetoothManager", "Проверка CRC в update: $responseString, ожидается: $crc")
                    if (responseString != crc + "\u0000" && responseString != "0\u0000" && responseString != "") {
                        android.os.Handler(android.os.Looper.getMainLooper()).post {
                            if (!isBusy) {
                                disconnect()
                            }
                        }
                    }
                }
                }
            }


        } else {
            Log.e("BluetoothConnectionManager", "Ошибка обнаружения сервисов, статус: $status")
        }
    }
        
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            bluetoothUpdateManager?.isUpdating
            // Notifications carry no status, so they are treated as successful.
            onCharacteristicValueUpdated(gatt, characteristic, BluetoothGatt.GATT_SUCCESS)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            bluetoothUpdateManager?.isUpdating
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            bluetoothUpdateManager?.isUpdating
            // Read completions pass on their real status, and onCharacteristicValueUpdated drops
            // those that failed.
            onCharacteristicValueUpdated(gatt, characteristic, status)
        }
        
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            Log.d("BluetoothConnectionManager", "Запись дескриптора завершена со статусом: $status")
            // После записи дескриптора автоматически читаем характеристику
            if (isRead && BluetoothServiceManager.readChar != null) {
                selectedGatt?.readCharacteristic(BluetoothServiceManager.readChar)
                isRead = false
            }
        }
        
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            // MTU and PHY results are only logged and change no state.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d("BluetoothManager", "MTU изменён на: $mtu")
            } else {
                Log.e("BluetoothManager", "Ошибка изменения MTU, статус: $status")
            }
        }
        
        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d("BluetoothManager", "PHY успешно обновлен: TX = $txPhy, RX = $rxPhy")
            } else {
                Log.e("BluetoothManager", "Ошибка при обновлении PHY: статус $status")
            }
        }
    }
}
