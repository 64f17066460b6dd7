/*
 * Streams a file to a connected Bluetooth LE device in 220-byte chunks and sends short admin
 * command strings for the other device operations. sendFile splits the file into packets and
 * starts the send loop. Each sendCurrentPacket call reads the packet index the device reports,
 * writes that packet and posts itself again on the main looper, until the index passes the last
 * packet and finishUpdate writes a CRC and disconnects. The loop and the command methods share
 * three flags: isUpdating, shouldStopUpdate and the packets list. resetState raises
 * shouldStopUpdate to halt any pending tick, and each operation lowers it again after its own
 * delay.
 */
package com.example.bluetoothmodule.Base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bignerdranch.android.domain.ConnectionEvent
import com.example.bluetoothmodule.Base.BLEUtils.calculateCombinedCRC32ByMerging
import com.example.bluetoothmodule.Base.BLEUtils.extractPacketIndex
import com.example.bluetoothmodule.Base.BLEUtils.toBigEndianByteArray
import com.example.bluetoothmodule.Base.BLEUtils.toBigEndianBytes

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A singleton that holds the upload state for the whole app, so calls from different screens act
 * on the same packets and flags.
 */
@SuppressLint("MissingPermission")
@Singleton
class BluetoothUpdateManager @Inject constructor() {

    private var currentPacketIndex = 0
    private var retryCounter = 0
    /**
     * Chunks of the file being sent, in order. Position 0 matches the device index 999 (see
     * sendCurrentPacket), and finishUpdate computes its CRC over the whole list.
     */
    var packets = mutableListOf<ByteArray>()
    /**
     * Set to true only by sendFile after the packets are built, and cleared by resetState. While
     * it is true, sendFile and startUpdate refuse to start another run, and the send loop keeps
     * rescheduling itself.
     */
    var isUpdating = false

    // Добавляем флаг для принудительной остановки
    private var shouldStopUpdate = false

    // Добавляем переменные для отслеживания дубликатов
    private var lastSentPacketIndex = -1
    private var duplicatePacketCount = 0
    /**
     * The number of consecutive sends of the same packet that triggers a disconnect in
     * checkForDuplicatePackets.
     */
    private val MAX_DUPLICATE_PACKETS = 20

    // Поток для прогресса
    val progressFlow = MutableSharedFlow<Float>()

    /**
     * Events are emitted from the IO scope, so a collector may receive them after the state that
     * caused them has already been reset.
     */
    private val _updateEventFlow = MutableSharedFlow<ConnectionEvent>()
    val updateEventFlow: SharedFlow<ConnectionEvent> = _updateEventFlow.asSharedFlow()

    /**
     * SupervisorJob keeps one failed emit from cancelling the other coroutines launched here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun sendUpdateEvent(event: ConnectionEvent) {
        scope.launch {
            _updateEventFlow.emit(event)
        }
    }

    private fun unselectPacket() {
        packets = mutableListOf()
        Log.d("BluetoothUpdateManager", "Пакеты очищены")
    }

    /**
     * Метод для полного сброса состояния системы
     * @param reason - причина сброса для логирования
     */
    fun resetState(reason: String = "неизвестно") {
        Log.d("BluetoothUpdateManager", "Сброс состояния системы - причина: $reason")
        Log.d("BluetoothUpdateManager", "Состояние до сброса: ${getSystemState()}")

        // Устанавливаем флаг остановки
        shouldStopUpdate = true

        // Сбрасываем все переменные состояния
        isUpdating = false
        // shouldStopUpdate stays true after a reset until some later code clears it, so any send
        // tick already posted to the main looper stops instead of sending.
        currentPacketIndex = 0
        retryCounter = 0

        // Очищаем пакеты
        packets.clear()

        // Сбрасываем дополнительные флаги
        lastSentPacketIndex = -1
        duplicatePacketCount = 0

        Log.d("BluetoothUpdateManager", "Состояние после сброса: ${getSystemState()}")
    }

    /**
     * Принудительная остановка всех операций
     */
    fun forceStop() {
        // Holds the stop flag for 500 ms. A loop tick waiting out its 20–100 ms delay sees the
        // flag and ends, and after that new operations can run.
        Log.w("BluetoothUpdateManager", "Принудительная остановка всех операций")
        resetState("принудительная остановка")

        Handler(Looper.getMainLooper()).postDelayed({
            // Сбрасываем флаг остановки после небольшой паузы
            shouldStopUpdate = false
            Log.d("BluetoothUpdateManager", "Система готова к новым операциям после принудительной остановки")
        }, 500)
    }

    /**
     * Возвращает текущее состояние системы для диагностики
     */
    fun getSystemState(): String {
        return "BluetoothUpdateManager State: " +
                "isUpdating=$isUpdating, " +
                "shouldStopUpdate=$shouldStopUpdate, " +
                "currentPacketIndex=$currentPacketIndex, " +
                "retryCounter=$retryCounter, " +
                "packetsCount=${packets.size}, " +
                "lastSentPacketIndex=$lastSentPacketIndex, " +
                "duplicatePacketCount=$duplicatePacketCount"
    }

    /**
     * Проверяет на дублированные пакеты и обрабатывает ситуацию
     * @param packetIndex - индекс текущего пакета
     * @param connectionManager - для принудительного disconnect при необходимости
     * @return true, если обнаружен дубликат и обработан, false - если можно отправлять
     */
    private fun checkForDuplicatePackets(packetIndex: Int, connectionManager: BluetoothConnectionManager): Boolean {
        // The counter only grows while the device keeps reporting the same index. Example: a first
        // send of packet 7 sets the count to 1, and the 20th send of packet 7 in a row reaches
        // MAX_DUPLICATE_PACKETS, which resets the state and disconnects.
        if (packetIndex == lastSentPacketIndex) {
            duplicatePacketCount++
            Log.w("BluetoothUpdateManager", "Обнаружен дубликат пакета $packetIndex, количество повторений: $duplicatePacketCount")

            if (duplicatePacketCount >= MAX_DUPLICATE_PACKETS) {
                Log.e("BluetoothUpdateManager", "Превышено максимальное количество повторений пакета $packetIndex ($duplicatePacketCount раз). Выполняем дисконнект.")
                sendUpdateEvent(ConnectionEvent.PointAnswer("OVERFLOW ERROR"))
                resetState("превышено количество повторений пакета")
                connectionManager.disconnect()
                return true
            }
        } else {
            // Новый пакет, сбрасываем счетчики
            lastSentPacketIndex = packetIndex
            // The first send of a new packet counts as one, not zero.
            duplicatePacketCount = 1
        }
        return false
    }

    fun sendCurrentPacket(connectionManager: BluetoothConnectionManager) {
        // Проверяем флаг остановки в первую очередь
        if (shouldStopUpdate) {
            // This also clears isUpdating, so a stop request ends the run even if resetState was
            // not called.
            Log.d("BluetoothUpdateManager", "Обновление остановлено, цикл отправки прерван.")
            isUpdating = false
            return
        }

        try {
            // The device drives the loop: it reports which packet it wants next, and this code
            // sends that packet again if the index has not moved.
            var packetIndex = extractPacketIndex(BluetoothServiceManager.adminReadChar?.value)

            // Progress is sampled only when the index is a multiple of 50, to limit emissions. abs
            // lets negative multiples match as well.
            if (abs(packetIndex) % 50 == 0) {
                val sampledIndex = packetIndex
                scope.launch {
                    try {
                        Log.d("BluetoothUpdateManager", "Индекс пакета: $sampledIndex")
                        // Example: index 1050 with 200 packets gives (1050-1000)/200 = 0.25. The
                        // coroutine reads packets.size when it runs, not when it was launched.
                        val progress = (sampledIndex-1000).toFloat() / packets.size.toFloat()
                        Log.d("BluetoothUpdateManager", "Прогресс обновления: $progress")
                        progressFlow.emit(progress)
                    } catch (e: Exception) {
                        Log.e("BluetoothUpdateManager", "Ошибка при обновлении прогресса: ${e.message}")
                    }
                }
            }
            // Indexes below 999, including 0 from an empty value, are raised to 999 so they select
            // packet 0.
            if (packetIndex < 999) {
                packetIndex = 999
            }
            Log.d("BluetoothUpdateManager", "Индекс пакета: $packetIndex")

            // Without the update characteristic the loop returns without rescheduling, so the run
            // stalls while isUpdating stays true.
            val characteristic = BluetoothServiceManager.updateCharacteristic ?: run {
                Log.d("BluetoothUpdateManager", "Характеристика для обновления не найдена.")
                return
            }

            // An index past the last packet means every chunk has been sent. With an empty file
            // the index 999 already gives 0 >= 0 and goes straight to finishing.
            if (packetIndex-999 >= packets.size) {
                finishUpdate(connectionManager)
                return
            }

            // Example: a reported index of 1005 selects packets[6], and its header number is 1006.
            val currentPacket = packets[packetIndex-999]
            val prefix = "b".toByteArray(Charsets.UTF_8)
            // The header number is packetIndex+1 narrowed to a Short, so it stays correct only
            // while packetIndex+1 is at most 32767.
            val packetNumberBytes = toBigEndianBytes((packetIndex+1).toShort())

            // The frame is the byte "b", then the 2-byte number, then up to 220 payload bytes.
            val data = ByteArrayOutputStream()
            data.write(prefix)
            data.write(packetNumberBytes)
            data.write(currentPacket)
            // The duplicate check runs after the frame is built but before the write, so the write
            // that would be the 20th repeat is never sent.
            val finalData = data.toByteArray()

            // Проверяем на дублированные пакеты
            if (checkForDuplicatePackets(packetIndex-999, connectionManager)) {
                Log.w("BluetoothUpdateManager", "Отправка пакета $packetIndex прервана из-за дубликатов")
                return
            }

            // Отправляем пакет
            connectionManager.selectedGatt?.let { gatt ->
                characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                // The write does not wait for an acknowledgement, so the fixed delay below is the
                // only pacing between packets.
                characteristic.value = finalData
                val success = gatt.writeCharacteristic(characteristic)
                Log.d("BluetoothUpdateManager", "Пакет ${packetIndex-999} отправлен: $success")
                // A rejected write gets a longer pause before the next attempt, which reads the
                // device index again rather than assuming it advanced.
                val delay = if(success) 20L else 60L
                Handler(Looper.getMainLooper()).postDelayed({
                    // Дополнительная проверка перед отправкой следующего пакета
                    if (isUpdating && !shouldStopUpdate) {
                        // The flags are checked again after the delay, so a stop or reset made
                        // during the wait ends the loop.
                        Handler(Looper.getMainLooper())
                            .post {
                                sendCurrentPacket(connectionManager)
                            }
                    } else {
                        Log.d("BluetoothUpdateManager", "Отправка следующего пакета отменена (обновление остановлено).")
                    }
                }, delay)
            } ?: run {
                // With no GATT connection nothing is written, and the same check runs again after
                // 100 ms while the update is still active.
                Log.w("BluetoothUpdateManager", "Нет GATT соединения, повторяем через 100ms")
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isUpdating && !shouldStopUpdate) {
                        Handler(Looper.getMainLooper())
                            .post { sendCurrentPacket(connectionManager) }
                    }
                }, 100)
            }
        } catch (e: Exception) {
            // Any exception ends the loop for good, because nothing is rescheduled after the
            // reset.
            Log.e("BluetoothUpdateManager", "Ошибка в sendCurrentPacket: ${e.message}")
            resetState("ошибка в sendCurrentPacket")
        }
    }

    fun cancelSend(connectionManager: BluetoothConnectionManager? = null) {
        // Resets the state first, so the loop stops even if the disconnect throws.
        try {
            // Полный сброс состояния при отмене
            resetState("отмена отправки")
            Log.d("BluetoothUpdateManager", "Отправка отменена пользователем")

            // Принудительно отключаемся от устройства, если передан connectionManager
            connectionManager?.let {
                Log.d("BluetoothUpdateManager", "Отмена загрузки, отключаемся от точки")
                it.disconnect()
            }
        } catch (e: Exception) {
            Log.e("BluetoothUpdateManager", "Ошибка в cancelSend: ${e.message}")
        }
    }

    fun sendFile(uri: Uri, context: Context, connectionManager: BluetoothConnectionManager) {
        // A second file is rejected while isUpdating is true, so the packets in use are never
        // rebuilt during a run.
        if (isUpdating) {
            Log.w("BluetoothUpdateManager", "Попытка отправки файла во время другой отправки. Операция отклонена.")
            return
        }

        try {
            // Полная очистка перед началом новой отправки
            resetState("отправка файла")

            // A null stream gives null fileData and leads to the IOException below.
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            val fileData: ByteArray? = inputStream?.use { it.readBytes() }

            if (fileData != null) {
                var offset = 0
                while (offset < fileData.size) {
                    // Example: a 500-byte file gives chunks of 220, 220 and 60 bytes.
                    val end = minOf(offset + 220, fileData.size)
                    val packetData = fileData.copyOfRange(offset, end)
                    packets.add(packetData)
                    Log.d("BluetoothManager", "Packets count: ${packets.size}")
                    offset = end
                }

                Log.i("BluetoothUpdateManager", "Подготовлено ${packets.size} пакетов для отправки")

                // Reports the packet count through a broadcast with the action
                // "didReceiveResponse".
                val intent = Intent("didReceiveResponse")
                intent.putExtra("response", "${packets.size} пакетов всего")
                context.sendBroadcast(intent)

                // Устанавливаем флаг начала обновления только после подготовки данных
                isUpdating = true
                // resetState raised the stop flag, and it must be cleared here or the first
                // sendCurrentPacket would stop at once.
                shouldStopUpdate = false

                // Запускаем отправку с небольшой задержкой
                Handler(Looper.getMainLooper()).postDelayed({
                    // Called without a device index yet, this usually clamps to 999 and sends
                    // packet 0.
                    Log.d("BluetoothUpdateManager", "Начинаем отправку пакетов...")
                    sendCurrentPacket(connectionManager)
                }, 100)

            } else {
                throw IOException("Ошибка чтения файла")
            }
        } catch (error: Exception) {
            // On failure, -1 is emitted on progressFlow as the error signal and the device is
            // disconnected.
            isUpdating = false
            Log.e("BluetoothManager", "Ошибка чтения файла: ${error.message}")
            scope.launch {
                progressFlow.emit(-1f)
            }
            Log.d("BluetoothUpdateManager", "Ошибка загрузки, отключаемся от точки")
            connectionManager.disconnect()
        }
    }

    /**
     * Only sends the "a" command. The file transfer itself starts in sendFile, and this method
     * does not set isUpdating.
     */
    fun startUpdate(connectionManager: BluetoothConnectionManager, audioNumber: Int) {
        // Проверяем, не идет ли уже другой процесс обновления или загрузки
        if (isUpdating) {
            Log.w("BluetoothUpdateManager", "Попытка старта обновления во время другой отправки. Операция отклонена.")
            return
        }

        // Полная очистка состояния перед началом нового цикла
        resetState("начало обновления аудио $audioNumber")

        // Запрашиваем увеличение MTU
        connectionManager.selectedGatt?.requestMtu(512)

        // Небольшая задержка перед отправкой команды
        Handler(Looper.getMainLooper()).postDelayed({
            // Сбрасываем флаг только при старте операции
            shouldStopUpdate = false

            // Отправляем команду
            Log.d("BluetoothUpdateManager", "Отправка команды начала обновления...")
            // The stop flag was held true for the 500 ms before this, which also gives the MTU
            // request time to settle.
            BluetoothCommandManager(connectionManager).sendStringAdmin("a$audioNumber")
        }, 500)
    }

    fun deleteUpdate(connectionManager: BluetoothConnectionManager, audioNumber: Int) {
        // The update characteristic must exist for the delete to be sent, even though only the
        // admin command path writes.
        val characteristic = BluetoothServiceManager.updateCharacteristic ?: run {
            Log.d("BluetoothUpdateManager", "Характеристика для обновления не найдена.")
            return
        }

        // Полный сброс состояния перед операцией удаления
        resetState("удаление аудио $audioNumber")

        // Небольшая задержка перед отправкой команды
        Handler(Looper.getMainLooper()).postDelayed({
            BluetoothCommandManager(connectionManager).sendStringAdmin("x$audioNumber")

            // После отправки команды удаления, сбрасываем флаг остановки с задержкой
            Handler(Looper.getMainLooper()).postDelayed({
                // The flag is cleared 1200 ms after the call (200 + 1000).
                shouldStopUpdate = false
                Log.d("BluetoothUpdateManager", "Удаление завершено, система готова к новой операции")
            }, 1000)

        }, 200)
    }

    fun removeAll(connectionManager: BluetoothConnectionManager) {
        // Полный сброс состояния перед операцией
        resetState("удаление всех аудио")

        // Same pattern as deleteUpdate: reset, send "z" after 200 ms, then clear the flag 1700 ms
        // after the call.
        Handler(Looper.getMainLooper()).postDelayed({
            BluetoothCommandManager(connectionManager).sendStringAdmin("z")

            // После отправки команды, сбрасываем флаг остановки с задержкой
            Handler(Looper.getMainLooper()).postDelayed({
                shouldStopUpdate = false
                Log.d("BluetoothUpdateManager", "Удаление всех файлов завершено")
            }, 1500)

        }, 200)
    }

    fun reset(connectionManager: BluetoothConnectionManager) {
        // Полный сброс состояния перед операцией
        resetState("сброс устройства")

        // Uses sendStringAdminW, and keeps the stop flag for the longest time, 2200 ms in total.
        Handler(Looper.getMainLooper()).postDelayed({
            BluetoothCommandManager(connectionManager).sendStringAdminW("f")

            // После отправки команды, сбрасываем флаг остановки с задержкой
            Handler(Looper.getMainLooper()).postDelayed({
                shouldStopUpdate = false
                Log.d("BluetoothUpdateManager", "Сброс устройства завершен")
            }, 2000)

        }, 200)
    }

    fun fetchAudio(connectionManager: BluetoothConnectionManager) {
        // Полный сброс состояния перед операцией
        resetState("запрос списка аудио")

        Log.d("BluetoothUpdateManager", "Запрос списка аудио файлов...")
        // Both a GATT handle and a selected device are required. Otherwise an Error event goes
        // through the connection manager and no command is sent.
        if (connectionManager.selectedGatt != null && connectionManager.selectedDevice != null) {
            Handler(Looper.getMainLooper()).postDelayed({
                shouldStopUpdate = false
                Log.d("BluetoothUpdateManager", "Отправляем команду sendStringAdminW('w')")
                BluetoothCommandManager(connectionManager).sendStringAdminW("w")

                // После отправки команды логируем завершение с задержкой
                Handler(Looper.getMainLooper()).postDelayed({
                    Log.d("BluetoothUpdateManager", "Запрос списка аудио завершен")
                }, 2000)

            }, 300)
        } else {
            Log.e("BluetoothUpdateManager", "Ошибка: устройство не подключено при запросе списка аудио")
            // The reset above still ran, and shouldStopUpdate stays true because the delayed clear
            // is never scheduled on this path.
            connectionManager.sendEvent(ConnectionEvent.Error("Ошибка: устройство не подключено при загрузке списка аудио"))
        }
    }

    fun fetchMemory(connectionManager: BluetoothConnectionManager) {
        // Полный сброс состояния перед операцией
        resetState("запрос информации о памяти")

        Log.d("BluetoothUpdateManager", "Запрос информации о памяти...")

        // Clears the flag before sending "h". The later post only logs and does not wait for a
        // reply.
        Handler(Looper.getMainLooper()).postDelayed({
            shouldStopUpdate = false
            BluetoothCommandManager(connectionManager).sendStringAdminW("h")

            // После отправки команды логируем завершение с задержкой
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d("BluetoothUpdateManager", "Запрос информации о памяти завершен")
            }, 2000)

        }, 300)
    }

    fun finishUpdate(connectionManager: BluetoothConnectionManager) {
        val characteristic = BluetoothServiceManager.updateCharacteristic ?: run {
            Log.d("BluetoothUpdateManager", "Характеристика для обновления не найдена.")
            resetState("завершение обновления - нет характеристики")
            return
        }

        val gatt = connectionManager.selectedGatt ?: run {
            resetState("завершение обновления - нет GATT")
            return
        }

        // The CRC is computed now, before the delayed write, while packets still holds the data.
        // resetState empties the list 1500 ms later.
        val crc32Value = calculateCombinedCRC32ByMerging(packets)
        val crc32Bytes = toBigEndianByteArray(crc32Value)
        Log.d("BluetoothUpdateManager", "crc32: ${crc32Value}")
        val openPrefix = "c".toByteArray(Charsets.UTF_8)
        // The frame is the byte "c" followed by the CRC bytes.
        val data = openPrefix + crc32Bytes

        // Unlike the data packets, this write uses the default write type, so it asks the device
        // for a response.
        Handler(Looper.getMainLooper()).postDelayed({
            characteristic.value = data
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            val success = gatt.writeCharacteristic(characteristic)
            Log.d("BluetoothUpdateManager", "Отправлен finishUpdate с CRC ${crc32Value}: $success")

            // 1.0 progress is emitted only if the write was accepted. The disconnect below happens
            // in either case.
            if (success) {
                scope.launch {
                    progressFlow.emit(1.0f)
                }
            }

            // Полный сброс после завершения обновления
            Handler(Looper.getMainLooper()).postDelayed({
                // The reset at this point raises shouldStopUpdate, so any send tick still pending
                // ends instead of sending again.
                resetState("завершение обновления")
                Log.d("BluetoothUpdateManager", "Загрузка завершена, отключаемся от точки")
                connectionManager.disconnect()

                // Дополнительная задержка перед сбросом флага остановки
                Handler(Looper.getMainLooper()).postDelayed({
                    // New operations can start about 2500 ms after finishUpdate was called.
                    shouldStopUpdate = false
                    Log.d("BluetoothUpdateManager", "Обновление полностью завершено, система готова к новым операциям")
                }, 1000)
            }, 500)
        }, 1000)
    }
}
