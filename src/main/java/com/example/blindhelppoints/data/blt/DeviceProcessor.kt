/*
 * Turns Bluetooth sightings from discoveredDeviceFlow into two live lists of BluetoothPointDomain
 * by matching each device's MAC against points stored in PointDao. Each list's onStart launches a
 * collector that passes each sighting to its update method, which builds or refreshes one entry
 * and writes it back through mergeDevice, while a cleaner loop drops entries not seen for
 * cleanInterval. Transport points get display names from transportRepository through
 * getNewNameTransport. Both lists share the mapTransport name cache, and timeoutTransport limits
 * how often the user list retries a failed lookup. Only the user list starts and stops scanning;
 * the service list just listens.
 */
package com.example.blindhelppoints.data.blt

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.stringPreferencesKey
import com.bignerdranch.android.domain.BluetoothManagerInterface
import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.data.local.dao.PointDao
import com.example.blindhelppoints.data.local.toPointDomain
import com.example.blindhelppoints.domain.DeviceProcessorInterface
import com.example.blindhelppoints.domain.model.BluetoothPointDomain
import com.example.blindhelppoints.domain.model.PointDomain
import com.example.blindhelppoints.domain.repositoy.TransportRepositoryInterface
import com.example.blindhelppoints.ui.menu.settings.core.settingsDataStore
import com.example.blindhelppoints.ui.utils.hasBluetoothAndLocationPermissions
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Merges devices from discoveredDeviceFlow with stored points into two lists. The service list
 * keeps every device and shows unknown ones by MAC. The user list keeps only stored points, and
 * adds a transport point only once its name is resolved. Each list starts its work on its first
 * subscriber and stops 5 s after its last one leaves.
 */
class DeviceProcessor @Inject constructor(
    private val deviceDao: PointDao,
    private val bluetoothManager: BluetoothManagerInterface,
    private val transportRepository: TransportRepositoryInterface,
    private val context: Context,
    val cleanInterval: Long = 5000,
) : DeviceProcessorInterface {

    /**
     * Maps MAC to a resolved transport name and is shared by both lists. This class never removes
     * entries, so a name resolved once is reused while the processor lives.
     */
    val mapTransport: MutableMap<String, String> = ConcurrentHashMap()
    /**
     * Maps MAC to the System.currentTimeMillis() of the user list's last uncached name lookup, so
     * lookups for the same MAC are at least 60 s apart.
     */
    val timeoutTransport = mutableMapOf<String, Long>()


    /**------------------Observe Service Bluetooth devices------------------*/
    private var serviceCollectJob: Job? = null
    private var serviceCleanerJob: Job? = null
    /**
     * Written by updateServiceDeviceList and cleanupServiceOldDevices; serviceBltDevices only
     * mirrors it.
     */
    private val _serviceDevices = MutableStateFlow<List<BluetoothPointDomain>>(emptyList())

    /**
     * Because the upstream is the backing state itself, stateIn adds nothing but sharing, and
     * onStart and onCompletion serve as start and stop hooks for the collector and cleaner.
     */
    override val serviceBltDevices: StateFlow<List<BluetoothPointDomain>> = _serviceDevices
        .onStart {
            Log.d("BLT CONTROLLER", "START SEND SERVICE DEVICES")
            startServiceBluetoothDeviceHandler()
            // A device stays while now minus its last sighting is at most cleanInterval, so with
            // 5000 an entry last seen at 0 ms survives a pass at 5000 ms and is removed at 10 000
            // ms.
            serviceCleanerJob = CoroutineScope(Dispatchers.IO).launch {
                while (true) {
                    delay(cleanInterval)
                    cleanupServiceOldDevices(cleanInterval)
                }
            }
        }
        .onCompletion {
            Log.d("BLT CONTROLLER", "STOP SEND SERVICE DEVICES")
            // The list is not cleared, so entries from the previous session are still there on
            // restart until the cleaner drops them.
            serviceCollectJob?.cancel()
            serviceCleanerJob?.cancel()
        }
        .stateIn(
            CoroutineScope(Dispatchers.IO),
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    // Обновление списка при каждом новом обнаруженном устройстве
    private fun startServiceBluetoothDeviceHandler() {
        // Cancels any earlier collector so a restart never leaves two collectors writing the same
        // list.
        serviceCollectJob?.cancel()
        // The try only covers obtaining the flow and launching; errors thrown later during
        // collection arise inside the launched coroutine.
        try {
            serviceCollectJob = bluetoothManager.discoveredDeviceFlow
                .onEach { newDevice ->
                    updateServiceDeviceList(newDevice)
                }
                .launchIn(CoroutineScope(Dispatchers.IO))
        } catch (e: SecurityException) {
            Log.e("DeviceProcessor", "Нет разрешений для Bluetooth", e)
        }
    }

    // Обработка нового устройства
    private suspend fun updateServiceDeviceList(newDeviceItem: DeviceItem) {
        // Works on a copy of the current list; only the entry for this MAC is later merged into
        // the live value.
        val newDevices = _serviceDevices.value.toMutableList()
        val existingIndex = newDevices.indexOfFirst { it.pointDomain.macAddress == newDeviceItem.nameMac }
        val currentTime = Date().time

        // An unknown MAC gets a placeholder PointDomain with the MAC in all three arguments, so
        // the device appears by its MAC.
        if (existingIndex == -1) {
            val point = deviceDao.getPointByMac(newDeviceItem.nameMac)
                ?.let { it.toPointDomain() }
                ?.let { resolveServiceDomain(it) }
                ?: PointDomain(newDeviceItem.nameMac, newDeviceItem.nameMac, newDeviceItem.nameMac)
            newDevices.add(
                BluetoothPointDomain(
                    pointDomain = point,
                    deviceItem = newDeviceItem,
                    appearTime = currentTime,
                    lastUpdatedTime = currentTime
                )
            )
        } else {
            // Example: last updated at 10 000 ms and seen again at 12 500 ms gives 2500, not over
            // 3000, so the old point is kept and only the device item changes.
            val shouldUpdate = currentTime - newDevices[existingIndex].lastUpdatedTime > 3000
            val point = if (shouldUpdate) {
                (deviceDao.getPointByMac(newDeviceItem.nameMac)
                    ?.let { it.toPointDomain() }
                    ?: PointDomain(newDeviceItem.nameMac))
                    .let { resolveServiceDomain(it) }
            } else {
                newDevices[existingIndex].pointDomain
            }
            // The device item is always replaced, so the cleaner sees the newest sighting time;
            // lastUpdatedTime moves only when the point was refreshed.
            newDevices[existingIndex] = newDevices[existingIndex].copy(
                pointDomain = point,
                deviceItem = newDeviceItem,
                lastUpdatedTime = if (shouldUpdate) currentTime else newDevices[existingIndex].lastUpdatedTime,
            )
        }
        // Only this device's entry is written back into the current list.
        val updatedDevice = newDevices.first { it.deviceItem === newDeviceItem }
        // Merges into the latest value instead of setting the copy, because the DAO and network
        // calls above suspend and the cleaner may have changed the list meanwhile; an entry
        // removed during that gap is added back here.
        _serviceDevices.update { devices -> mergeDevice(devices, newDeviceItem.nameMac, updatedDevice) }
    }

    private suspend fun resolveServiceDomain(pointDomain: PointDomain): PointDomain {
        val busId = pointDomain.busId
        // Non-transport points, and transport points without a busId, are returned unchanged.
        if (pointDomain.type != "transport" || busId.isNullOrBlank()) {
            return pointDomain
        }

        // On a cache miss the name is fetched and cached only on success, so a failure is retried
        // at the next refresh, at most once per sighting more than 3 s after the last refresh.
        val cachedName = mapTransport[pointDomain.macAddress]
        val newName = cachedName ?: getNewNameTransport(busId)?.also { resolvedName ->
            mapTransport[pointDomain.macAddress] = resolvedName
        }

        return if (newName != null) {
            pointDomain.copy(
                name = newName,
                fullAddress = newName,
            )
        } else {
            // Only the name gets the suffix; fullAddress stays as stored.
            pointDomain.copy(name = pointDomain.name + " (ERR SERVER)")
        }
    }

    // Периодическая очистка старых устройств
    fun cleanupServiceOldDevices(timeout: Long) {
        val currentTime = Date().time
        _serviceDevices.update { devices ->
            devices.filter {
                // Treats deviceItem.timestamp as milliseconds on the same clock as Date().time.
                currentTime - it.deviceItem.timestamp <= timeout
            }
        }
    }


    /**------------------Observe Users Bluetooth devices------------------*/
    private var userCollectJob: Job? = null
    private var userCleanerJob: Job? = null
    private val _userDevices = MutableStateFlow<List<BluetoothPointDomain>>(emptyList())

    /**
     * Unlike the service list, this list starts scanning on start and stops scanning and calls
     * cleanupBleStack on completion.
     */
    override val userBltDevices: StateFlow<List<BluetoothPointDomain>> = _userDevices
        .onStart {
            // Scanning is started before the collector; without permissions no scan starts, but
            // the collector still runs.
            startBluetoothManager()
            startUserBluetoothDeviceHandler()
            userCleanerJob = CoroutineScope(Dispatchers.IO).launch {
                while (true) {
                    delay(cleanInterval)
                    cleanupUserOldDevices(cleanInterval)
                }
            }
        }
        .onCompletion {
            stopBluetoothManager()
            userCollectJob?.cancel()
            userCleanerJob?.cancel()
        }
        .stateIn(
            CoroutineScope(Dispatchers.IO),
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    /**
     * With no replay or buffer, emit suspends until every current subscriber has taken the event,
     * and an event sent with no subscriber is lost.
     */
    private val _newPointEvent = MutableSharedFlow<BluetoothPointDomain>()
    override val newPointEvent = _newPointEvent.asSharedFlow()

    private fun startUserBluetoothDeviceHandler() {
        userCollectJob?.cancel()
        try {
            userCollectJob = bluetoothManager.discoveredDeviceFlow
                .onEach { newDevice -> updateUserDeviceList(newDevice) }
                .launchIn(CoroutineScope(Dispatchers.IO))
        } catch (e: SecurityException) {
            Log.e("DeviceProcessor", "Нет разрешений для Bluetooth", e)
        }
    }

    private suspend fun updateUserDeviceList(newDeviceItem: DeviceItem) {
        val currentDevices = _userDevices.value.toMutableList()
        val existingIndex = currentDevices.indexOfFirst { it.pointDomain.macAddress == newDeviceItem.nameMac }
        val currentTime = Date().time

        if (existingIndex != -1) {
            val existing = currentDevices[existingIndex]
            // Refreshes from the DAO only after 10 s. If the refresh gives null, the entry is left
            // untouched, so its sighting time stops advancing and the cleaner removes it; the next
            // sighting then takes the new-device path.
            val shouldUpdate = currentTime - existing.lastUpdatedTime > 10_000
            val point = if (shouldUpdate) {
                deviceDao.getPointByMac(newDeviceItem.nameMac)
                    ?.let { it.toPointDomain() }
                    ?.let { resolveUserDomain(it) }
            } else {
                existing.pointDomain
            }
            if (point != null) {
                currentDevices[existingIndex] = existing.copy(
                    pointDomain = point,
                    deviceItem = newDeviceItem,
                    lastUpdatedTime = if (shouldUpdate) currentTime else existing.lastUpdatedTime,
                )
            }
        } else {
            // MACs without a stored point are never added to this list.
            val pointEntity = deviceDao.getPointByMac(newDeviceItem.nameMac)
            if (pointEntity != null) {
                val point = pointEntity.toPointDomain()
                // Non-transport points are added at once and announced through newPointEvent
                // before the list is updated.
                if (point.type != "transport") {
                    val newBluetoothPoint = BluetoothPointDomain(
                        pointDomain = point,
                        deviceItem = newDeviceItem,
                        appearTime = currentTime,
                        lastUpdatedTime = currentTime
                    )
                    _newPointEvent.emit(newBluetoothPoint)
                    currentDevices.add(newBluetoothPoint)
                } else {
                    val busId = point.busId
                    if (!busId.isNullOrBlank()) {
                        // The lookup runs when a name is cached, when no earlier attempt exists,
                        // or when the last attempt is at least 60 s old.
                        val timestampMacTransport = timeoutTransport[pointEntity.macAddress]
                        val cachedName = mapTransport[pointEntity.macAddress]
                        // Example: last try at 100 000 ms and now 150 000 ms gives 50 000 < 60
                        // 000, so this sighting is skipped unless the name is cached.
                        if (cachedName != null || timestampMacTransport == null || System.currentTimeMillis() - timestampMacTransport >= 60_000) {
                            val newName = cachedName ?: getNewNameTransport(busId)
                            // The attempt time is recorded whether the lookup succeeds or fails,
                            // so a failure blocks further tries for 60 s.
                            if (cachedName == null) timeoutTransport[pointEntity.macAddress] = System.currentTimeMillis()
                            // Without a resolved name, the transport point is neither added nor
                            // announced.
                            if (newName != null) {
                                mapTransport[pointEntity.macAddress] = newName
                                val updatedPoint = point.copy(name = newName, fullAddress = newName)
                                val newBluetoothPoint = BluetoothPointDomain(
                                    pointDomain = updatedPoint,
                                    deviceItem = newDeviceItem,
                                    appearTime = currentTime,
                                    lastUpdatedTime = currentTime
                                )
                                _newPointEvent.emit(newBluetoothPoint)
                                currentDevices.add(newBluetoothPoint)
                            }
                        }
                    }
                }
            }
        }
        // firstOrNull, since this sighting may have produced no entry: an unknown MAC, a throttled
        // or failed transport lookup, or a refresh that returned null. Identity picks the entry
        // holding this exact item.
        val updatedDevice = currentDevices.firstOrNull { it.deviceItem === newDeviceItem }
        if (updatedDevice != null) {
            _userDevices.update { devices -> mergeDevice(devices, newDeviceItem.nameMac, updatedDevice) }
        }
    }

    /**
     * Returns null for a transport point without a busId or with an unresolved name, and the
     * caller then keeps the old entry.
     */
    private suspend fun resolveUserDomain(pointDomain: PointDomain): PointDomain? {
        if (pointDomain.type != "transport") {
            return pointDomain
        }

        val busId = pointDomain.busId
        if (busId.isNullOrBlank()) {
            return null
        }

        val cachedName = mapTransport[pointDomain.macAddress]
        val newName = cachedName ?: getNewNameTransport(busId)?.also { resolvedName ->
            mapTransport[pointDomain.macAddress] = resolvedName
        } ?: return null

        return pointDomain.copy(
            name = newName,
            fullAddress = newName,
        )
    }

    // Периодическая очистка старых устройств
    fun cleanupUserOldDevices(timeout: Long) {
        val currentTime = Date().time
        _userDevices.update { devices ->
            devices.filter {
                // Same rule and clock as cleanupServiceOldDevices.
                currentTime - it.deviceItem.timestamp <= timeout
            }
        }
    }

    /**------------------Service Methods------------------*/

    private fun mergeDevice(
        devices: List<BluetoothPointDomain>,
        mac: String,
        device: BluetoothPointDomain,
    ): List<BluetoothPointDomain> {
        // Replaces the first entry with the same MAC, or appends the device if none matches.
        val index = devices.indexOfFirst { it.pointDomain.macAddress == mac }
        return if (index == -1) devices + device else devices.toMutableList().also { it[index] = device }
    }

    private suspend fun getNewNameTransport(busId: String): String? {
        // busId must be a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException.
        val startMarschrut = Integer.parseInt(busId)
        val typeTransport = this.transportRepository.getVehicleState(startMarschrut)
        if (typeTransport.isSuccess) {
            // Reads the current language preference once per call, so a changed setting applies to
            // names resolved after it.
            val language = context.settingsDataStore.data
                .map { it[stringPreferencesKey("language")] }
                .first()
            val state = typeTransport.getOrNull()
            // Example: vehicleType "tram", language "ENGLISH" and routeNumber "5" give "TRAM № 5".
            // A null state or any other type falls to the bus prefix.
            val typePrefix = when (state?.vehicleType) {
                "trolleybus" -> {
                    if (language == "ENGLISH") "trolleybus".uppercase() else if (language == "BELORUSSIAN") "тралейбус".uppercase() else "ТРОЛЛЕЙБУС"
                }
                "tram" -> {
                    if (language == "ENGLISH") "TRAM" else "ТРАМВАЙ"
                }
                else -> if (language == "ENGLISH") "BUS" else if (language == "BELORUSSIAN") "Аўтобус".uppercase() else "АВТОБУС"
            }
            // A missing routeNumber leaves the name as the prefix and "№ " with nothing after it.
            val routeNumber = state?.routeNumber.orEmpty()
            return "$typePrefix № $routeNumber"
        }
        return null
    }

    private fun startBluetoothManager() {
        // Without both permissions the method returns quietly and no scan starts.
        if (!hasBluetoothAndLocationPermissions(context)) return
        try {
            // stopScanning is called before startScanning, so the scan always begins from a
            // stopped state.
            bluetoothManager.stopScanning()
            bluetoothManager.startScanning()
        } catch (e: SecurityException) {
            Log.e("DeviceProcessor", "Нет разрешений для Bluetooth", e)
        }
    }

    private fun stopBluetoothManager() {
        try {
            // Runs without the permission check; a SecurityException is only logged.
            bluetoothManager.stopScanning()
            bluetoothManager.cleanupBleStack()
        } catch (e: SecurityException) {
            Log.e("DeviceProcessor", "Нет разрешений для Bluetooth", e)
        }
    }
}
