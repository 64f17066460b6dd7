/*
 * Builds short text commands and writes them to the connected BLE peripheral through the shared
 * command queue in BluetoothServiceManager. Each public sender first checks that the connection
 * manager has a selected GATT and device. A private builder then encodes the message, usually with
 * an identifier suffix derived from this phone, and enqueues a write closure before starting the
 * queue. Ordinary commands go to writeChar and admin commands go to updateCharacteristic. The
 * characteristics and the queue are shared state that must already be set, because a missing
 * characteristic or queue drops the command. sendPause adds a gate: it reads a CRC, then the play
 * state, and only then sends its command.
 */
package com.example.bluetoothmodule.Base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.util.Log
import com.example.bluetoothmodule.Base.BLEUtils.calculateMACCRC32
import com.example.bluetoothmodule.Base.BLEUtils.convertUUIDTo12Format
import com.example.bluetoothmodule.Base.BLEUtils.getDeviceIdentifier
import com.example.bluetoothmodule.Base.BLEUtils.readCharacteristic
import com.example.bluetoothmodule.Base.BLEUtils.readCharacteristicPlay
import com.example.bluetoothmodule.Base.BluetoothServiceManager.bleCommandQueue
import com.example.bluetoothmodule.Base.BluetoothServiceManager.crc32Char
import com.example.bluetoothmodule.Base.BluetoothServiceManager.isPlaying
import com.example.bluetoothmodule.Base.BluetoothServiceManager.updateCharacteristic
import com.example.bluetoothmodule.Base.BluetoothServiceManager.writeChar
import java.util.UUID

/**
 * Keeps no state besides connectionManager. It reads selectedGatt, selectedDevice and appContext
 * again on every call, so commands always target the device selected at that moment.
 */
class BluetoothCommandManager(private val connectionManager: BluetoothConnectionManager) {

    /**
     * Both selectedGatt and selectedDevice must be non-null. The device is used only for this
     * check. The message is then sent by performSendString, which appends the identifier suffix.
     */
    @SuppressLint("MissingPermission")
    fun sendString(message: String) {
        
        val gatt = connectionManager.selectedGatt
        val device = connectionManager.selectedDevice
        if (gatt == null || device == null){
            Log.e("BluetoothCommandManager","Нет подключения, sendString остановлен")
            return
        }else{
            performSendString(gatt, message)
        }

    }

    /**
     * Takes the same guard as sendString. The payload is prefix, then identifier, then message,
     * and any trailing digits of message are sent as one raw byte instead of text.
     */
    @SuppressLint("MissingPermission")

    fun sendStringW(prefix: String, message: String) {
        
        val gatt = connectionManager.selectedGatt
        val device = connectionManager.selectedDevice
        if (gatt == null || device == null){
            Log.e("BluetoothCommandManager","Нет подключения, sendString остановлен")
            return
        }else{
            performSendStringW(gatt, prefix, message)
        }

    }

    /**
     * Sends the message bytes exactly as given, with no identifier suffix, to
     * updateCharacteristic.
     */
    @SuppressLint("MissingPermission")
    fun sendStringAdmin(message: String) {
        val gatt = connectionManager.selectedGatt
        val device = connectionManager.selectedDevice

        if (gatt == null || device == null) {
            Log.e("BluetoothCommandManager", "Нет подключения, sendString остановлен")
            return
        }

        Log.d("BluetoothCommandManager", "Вызываем sendStringAdmin с сообщением: $message")

        performSendStringAdmin(gatt, message)
    }


    /**
     * Admin counterpart of sendString: the identifier suffix is appended, but the write goes to
     * updateCharacteristic with the admin queue settings.
     */
    @SuppressLint("MissingPermission")
    fun sendStringAdminW(message: String) {
        val gatt = connectionManager.selectedGatt
        val device = connectionManager.selectedDevice

        if (gatt == null || device == null) {
            Log.e("BluetoothCommandManager", "Нет подключения, sendString остановлен")
            return
        }

        Log.d("BluetoothCommandManager", "Вызываем sendStringAdminW с сообщением: $message")

        performSendStringAdminW(gatt, message)
    }



    private fun performSendString(gatt: BluetoothGatt, message: String) {
        // nameUUIDFromBytes produces a name-based MD5 UUID, so the same identifier always yields
        // the same UUID and therefore the same suffix on every call.
        val deviceName = getDeviceIdentifier(connectionManager.appContext)
        val deviceUUID: UUID =
            try {
                UUID.nameUUIDFromBytes(deviceName.toByteArray())
            } catch (e: Exception) {
                Log.e("BluetoothCommandManager", "Ошибка получения UUID: ${e.localizedMessage}")
                // Returns from performSendString on failure, so nothing is enqueued.
                return
            }

        val formattedUUID = convertUUIDTo12Format(deviceUUID)
        // The suffix always comes last, so getInfo sends "c" followed by the converted identifier.
        val fullMessage = message + formattedUUID
        val messageBytes = fullMessage.toByteArray()

        // A null writeChar ends the call silently, without a log entry.
        val characteristic = writeChar ?: return
        bleCommandQueue?.apply {
            enqueue({
                // The value is assigned when the queue runs the closure, not when it is enqueued.
                // Every ordinary write shares this characteristic object, so setting it earlier
                // would let a later enqueue overwrite this payload before it is sent.
                characteristic.value = messageBytes
                val characteristicUuid = characteristic.uuid
                Log.d("BluetoothCommandManager", "Начало записи  $characteristicUuid, $fullMessage")
                // The closure reports writeCharacteristic's Boolean, or false if the call throws,
                // so the queue sees a refused write and an exception the same way.
                return@enqueue try {
                    val result =
                        gatt.writeCharacteristic(characteristic)
                                        Log.d("BluetoothCommandManager", "writeCharacteristic: $result")
                    result
                } catch (e: Exception) {
                    Log.e("BluetoothCommandManager", "Ошибка writeCharacteristic: ${e.localizedMessage}")
                    false
                }
            }, 0, 3, 50L)
        }
        // start is called after every enqueue. If bleCommandQueue is null, both calls do nothing
        // and the command is lost.
        bleCommandQueue?.start()
    }


    private fun performSendStringW(gatt: BluetoothGatt, prefix: String, message: String) {
        val deviceName = getDeviceIdentifier(connectionManager.appContext)
        val deviceUUID: UUID = try {
            UUID.nameUUIDFromBytes(deviceName.toByteArray())
        } catch (e: Exception) {
            Log.e("BluetoothCommandManager", "Ошибка получения UUID: ${e.localizedMessage}")
            return
        }

        val formattedUUID = convertUUIDTo12Format(deviceUUID)
        val inputString = "$prefix$formattedUUID"

        // For example, "ab" + id + "300" becomes base "ab" + id with number 255, and "07" gives 7.
        // Only the message's trailing digits are taken; digits ending the identifier stay in it.
        val (messageText, extractedNumber) = extractTrailingNumber(message)
        val baseMessage = inputString + messageText
        val messageBytes = baseMessage.toByteArray()

        val finalBytes = if (extractedNumber != null) {
            // toByte turns 255 into -1 in Kotlin's signed Byte, but the bit pattern 0xFF is what
            // goes out. For example, prefix "p" and message "v300" give the bytes of "p" + id +
            // "v", followed by 0xFF.
            messageBytes + extractedNumber.toByte()
        } else {
            messageBytes
        }

        val characteristic = writeChar ?: return
        bleCommandQueue?.apply {
            enqueue({
                characteristic.value = finalBytes
                val characteristicUuid = characteristic.uuid
                // Logs the payload as hex because the final byte may not be printable text.
                Log.d("BluetoothCommandManager", "Начало записи $characteristicUuid, данные: ${finalBytes.joinToString("") { "%02X ".format(it) }}")
                return@enqueue try {
                    val result = gatt.writeCharacteristic(characteristic)
                    Log.d("BluetoothCommandManager", "writeCharacteristic: $result")
                    result
                } catch (e: Exception) {
                    Log.e("BluetoothCommandManager", "Ошибка writeCharacteristic: ${e.localizedMessage}")
                    false
                }
            }, 0, 3, 50L)
        }
        bleCommandQueue?.start()
    }
    // Splits off trailing digits and clamps them to a single byte value (0..255)
    private fun extractTrailingNumber(input: String): Pair<String, Int?> {
        // Java's \d matches only ASCII 0-9. Anchored with $, find returns the leftmost start of
        // the trailing digit run, so the whole run is matched: "a12" yields "12", not "2".
        val regex = Regex("(\\d+)$")
        val matchResult = regex.find(input)
        return if (matchResult != null) {
            val numberString = matchResult.value
            // A digit run too large for Int makes toIntOrNull return null. The digits are still
            // removed below, but no byte is appended.
            val number = numberString.toIntOrNull()?.coerceIn(0,255)
            // Drops exactly the matched digits, so "vol07" becomes "vol" with the number 7.
            val updatedInput = input.substring(0, input.length - numberString.length)
            Pair(updatedInput, number)
        } else {
            // Input without trailing digits, including the empty string, is returned unchanged
            // with a null number.
            Pair(input, null)
        }
    }
    private fun performSendStringWOld(gatt: BluetoothGatt, prefix: String, message: String) {
        val deviceName = getDeviceIdentifier(connectionManager.appContext)
        val deviceUUID: UUID =
            try {
                UUID.nameUUIDFromBytes(deviceName.toByteArray())
            } catch (e: Exception) {
                Log.e("BluetoothCommandManager", "Ошибка получения UUID: ${e.localizedMessage}")
                return
            }

        val formattedUUID = convertUUIDTo12Format(deviceUUID)
        val fullMessage = prefix + formattedUUID + message
        val messageBytes = fullMessage.toByteArray()

        val characteristic = writeChar ?: return
        bleCommandQueue?.apply {
            enqueue({
                characteristic.value = messageBytes
                val characteristicUuid = characteristic.uuid
                Log.d("BluetoothCommandManager", "Начало записи  $characteristicUuid, $fullMessage")
                return@enqueue try {
                    val result =
                        gatt.writeCharacteristic(characteristic)
                    Log.d("BluetoothCommandManager", "writeCharacteristic: $result")
                    result
                } catch (e: Exception) {
                    Log.e("BluetoothCommandManager", "Ошибка writeCharacteristic: ${e.localizedMessage}")
                    false
                }
            }, 0, 3, 50L)
        }
        bleCommandQueue?.start()
    }

    /**
     * Builds the same identifier suffix as performSendString but writes to updateCharacteristic.
     * When that characteristic is missing, it logs an error rather than returning silently as the
     * writeChar path does.
     */
    @SuppressLint("MissingPermission")
    private fun performSendStringAdminW(gatt: BluetoothGatt, message: String) {
        val deviceName = getDeviceIdentifier(connectionManager.appContext)  // Получаем имя устройства
        val deviceUUID: UUID = try {
            UUID.nameUUIDFromBytes(deviceName.toByteArray())  // Генерируем UUID из имени устройства
        } catch (e: Exception) {
            Log.e("BluetoothCommandManager", "Ошибка получения UUID: ${e.localizedMessage}")
            return
        }

        val formattedUUID = convertUUIDTo12Format(deviceUUID)  // Преобразуем UUID в формат 12 символов
        val fullMessage = message + formattedUUID  // Присоединяем к сообщению
        val messageBytes = fullMessage.toByteArray()  // Преобразуем в байты

        Log.d("BluetoothCommandManager", "performSendStringAdminW: fullMessage = $fullMessage")


        // Получаем характеристику для записи (updateCharacteristic)
        updateCharacteristic?.let { characteristic ->
            Log.d("BluetoothCommandManager", "Характеристика найдена, добавляем команду в очередь")

            // Добавляем команду в очередь для асинхронной отправки
            bleCommandQueue?.enqueue(
                command = {
                    characteristic.value = messageBytes  // Присваиваем данные характеристике
                    val uuid = characteristic.uuid  // Получаем UUID характеристики
                    Log.d("BluetoothCommandManager", "Начало записи  $uuid, $fullMessage")

                    // Пытаемся записать данные в характеристику
                    return@enqueue try {
                        val result = gatt.writeCharacteristic(characteristic)  // Запись данных в характеристику
                        Log.d("BluetoothCommandManager", "writeCharacteristic: $result")
                        result  // Возвращаем результат записи
                    } catch (e: Exception) {
                        Log.e("BluetoothCommandManager", "Ошибка writeCharacteristic: ${e.localizedMessage}")
                        false  // Если ошибка, возвращаем false
                    }
                },
                priority = 1,  // Приоритет команды
                maxRetries = 5,  // Максимальное количество попыток
                baseDelay = 40L  // Задержка между попытками
            )
            // start runs only inside let, so the queue is started only when updateCharacteristic
            // exists.
            bleCommandQueue?.start()
        } ?: run {
            Log.e("BluetoothCommandManager", "updateCharacteristic не найдена!")  // Ошибка, если характеристика не найдена
        }
    }


    /**
     * The payload is just the UTF-8 bytes of message, so sendStringAdmin("abc") writes 61 62 63
     * with no suffix.
     */
    @SuppressLint("MissingPermission")
    private fun performSendStringAdmin(gatt: BluetoothGatt, message: String) {
        val messageBytes = message.toByteArray()  // Преобразуем сообщение в массив байтов

        Log.d("BluetoothCommandManager", "performSendStringAdmin: fullMessage = $message")

        // Получаем характеристику для записи (updateCharacteristic)
        updateCharacteristic?.let { characteristic ->
            Log.d("BluetoothCommandManager", "Характеристика найдена, добавляем команду в очередь")

            // Добавляем команду в очередь для асинхронной отправки
            bleCommandQueue?.enqueue(
                command = {
                    characteristic.value = messageBytes // Записываем данные в характеристику
                    val uuid = characteristic.uuid // Получаем UUID характеристики
                    Log.d("BluetoothCommandManagerad", "Начало записи $uuid, $message")

                    // Пытаемся записать данные в характеристику
                    return@enqueue try {
                        val result = gatt.writeCharacteristic(characteristic) // Запись данных в характеристику
                        Log.d("BluetoothCommandManagerad", "writeCharacteristic: $result")
                        result // Возвращаем результат записи
                    } catch (e: Exception) {
                        Log.e("BluetoothCommandManagerad", "Ошибка writeCharacteristic: ${e.localizedMessage}")
                        false // Если ошибка, возвращаем false
                    }
                },
                priority = 1, // Приоритет команды
                maxRetries = 5, // Максимальное количество попыток
                baseDelay = 40L // Задержка между попытками
            )
            bleCommandQueue?.start()
        } ?: run {
            Log.e("BluetoothCommandManager", "updateCharacteristic не найдена для sendStringAdmin!") // Ошибка, если характеристика не найдена
        }

    }


    /**
     * Each wrapper sends a single letter. The meaning depends on the characteristic: "h" is
     * sendSoundDown via writeChar but fetchMemory via updateCharacteristic. Likewise, "f" is
     * sendStop versus reset, and "w" is sendFetchState versus fetchAudio.
     */
    fun getInfo() = sendString("c")
    fun sendPlayMain() = sendString("d")
    fun sendSoundUp() = sendString("g")
    fun sendSoundDown() = sendString("h")
    fun sendFetchState() = sendString("w")

    /**
     * Logs the call, then sends "w" on the admin path with the identifier suffix.
     */
    fun fetchAudio() {
        Log.d("BluetoothCommandManager", "Вызываем fetchAudio() -> sendStringAdminW('w')")
        sendStringAdminW("w")
    }
    fun fetchMemory() = sendStringAdminW("h")
    fun sendStop() = sendString("f")
    fun sendPlaySlow() = sendString("x")
    fun sendPlayMedium() = sendString("y")
    fun sendPlayFast() = sendString("z")

    fun reset() = sendStringAdminW("f")
    /**
     * Sends "r" on the ordinary writeChar path with the identifier suffix.
     */
    fun continueSession() = sendString("r")

    /**
     * Reads through the gatt it is given, but the final "e" is sent through sendString, which uses
     * connectionManager.selectedGatt. The steps are strictly ordered: CRC read, then play-state
     * read, then write.
     */
    @SuppressLint("MissingPermission")
    fun sendPause(gatt: BluetoothGatt) {
        val device = connectionManager.selectedDevice ?: return
        val deviceName = getDeviceIdentifier(connectionManager.appContext)
        val deviceUUID: UUID =
            try {
                UUID.nameUUIDFromBytes(deviceName.toByteArray())
            } catch (e: Exception) {
                Log.e("BluetoothCommandManager", "Ошибка получения UUID: ${e.localizedMessage}")
                return
            }
        val formattedUUID = convertUUIDTo12Format(deviceUUID)
        // The expected CRC is computed over the same suffix that the other commands append.
        val expectedCRC = calculateMACCRC32(formattedUUID)
        val crcChar = crc32Char ?: return

        readCharacteristic(gatt, crcChar) { data ->
            if (data != null) {
                // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
                // Android.
                val crcMatch = String(data)
                Log.d(
                    "BluetoothCommandManager",
                    "Проверка CRC в sendPause: $crcMatch, ожидается: $expectedCRC"
                )
                // The device answers with a NUL-terminated CRC string
                if (crcMatch == "$expectedCRC\u0000") {
                    val playChar = isPlaying!!
                    // Only a true play state sends "e". A false result, null CRC data or a CRC
                    // mismatch ends the chain without a write.
                    readCharacteristicPlay(gatt, playChar) { result ->
                        if (result) {
                            // sendString runs its own connection guard again and appends the
                            // identifier suffix to "e".
                            sendString("e")
                        }
                    }
                }
            }
        }
    }

}
