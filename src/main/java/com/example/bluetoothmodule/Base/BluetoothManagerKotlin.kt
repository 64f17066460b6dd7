/*
 * Manages Bluetooth LE scanning and device connection, and exposes one merged stream of connection
 * and update events. Scans run with no filter. Only advertisements whose name contains the device
 * tag are emitted as DeviceItem values, and they are checked against currentCrc and crc1. Start,
 * stop and restart all take scanLock and share the isScanning flag and the single scanCallback
 * instance. Device commands go through commandManager, and update and file work goes through
 * bluetoothUpdateManager. Both use the same connectionManager, so they act on whatever connection
 * connectToDevice opened. Scan errors emit an Error event and, for some codes, show a dialog and
 * restart the scan.
 */
package com.example.bluetoothmodule.Base

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bignerdranch.android.domain.BluetoothManagerInterface
import com.bignerdranch.android.domain.ConnectionEvent
import com.bignerdranch.android.domain.DeviceItem

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn

/**
 * Implements BluetoothManagerInterface and builds its own connectionManager and commandManager
 * from the injected context and bluetoothUpdateManager.
 */
class BluetoothManagerKotlin @Inject constructor(
    private val context: Context,
    private val bluetoothUpdateManager: BluetoothUpdateManager) : BluetoothManagerInterface {
    /**
     * Only showBluetoothResetDialog increments this, and nothing in this class resets it, so every
     * call after the first one shows the dialog.
     */
    private var bluetoothResetDialogCallCount = 0 // Счётчик вызовов
    private val connectionManager: BluetoothConnectionManager =
        BluetoothConnectionManager(context, bluetoothUpdateManager)
    /**
     * Built on the same connectionManager instance, so commands travel over the connection opened
     * by connectToDevice.
     */
    private var commandManager = BluetoothCommandManager(connectionManager)
    /**
     * startScanning, stopScanning and restartScanning change this under scanLock, but onScanFailed
     * and the delayed restart write it outside the lock.
     */
    private var isScanning = false
    private val mgr: BluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val bluetoothAdapter: BluetoothAdapter = mgr.adapter
    /**
     * Only disconnect sets this. It starts at 0, so the first connect after creation is never
     * delayed.
     */
    private var lastTimeConnect = 0L
    /**
     * Holds the progress collector started by sendMediaFile, so at most one collector is kept.
     */
    private var uploadJob: Job? = null



    /**
     * With a SupervisorJob, a failing child coroutine (device emits, shared event flow) does not
     * cancel the scope or its other children. The work runs on the IO dispatcher.
     */
    private val deviceSendScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Merges update and connection events into one hot flow. With WhileSubscribed, the upstream
     * flows are collected only while someone subscribes. With replay 0, late subscribers get no
     * past events, and events emitted while no one listens are lost.
     */
    private val combinedEventFlow = merge(
        bluetoothUpdateManager.updateEventFlow,
        connectionManager.connectEventFlow
    ).shareIn(
        scope = deviceSendScope,
        started = SharingStarted.WhileSubscribed(),
        replay = 0
    )

    override val connectEventFlow: SharedFlow<ConnectionEvent> = combinedEventFlow

    /**
     * Routes through connectionManager, so the event reaches subscribers through the merged
     * connectEventFlow.
     */
    private fun sendEvent(event: ConnectionEvent) {
        connectionManager.sendEvent(event)
    }

    /**
     * Passes the value unchanged with the "q" prefix. No range or format check is done here.
     */
    override fun sendVolumeToPoint(numberToSend: String) {
        Log.e("BMK60", "SEND VOLUME: $numberToSend")
        commandManager.sendStringW("q", numberToSend)
    }

    override fun sendBoostToPoint(numberToSend: String) {

        Log.e("BMK60", "SEND BOOST: $numberToSend")
        commandManager.sendStringW("t", numberToSend)
    }

    /**
     * Sends the "j" prefix with an empty payload. The reply, if any, arrives through the event
     * flows, not through this call.
     */
    override fun sendRequestGetInfoVolumeToPoint() {
        Log.e("BMK60", "REQUEST FOR GET VOLUME & BOOST")
        commandManager.sendStringW("j", "")
    }

    override fun sendStringAdmin(message: String) {
        Log.d("BMK60", "SEND ADMIN: $message")
        commandManager.sendStringAdmin(message)
    }

    private val scanLock = Any()
    /**
     * A default MutableSharedFlow has no replay and no buffer, so emit suspends until every
     * current collector takes the item, and an item emitted with no collectors is dropped.
     */
    private val _discoveredDevice = MutableSharedFlow<DeviceItem>()
    override val discoveredDeviceFlow: SharedFlow<DeviceItem> get() = _discoveredDevice

    /**
     * Checks run in this order: permissions, stack check, adapter enabled, not already scanning,
     * scanner present. Any failed check returns without starting a scan and without changing
     * isScanning.
     */
    override fun startScanning() {
        if (!hasBluetoothAndLocationPermissions(context)) {
            Log.w("BluetoothManagerKotlin", "Нет разрешений для Bluetooth/Location, сканирование не запущено")
            return
        }
        synchronized(scanLock) {
            try {
                // Проверка на переполнение стека вызовов
                if (BluetoothDiagnostics.checkStackOverflow()) {
                    // Стек переполнен - выполняем очистку
                    Log.e("BluetoothManagerKotlin", "Обнаружено переполнение стека, выполняем экстренную очистку")
                    BluetoothDiagnostics.emergencyCleanup(bluetoothUpdateManager)
                    // Returns after cleanup without scanning. The caller has to call startScanning
                    // again.
                    return
                }

                if (!bluetoothAdapter.isEnabled) {
                    Log.e("BluetoothManager", "Bluetooth отключён")
                    return
                }
                // Blocks a second startScan with the same callback while one is active.
                if (isScanning) {
                    Log.d("BluetoothManager", "Сканирование уже запущено")
                    return
                }
                val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
                if (bluetoothLeScanner == null) {
                    Log.e("BluetoothManager", "bluetoothLeScanner вернул null")
                    return
                }
                try {
                    // A null filter list means every nearby advertisement reaches scanCallback,
                    // which does its own name filtering. On Android 12 and later, setLegacy(false)
                    // also reports extended advertisements.
                    bluetoothLeScanner.startScan(null, // без фильтрации
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            ScanSettings.Builder()
                                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                .setLegacy(false)
                                .build()
                        } else {
                            ScanSettings.Builder()
                                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                .build()
                        },
                        scanCallback
                    )

                    // Set only once startScan has returned without throwing.
                    isScanning = true
                    Log.d("BluetoothManager", "Сканирование запущено успешно")
                } catch (e: SecurityException) {
                    Log.e(
                        "BluetoothManager",
                        "SecurityException при запуске сканирования: ${e.localizedMessage}"
                    )
                    isScanning = false 
                    // Пытаемся исправить ошибку перезапуском сканирования
                    restartScanning()
                } catch (e: Exception) {
                    Log.e(
                        "BluetoothManager",
                        "Exception при запуске сканирования: ${e.localizedMessage}"
                    )
                    isScanning = false
                }
            } catch (e: Exception) {
                Log.e("BluetoothManager", "Критическая ошибка в startScanning: ${e.message}")
                isScanning = false
            }
        }
    }

    /**
     * Uses the same permission check and scanLock as startScanning, so a stop never overlaps a
     * start or restart.
     */
    override fun stopScanning() {
        if (!hasBluetoothAndLocationPermissions(context)) {
            Log.w("BluetoothManagerKotlin", "Нет разрешений для Bluetooth/Location, остановка сканирования невозможна")
            return
        }
        synchronized(scanLock) {
            try {
                // The flag is cleared before the checks below. A later startScanning is then not
                // blocked even if this returns early or stopScan throws.
                if (isScanning) {
                    // Сбрасываем флаг сразу
                    isScanning = false
                    
                    // Проверяем, включен ли Bluetooth перед вызовом stopScan
                    if (!bluetoothAdapter.isEnabled) {
                        Log.w("BluetoothManager", "Bluetooth is disabled. No need to call stopScan.")
                        return
                    }
                    
                    val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
                    if (bluetoothLeScanner == null) {
                        Log.e("BluetoothManagerKotlin", "Cannot stop: BluetoothLeScanner is null (BT off?)")
                        return
                    }
                    
                    try {
                        // Must be the same callback object passed to startScan, otherwise the
                        // framework does not match the running scan.
                        bluetoothLeScanner.stopScan(scanCallback)
                        Log.d("BluetoothManagerKotlin", "Сканирование остановлено")
                    } catch (e: Exception) {
                        Log.e("BluetoothManagerKotlin", "StopScan failed: ${e.message}")
                    }
                } else {
                    Log.d("BluetoothManager", "stopScanning called, but not currently scanning.")
                }
            } catch (e: SecurityException) {
                Log.e("BluetoothManager", "SecurityException в stopScanning: ${e.localizedMessage}")
                isScanning = false
                restartScanning()
            } catch (e: Exception) {
                Log.e("BluetoothManager", "Критическая ошибка в stopScanning: ${e.message}")
                isScanning = false
            }
        }
    }


    /**
     * Перезапускает сканирование Bluetooth LE
     */
    fun restartScanning() {
        if (!hasBluetoothAndLocationPermissions(context)) {
            Log.w("BluetoothManagerKotlin", "Нет разрешений для Bluetooth/Location, перезапуск сканирования невозможен")
            return
        }
        synchronized(scanLock) {
            try {
                val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
                if (bluetoothLeScanner != null) {
                    // If a scan is active, it is stopped now and restarted after 200 ms. Otherwise
                    // the work is handed to startScanning, which takes the same scanLock again;
                    // JVM monitors are reentrant.
                    if (isScanning) {
                        try {
                            bluetoothLeScanner.stopScan(scanCallback)
                            // Cleared only if stopScan did not throw. The delayed restart is
                            // posted either way.
                            isScanning = false
                            Log.d("BluetoothManagerKotlin", "Сканирование остановлено для перезапуска")
                        } catch (e: Exception) {
                            Log.e("BluetoothManagerKotlin", "Ошибка при остановке сканирования: ${e.message}")
                        }
                        // Даем время на остановку перед повторным запуском
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Runs on the main thread after the delay, outside scanLock, with the
                            // scanner captured before the delay. If startScan throws here,
                            // isScanning stays as it was left.
                            try {
                                bluetoothLeScanner.startScan(
                                    null,
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        ScanSettings.Builder()
                                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                            .setLegacy(false)
                                            .build()
                                    } else {
                                        ScanSettings.Builder()
                                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                            .build()
                                    },
                                    scanCallback
                                )
                                isScanning = true
                                Log.d("BluetoothManagerKotlin", "Сканирование перезапущено успешно")
                            } catch (e: Exception) {
                                Log.e("BluetoothManagerKotlin", "Ошибка при перезапуске сканирования: ${e.message}")
                            }
                        }, 200) // Задержка 200мс
                    } else {
                        // Если сканирование не было запущено, просто запускаем
                        startScanning()
                    }
                } else {
                    Log.e("BluetoothManagerKotlin", "bluetoothLeScanner вернул null")
                }
            } catch (e: Exception) {
                Log.e("BluetoothManagerKotlin", "Критическая ошибка в restartScanning: ${e.message}")
            }
        }
    }

    /**
     * One instance is shared by every start, stop and restart, and stopScan needs that same
     * instance.
     */
    @SuppressLint("MissingPermission")
    private val scanCallback = object : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            try {
                // Exceptions anywhere in handling are caught below and logged, so one bad result
                // never reaches the scanner thread.
                val device = result.device
                val rssi = result.rssi
                val deviceName = result.scanRecord?.deviceName
                // Results with no advertised name, or a name without the tag, are dropped before
                // anything else is read.
                if (deviceName != null && deviceName.contains("BYEL$")) {

                    // Weak signals are ignored. For example, -85 is dropped and -80 is kept.
                    if (rssi < -80) return

                    var manufacturerData: String? = null
                    val sparseArray = result.scanRecord?.manufacturerSpecificData

                    // Only the first manufacturer entry (keyAt(0)) is used. Any others are
                    // ignored.
                    if (sparseArray != null && sparseArray.size() > 0) {
                        val companyId = sparseArray.keyAt(0)
                        val data = sparseArray.get(companyId)
                        // Writes the company id low byte first. For example, id 0x1234 gives
                        // "3412".
                        val companyIdHex = String.format("%02x%02x", companyId and 0xFF, (companyId shr 8) and 0xFF)
                        // Each payload byte becomes two lowercase hex digits. For example, bytes
                        // 0x0A and -1 give "0aff", so "3412" plus payload becomes "34120aff".
                        manufacturerData = companyIdHex + data!!.joinToString("") { byte -> String.format("%02x", byte) }
                    }

                    // Only advertisements whose name equals currentCrc are checked. The two
                    // literal values skip the check. Otherwise the data, uppercased, must equal
                    // crc1; any mismatch disconnects unless isNosound is set.
                    if (deviceName == currentCrc) {
                        if (manufacturerData != "00000000" && manufacturerData != "b1c2a1a3") {
                            if (manufacturerData.toString().uppercase() == crc1) {
                                // Разрешено
                            } else {
                                // With isNosound set, a mismatching device is neither disconnected
                                // nor emitted.
                                if(isNosound){
                                    return
                                }
                                // After disconnecting, execution continues, so the device is still
                                // emitted below.
                                disconnect()
                            }
                        }
                    }

                    // Stored as milliseconds since the epoch, taken when the result is handled,
                    // not from the scan record.
                    val lastTime = Date().time
                    val name = device.name ?: "НЕТ ИМЕНИ"

                    // Отправляем событие, не блокируя callback
                    deviceSendScope.launch {
                        try {
                            // Emitting in a launched coroutine keeps the scan callback thread from
                            // waiting on slow collectors. A missing manufacturer block is sent as
                            // an empty string.
                            _discoveredDevice.emit(DeviceItem(
                                device,
                                rssi,
                                lastTime,
                                name,
                                manufacturerData ?: ""
                            ))
                        } catch (e: Exception) {
                            Log.e("BluetoothManagerKotlin", "Ошибка при отправке устройства: ${e.message}")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("BluetoothManagerKotlin", "Ошибка в onScanResult: ${e.message}")
            }
        }

        override fun onBatchScanResults(results: List<ScanResult>?) {
            try {
                // Each batched result goes through onScanResult with callbackType 0, so the same
                // filters apply.
                results?.forEach { result ->
                    onScanResult(0, result)
                }
            } catch (e: Exception) {
                Log.e("BluetoothManagerKotlin", "Ошибка в onBatchScanResults: ${e.message}")
            }
        }

        // Every failure clears isScanning and emits an Error carrying the numeric code as text.
        override fun onScanFailed(errorCode: Int) {
            try {
                sendEvent(ConnectionEvent.Error(errorCode.toString()))
                Log.e("BLE", "Scan failed with error: $errorCode")
                isScanning = false
                
                when (errorCode) {
                    // For these codes, the dialog (shown from the second call onward) is followed
                    // by restartScanning. Since isScanning is false, that goes straight to
                    // startScanning. Other codes only report the error.
                    2, 3, 4 -> {
                        Log.w("BluetoothManagerKotlin", "Критическая ошибка сканирования, запускаем автоматическое исправление")
                        showBluetoothResetDialog()
                        restartScanning()
                    }
                }
            } catch (e: Exception) {
                Log.e("BluetoothManagerKotlin", "Ошибка в onScanFailed: ${e.message}")
                isScanning = false
            }
        }
    }

    /**
     * If a disconnect happened under 1000 ms ago, the connect is pushed back by 1000 ms. For
     * example, a disconnect at t and a connect call at t+300 gives a connect near t+1300.
     */
    override fun connectToDevice(device: DeviceItem) {
        val now = System.currentTimeMillis()
        if ((now - lastTimeConnect) < 1000) {
            // The scope is created per call and tied to nothing in this class, so the delayed
            // connect cannot be cancelled from here.
            CoroutineScope(Dispatchers.IO).launch {
                delay(1000)
                connectionManager.connectToDevice(device.device, device.curCrc)
            }
        } else {
            connectionManager.connectToDevice(device.device, device.curCrc)
        }
    }

    override fun connectToDeviceNoSound(device: DeviceItem) {
        // Nothing in this class sets isNosound back, and onScanResult reads it when a device fails
        // the crc check.
        isNosound = true
        val now = System.currentTimeMillis()
        if ((now - lastTimeConnect) < 1000) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(1000)
                connectionManager.connectToDevice(device.device, device.curCrc)
            }
        } else {
            connectionManager.connectToDevice(device.device, device.curCrc)
        }
    }

    /**
     * The timestamp is taken after the disconnect finishes, so connect calls measure their 1000 ms
     * gap from the end of the disconnect.
     */
    override fun disconnect() {
        Log.d("BluetoothManagerKotlin", "=== DISCONNECT() ВЫЗВАН В BLUETOOTHMANAGERKOTLIN ===")
        Log.d("BluetoothManagerKotlin", "Вызываем connectionManager.disconnect()")
        connectionManager.disconnect()
        Log.d("BluetoothManagerKotlin", "connectionManager.disconnect() завершен")
        lastTimeConnect = System.currentTimeMillis()
        Log.d("BluetoothManagerKotlin", "disconnect() завершен")
    }
    
    /**
     * Принудительная очистка Bluetooth ресурсов
     */
    override fun cleanupBleStack() {
        try {
            Log.d("BluetoothManagerKotlin", "Очистка BLE стека")
            
            // The connection-level cleanup runs first, then the wider resource cleanup. An
            // exception from either is caught and logged.
            connectionManager.cleanupBleStack()
            
            // Выполняем полную очистку ресурсов
            BluetoothDiagnostics.cleanupBluetoothResources(context, bluetoothUpdateManager)
        } catch (e: Exception) {
            Log.e("BluetoothManagerKotlin", "Ошибка при очистке BLE стека: ${e.message}")
        }
    }

    override fun sendSoundUp() {
        commandManager.sendSoundUp()
    }

    override fun sendSoundDown() {

        commandManager.sendSoundDown()
    }

    override fun sendFetchState() {

        commandManager.sendFetchState()
    }

    override fun sendStop() {

        commandManager.sendStop()
    }

    override fun sendPlayMain() {

        commandManager.sendPlayMain()
    }

    override fun sendPlaySlow() {

        commandManager.sendPlaySlow()
    }

    override fun sendPlayMedium() {

        commandManager.sendPlayMedium()
    }

    override fun continueSession() {

        commandManager.continueSession()
    }

    override fun sendPlayFast() {

        commandManager.sendPlayFast()
    }

    override fun deleteUpdate(audioNumber: Int) {
        // Update calls pass connectionManager so bluetoothUpdateManager works on the current
        // connection.
        bluetoothUpdateManager.deleteUpdate(connectionManager, audioNumber)
    }

    override fun startUpdate(audioNumber: Int) {

        bluetoothUpdateManager.startUpdate(connectionManager, audioNumber)
    }

    override fun finishUpdate() {

        bluetoothUpdateManager.finishUpdate(connectionManager)
    }

    /**
     * Starts the file send, then forwards every progress value as an UploadProgress event.
     */
    override fun sendMediaFile(uri: Uri) {

        bluetoothUpdateManager.sendFile(uri, context, connectionManager)

        // Cancelling the previous collector means only one job forwards progress at a time.
        uploadJob?.cancel()
        uploadJob = CoroutineScope(Dispatchers.IO).launch {
            bluetoothUpdateManager.progressFlow
                .collect { progress ->
                    connectionManager.sendEvent(ConnectionEvent.UploadProgress(progress))
                    // The collector stops itself only when a value equal to 1.0f arrives, or when
                    // the next sendMediaFile cancels it.
                    if (progress == 1.0f) {
                        uploadJob?.cancel()
                    }
                }
        }
    }

    override fun cancelSend() {

        bluetoothUpdateManager.cancelSend(connectionManager)
    }

    override fun getInfo() {

        commandManager.getInfo()
    }

    override fun fetchAudio() {
        // Both the GATT handle and the device must be set. Otherwise, no fetch is made and an
        // Error event is sent for the UI.
        if (connectionManager.selectedGatt != null && connectionManager.selectedDevice != null) {
            bluetoothUpdateManager.fetchAudio(connectionManager)
        } else {
            // Если устройство не подключено, выводим сообщение в лог
            Log.e("BluetoothManagerKotlin", "Ошибка: устройство не подключено при запросе списка аудио")
            // Отправляем событие с ошибкой для показа сообщения в UI
            CoroutineScope(Dispatchers.IO).launch {
                // The error is sent from an IO coroutine, so fetchAudio returns without waiting
                // for it.
                connectionManager.sendEvent(ConnectionEvent.Error("Ошибка: устройство не подключено при загрузке списка аудио"))
            }
        }
    }

    override fun fetchMemory() {
        commandManager.fetchMemory()
    }

    override fun reset() {
        // Delegates to bluetoothUpdateManager with the current connection. This class keeps no
        // state of its own for it.
        bluetoothUpdateManager.reset(connectionManager)
    }

    override fun removeAll() {
        bluetoothUpdateManager.removeAll(connectionManager)
    }

    /**
     * Показывает диалог с просьбой перезапустить Bluetooth, начиная со второго вызова
     */
    fun showBluetoothResetDialog() {
        // For example, the first call only raises the count to 1 and returns, and calls 2, 3 and
        // onward each show the dialog.
        try {
            bluetoothResetDialogCallCount++ // Увеличиваем счётчик при каждом вызове

            if (bluetoothResetDialogCallCount < 2) {
                Log.d("BluetoothManagerKotlin", "Первый вызов showBluetoothResetDialog(), диалог не показывается")
                return
            }

            Log.d("BluetoothManagerKotlin", "Bluetooth diagnostics: ${BluetoothDiagnostics.diagnoseBluetoothState(context)}")
            // Built from the injected context. Any exception from building or showing it is caught
            // and logged below.
            AlertDialog.Builder(context)
                .setTitle("Ошибка Bluetooth")
                .setMessage("Не удалось запустить сканирование. Пожалуйста, попробуйте выключить и снова включить Bluetooth в настройках вашего телефона, а затем повторите попытку.")
                .setPositiveButton("OK", null)
                .show()
        } catch (e: Exception) {
            Log.e("BluetoothManagerKotlin", "Ошибка при показе диалога: ${e.message}")
        }
    }
}
