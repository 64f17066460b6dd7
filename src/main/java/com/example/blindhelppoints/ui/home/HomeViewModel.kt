package com.example.blindhelppoints.ui.home

import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.bignerdranch.android.domain.BluetoothManagerInterface
import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.domain.DeviceProcessorInterface
import com.example.blindhelppoints.domain.model.QueueUpdate
import com.example.blindhelppoints.domain.model.TicketState
import com.example.blindhelppoints.domain.repositoy.LocationRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.PointSyncRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServicesRepositoryInterface
import com.example.blindhelppoints.ui.menu.settings.core.SettingsDataStore
import com.example.blindhelppoints.ui.menu.settings.model.SortTypeValue
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.model.PointStatus
import com.example.blindhelppoints.ui.model.toPoint
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class HomeViewModel @Inject constructor(
    private val processorInterface: DeviceProcessorInterface,
    private val syncRemoteRepository: PointSyncRepositoryInterface,
    private val bluetoothManager: BluetoothManagerInterface,
    private val settingsDataStore: SettingsDataStore,
    private val servicesRepository: ServicesRepositoryInterface,
    private val locationRepository: LocationRepositoryInterface
) : ViewModel() {

    private var lastToggleTime = 0L
    private var lastSignalSortTime = 0L
    private var connectionJob: Job? = null

    /**
     * replay = 2 means a collector that restarts on STARTED receives the last two events again, so
     * a toast or dialog may repeat. emit can suspend on slow subscribers, which is why
     * non-suspending callers emit inside launch.
     */
    private val _pointEventFlow = MutableSharedFlow<PointEvent>(
        replay = 2,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val eventFlow: SharedFlow<PointEvent> = _pointEventFlow.asSharedFlow()

    // --- ЛОГИКА ИЗМЕНЕНИЯ ГРОМКОСТИ ---
    private val _isVolumeControlActive = MutableStateFlow(false)
    val isVolumeControlActive: StateFlow<Boolean> = _isVolumeControlActive.asStateFlow()

    private val _dialogState = MutableStateFlow(DialogState(false, 10))
    val dialogState: StateFlow<DialogState> = _dialogState

    private val _listTransportFlow = MutableStateFlow<List<Point>>(emptyList())
    val listTransportFlow: StateFlow<List<Point>> = _listTransportFlow.asStateFlow()

    /**
     * WhileSubscribed(5000) keeps the filter alive for 5 s without subscribers, so a quick
     * resubscribe does not restart it. Only points whose isFavorite is exactly true pass.
     */
    val listFavoriteTransportFlow: StateFlow<List<Point>> =
        _listTransportFlow
            .map { list -> list.filter { it.isFavorite == true } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())


    private val _listObjectFlow = MutableStateFlow<List<Point>>(emptyList())
    val listObjectFlow: StateFlow<List<Point>> = _listObjectFlow.asStateFlow()

    val listFavoriteObjectFlow: StateFlow<List<Point>> =
        _listObjectFlow
            .map { list -> list.filter { it.isFavorite == true } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _listTrafficLightFlow = MutableStateFlow<List<Point>>(emptyList())
    val listTrafficLightFlow: StateFlow<List<Point>> = _listTrafficLightFlow.asStateFlow()

    val listFavoriteTrafficLightFlow: StateFlow<List<Point>> =
        _listTrafficLightFlow
            .map { list -> list.filter { it.isFavorite == true } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * 200.0 is used until settingsFlow delivers a radius.
     */
    private val _selectedRadius = mutableDoubleStateOf(200.0)

    /**
     * This polls every 30 s only while there are subscribers, and stops 5 s after the last one
     * leaves. A new subscriber triggers an immediate fetch. The radius is read on each fetch, so a
     * settings change applies on the next poll.
     */
    val nearListObjectFlow: StateFlow<List<Point>> = flow {
        while (true) {
            val objects = fetchObject()
            emit(objects)
            delay(30000)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val nearListFavoriteObjectFlow: StateFlow<List<Point>> =
        nearListObjectFlow
            .map { list -> list.filter { it.isFavorite == true } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())


    val nearListTrafficLightFlow: StateFlow<List<Point>> = flow {
        while (true) {
            val objects = fetchTrafficLights()
            emit(objects)
            delay(30000)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val nearListFavoriteTrafficLightFlow: StateFlow<List<Point>> =
        nearListTrafficLightFlow
            .map { list -> list.filter { it.isFavorite == true } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private suspend fun fetchObject(): List<Point> {
        try {
            val loadedPoints = locationRepository
                .getNearbyPoints(radius = _selectedRadius.doubleValue, type = "object")
                .map { it.toPoint() }

            // Nearby points whose MAC is already in _listObjectFlow are left out. The rest are
            // sorted nearest first, and points without a distance go last.
            val newPoints = loadedPoints.filter { point ->
                _listObjectFlow.value.none { it.macAddress == point.macAddress }
            }

            return newPoints.sortedBy { it.deviceItem?.deviceItem?.distance ?: Double.MAX_VALUE }


        } catch (e: CancellationException) {
            // Cancellation must propagate so the polling loop ends when sharing stops. Otherwise
            // it would be logged as a failure and the loop would keep running.
            throw e
        } catch (e: Exception) {
            Log.e("HVM", "Fetch OBJECT failed", e)
        }
        return emptyList()
    }

    private suspend fun fetchTrafficLights(): List<Point> {
        try {
            val loadedPoints = locationRepository
                .getNearbyPoints(radius = _selectedRadius.doubleValue, type = "light")
                .map { it.toPoint() }

            val newPoints = loadedPoints.filter { point ->
                _listObjectFlow.value.none { it.macAddress == point.macAddress }
            }


            return newPoints.sortedBy { it.deviceItem?.deviceItem?.distance ?: Double.MAX_VALUE }
        }
        catch (e: CancellationException) {
        throw e
        } catch (e: Exception) {
            Log.e("TrafficLight", "Fetch Light failed", e)
        }
        return emptyList()
    }

    private val ticketHandler: StateFlow<TicketState> = servicesRepository.ticketState

    private var sortType: MutableState<SortTypeValue> =
        mutableStateOf(SortTypeValue.SIGNAL_INCREASE)  // Хранение типа сортировки

    init {

        viewModelScope.launch {
            settingsDataStore.sortTypeFlow.collect { savedSortType ->
                sortType.value = savedSortType
            }
        }
        viewModelScope.launch {
            settingsDataStore.settingsFlow.collect { settings ->
                val currentRadius = settings.radius.toDoubleOrNull() ?: 200.0
                _selectedRadius.doubleValue = currentRadius
            }
        }
        viewModelScope.launch {
            var lastQueueUpdate: QueueUpdate? = null
            servicesRepository.queueState.collect { newQueueUpdate ->
                lastQueueUpdate = newQueueUpdate
            }
        }
        viewModelScope.launch {
            processorInterface.newPointEvent.collect { point ->
                val newPoint = point.deviceItem.toPoint()
                // An entry with the same MAC is replaced, and the new one goes to the end. The
                // list therefore holds one item per MAC, ordered by the latest update.
                _listTransportFlow.update { list ->
                    list.filterNot { it.macAddress == newPoint.macAddress } + newPoint
                }
            }
        }
        viewModelScope.launch {
            bluetoothManager.connectEventFlow.collect { connectionEvent ->
                Log.d("HomeViewModel", ">>> Connection event $connectionEvent. Sending players.")

                // Every event on connectEventFlow, including the ones the session chain waits for,
                // also runs this init. Each first() reads the current settings. Unparsable values
                // fall back to 300 ms, 500 ms and 200 m. The radius is truncated, so "150.7"
                // becomes 150.
                val delay1 = settingsDataStore.settingsFlow.first().delayFirstIntervalNumber
                val delay2 = settingsDataStore.settingsFlow.first().delaySecondIntervalNumber
                val distance = settingsDataStore.settingsFlow.first().radius
                val distanceValue = distance.toDoubleOrNull() ?: 200.0
                bluetoothManager.initPlayerAfterConnection(
                    delay1Ms = delay1.toIntOrNull() ?: 300,
                    delay2Ms = delay2.toIntOrNull() ?: 500,
                    distanceToPoint = distanceValue.toInt(),
                )
            }
        }
    }

    fun startCollect(lifecycleOwner: LifecycleOwner) {
        viewModelScope.launch {
            // ... а здесь коллект состояния экрана
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialogState.collect { currentState ->
                    if (currentState.isShowing) {
                        val dialog = createDialog(this@HomeViewModel)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            dialog.window?.setDimAmount(0.5f)
                        }
                    }
                }
            }
        }
        fetchPoints()
        viewModelScope.launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventFlow.collect { event ->
                    when (event) {
                        is PointEvent.UserStatusEvent -> {
                            when (event.typeEvent) {
                                TypeEvent.BUSY_USER -> {
                                    // Zero or negative seconds are shown as "immediately" instead
                                    // of a count.
                                    val timeText = if (event.seconds <= 0) "Незамедлительно"
                                    else "${event.seconds} сек"
                                    createEventDialog(this@HomeViewModel, timeText)
                                }

                                TypeEvent.LATER_USER -> {
                                    Toast.makeText(
                                        (lifecycleOwner as Fragment).requireContext(),
                                        "Слишком поздно -> ${event.seconds} cек",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                                TypeEvent.QUEUE_ADDED -> {
                                    Toast.makeText(
                                        (lifecycleOwner as Fragment).requireContext(),
                                        "Добавлен в очередь #${event.queueNumber} (${event.queuePlace} осталось)",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                                TypeEvent.QUEUE_DONE -> {
                                    Toast.makeText(
                                        (lifecycleOwner as Fragment).requireContext(),
                                        "Ваша очередь #${event.queueNumber} наступила",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        else -> Unit // Другие типы событий, если необходимо
                    }
                }
            }


        }

    }

    private var activatedPoint: DeviceItem? = null
   private var isConnected = false
   private var isShowTimer = false
   private var isPlaying = false
   private var skipTimerCount = 0

      fun onToggleActivatePoint(
        pointStatus: PointStatus,
        deviceItem: DeviceItem
    ) {
        val currentTime = System.currentTimeMillis()

        // The 2000 ms window counts from the last accepted click, because rejected clicks do not
        // update lastToggleTime. For example, clicks at 0, 1500 and 2100 ms are accepted, rejected
        // and accepted.
        if (currentTime - lastToggleTime < 2000L) { // задержка: 2 секунды
            viewModelScope.launch {
                _pointEventFlow.emit(PointEvent.PointConnectedError)
            }
            return // если слишком быстро, игнорируем клик
        }

        lastToggleTime = currentTime
        when (pointStatus) {
            PointStatus.INACTIVE -> {
                startSession(deviceItem)
            }

            PointStatus.ACTIVE -> {
                stopSession()

            }
        }
    }

    fun startSession(pointItem: DeviceItem?, soundType: SoundType = SoundType.Main) {
        // Only one confirmation chain may run at a time. Two chains would each consume events from
        // connectEventFlow and steal each other's confirmations.
        connectionJob?.cancel()
        activatedPoint = null

        // Each wait below takes the next event of any kind from connectEventFlow. The sequence is
        // connect (5 s), then two more events (3 s each). If the third is missing, an explicit
        // play command gets one more 3 s wait. Worst case before giving up: 5 + 3 + 3 + 3 = 14 s.
        connectionJob = viewModelScope.launch {
            // When a point is already active, its disconnect must be confirmed by an event within
            // 5 s. If none arrives, the new session is dropped without emitting an error.
            if (isConnected) {
                stopSession()

                val validated = withTimeoutOrNull(5000L) {
                    bluetoothManager.connectEventFlow.first()
                }

                if (validated == null) return@launch
            }

            // first() takes one snapshot of the known devices. A point that is not in it yet fails
            // at once instead of waiting for a scan.
            val findPoint = processorInterface.userBltDevices.first().find {
                it.deviceItem.nameMac == pointItem?.nameMac
            }?.deviceItem

            if (findPoint == null) {
                _pointEventFlow.emit(PointEvent.PointConnectedError)
                return@launch
            }

            if (soundType == SoundType.Main) {
                bluetoothManager.connectToDevice(findPoint)
            } else {
                bluetoothManager.connectToDeviceNoSound(findPoint)
            }

            val connectionResult = withTimeoutOrNull(5000L) {
                bluetoothManager.connectEventFlow.first()
            }

            // This timeout path disconnects without closing the dialog. The later failures call
            // stopSession, which does both.
            if (connectionResult == null) {
                Log.e("HomeViewModel", "Connection to ${findPoint.device.name} timed out.")
                _pointEventFlow.emit(PointEvent.PointConnectedError)
                bluetoothManager.disconnect()
                return@launch
            }

            val get200Result = withTimeoutOrNull(3000L) {
                bluetoothManager.connectEventFlow.first()
            }

            if (get200Result == null) {
                stopSession()
                _pointEventFlow.emit(PointEvent.PointConnectedError)
                return@launch
            }

            val get202Result = withTimeoutOrNull(3000L) {
                bluetoothManager.connectEventFlow.first()
            }

            if (get202Result == null) {
                // Воспроизведение не подтверждено — запускаем звук явно и ждём повторно
                when (soundType) {
                    SoundType.Fast -> bluetoothManager.sendPlayFast()
                    SoundType.Main -> bluetoothManager.sendPlayMain()
                    SoundType.Medium -> bluetoothManager.sendPlayMedium()
                    SoundType.Slow -> bluetoothManager.sendPlaySlow()
                }

                val get202ResultSecond = withTimeoutOrNull(3000L) {
                    bluetoothManager.connectEventFlow.first()
                }

                if (get202ResultSecond == null) {
                    stopSession()
                    _pointEventFlow.emit(PointEvent.PointConnectedError)
                    return@launch
                }
            }

            // activatedPoint and isConnected are set only here, after every confirmation. Any
            // earlier return leaves activatedPoint null, as reset at the start.
            activatedPoint = findPoint
            isConnected =
                true

            // Отправляем событие, только если вся цепочка подтверждений прошла успешно.
            _pointEventFlow.emit(PointEvent.PointStatusConnected)

            // Включаем управление громкостью ТОЛЬКО после успешной активации.
            setVolumeControl(true)
        }
    }

    // Функция для остановки прослушивания
    fun stopSession() {

        bluetoothManager.disconnect()
        closeDialog()
    }

    private var timeCountingJob: Job? = null
     /**
      * Resetting skipTimerCount and isShowTimer together with closing the dialog also cancels a
      * running countdown.
      */
     fun continueSession() {
        bluetoothManager.continueSession()
        skipTimerCount = 0
        isShowTimer = false
        closeDialog()
    }
     /**
      * The dialog first shows 10 and holds for 5 s. It then counts 10 down to 1 once per second
      * and ends the session, about 15 s in all. continueSession or closeDialog cancel it before
      * then.
      */
     private fun startCounting() {
        timeCountingJob?.cancel()
        timeCountingJob = viewModelScope.launch {


            _dialogState.update { it.copy(isShowing = true, secondsLeft = 10) }

            delay(5000)
            var counter = 10


            while (counter > 0) {
                _dialogState.update { it.copy(secondsLeft = counter) }
                delay(1000) // Ждем 1 секунду
                counter--
            }

            stopSession()
        }
    }

     private fun closeDialog() {
        timeCountingJob?.cancel()
        // The dialog goes back to DialogState() defaults, not only isShowing = false.
        _dialogState.update { DialogState() }
    }

    private fun fetchPoints() {
        viewModelScope.launch {
            val result = syncRemoteRepository.fetchAndSyncPoints()

            when {
                result.isSuccess -> Unit
                result.isFailure -> Unit
            }
        }
    }

    fun cancelLoading() {
        syncRemoteRepository.cancelDownload()
    }

    // --- ЛОГИКА ИЗМЕНЕНИЯ ГРОМКОСТИ ---

    /**
     * Включает или выключает режим управления громкостью.
     */
    private fun setVolumeControl(isActive: Boolean) {
        // Предотвращаем лишние действия, если состояние не изменилось.
        if (_isVolumeControlActive.value == isActive) return

        _isVolumeControlActive.value = isActive
        Log.d("MyViewModel", "Volume control active state changed to: $isActive")
    }

    /**
     * Обрабатывает нажатие на клавишу громкости ВВЕРХ.
     */
    fun onVolumeUp() {
        // Отправляем команду только во время воспроизведения.
        if (isPlaying) {
            bluetoothManager.sendSoundUp()
        }
        Log.e("VOLUME", "KEY UPPPPPPPPPP")
    }

    /**
     * Обрабатывает нажатие на клавишу громкости ВНИЗ.
     */
    fun onVolumeDown() {
        // Отправляем команду только во время воспроизведения.
        if (isPlaying) {
            bluetoothManager.sendSoundDown()
        }
        Log.e("VOLUME", "KEY DOOOOOOWWNNN")

    }

    fun acSoundFast(point: Point) {
        startSession(point.pointItem, SoundType.Fast)
    }

    fun acSoundMain(point: Point) {
        startSession(point.pointItem, SoundType.Main)
    }

    fun acSoundMedium(point: Point) {
        startSession(point.pointItem, SoundType.Medium)
    }

    fun acSoundSlow(point: Point) {
        startSession(point.pointItem, SoundType.Slow)
    }

    fun reloadBt() {
        bluetoothManager.stopScanning()
        // Stopping before starting makes the scan start fresh even if one is already running.
        bluetoothManager.startScanning()
    }


    override fun onCleared() {
        bluetoothManager.stopScanning()

    }
}
