/*
 * Drives the home screen: it keeps lists of transport points, objects and traffic lights, each
 * with a favorites view, and polls the location repository every 30 s for nearby objects and
 * traffic lights within the chosen radius. The init block starts five long-lived collectors that
 * are each handed this view model, so they share its internal flows and fields. A point is
 * activated through onToggleActivatePoint or the acSound functions, which both lead to
 * startSession; that chain of timed waits sets activatedPoint, isConnected and volume control only
 * once it fully succeeds. A countdown dialog ends the session unless continueSession is called
 * first, and UI events go out through eventFlow.
 */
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
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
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

@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val processorInterface: DeviceProcessorInterface,
    private val syncRemoteRepository: PointSyncRepositoryInterface,
    internal val bluetoothManager: BluetoothManagerInterface,
    private val settingsDataStore: SettingsDataStore,
    private val servicesRepository: ServicesRepositoryInterface,
    private val locationRepository: LocationRepositoryInterface
) : ViewModel() {

    /**
     * Time in milliseconds of the last accepted toggle. It starts at 0, so against the real clock
     * the first click always passes the 2 s check.
     */
    private var lastToggleTime = 0L
    internal var lastSignalSortTime = 0L
    /**
     * Holds the running startSession chain. Every new startSession cancels it first, so only one
     * activation sequence runs at a time.
     */
    private var connectionJob: Job? = null

    /**
     * replay = 2 hands a new subscriber the last two events. With SUSPEND, emit waits only while
     * an existing subscriber lags behind; with no subscriber, the replay cache simply keeps the
     * newest two.
     */
    internal val _pointEventFlow = MutableSharedFlow<PointEvent>(
        replay = 2,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Read-only view of _pointEventFlow for the UI.
     */
    val eventFlow: SharedFlow<PointEvent> = _pointEventFlow.asSharedFlow()

    // --- ЛОГИКА ИЗМЕНЕНИЯ ГРОМКОСТИ ---
    private val _isVolumeControlActive = MutableStateFlow(false)
    val isVolumeControlActive: StateFlow<Boolean> = _isVolumeControlActive.asStateFlow()

    /**
     * Starts hidden with 10 seconds, the same value startCounting puts back when it shows the
     * dialog.
     */
    private val _dialogState = MutableStateFlow(DialogState(false, 10))
    val dialogState: StateFlow<DialogState> = _dialogState

    /**
     * Internal mutable source list; the public read-only view and the favorites view below both
     * derive from it.
     */
    internal val _listTransportFlow = MutableStateFlow<List<Point>>(emptyList())
    val listTransportFlow: StateFlow<List<Point>> = _listTransportFlow.asStateFlow()

    /**
     * isFavorite == true treats a null flag as not favorite. WhileSubscribed(5000) keeps the
     * filter running for 5 s after the last subscriber leaves.
     */
    val listFavoriteTransportFlow: StateFlow<List<Point>> =
        _listTransportFlow
            .map { list -> list.filter { it.isFavorite == true } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())


    internal val _listObjectFlow = MutableStateFlow<List<Point>>(emptyList())
    val listObjectFlow: StateFlow<List<Point>> = _listObjectFlow.asStateFlow()

    val listFavoriteObjectFlow: StateFlow<List<Point>> =
        _listObjectFlow
            .map { list -> list.filter { it.isFavorite == true } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    internal val _listTrafficLightFlow = MutableStateFlow<List<Point>>(emptyList())
    val listTrafficLightFlow: StateFlow<List<Point>> = _listTrafficLightFlow.asStateFlow()

    val listFavoriteTrafficLightFlow: StateFlow<List<Point>> =
        _listTrafficLightFlow
            .map { list -> list.filter { it.isFavorite == true } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Radius in meters. Each fetch reads it afresh, so a change takes effect on the next 30-second
     * poll, not at once.
     */
    internal val _selectedRadius = mutableDoubleStateOf(200.0)

    /**
     * The loop runs only while subscribed, plus the 5 s grace period. Each cycle fetches, emits
     * and then waits 30 s. After a stop, a new subscriber restarts it with an immediate fetch. A
     * failed fetch emits an empty list, which clears the shown list until the next success.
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

    /**
     * Example: if _listObjectFlow holds MAC A and the repository returns A, B and C, only B and C
     * are returned. CancellationException is rethrown so that stopping the polling coroutine is
     * not swallowed as an ordinary failure.
     */
    private suspend fun fetchObject(): List<Point> {
        try {
            val loadedPoints = locationRepository
                .getNearbyPoints(radiusMeters = _selectedRadius.doubleValue, types = "object")
                .map { it.toPoint() }

            // Nearby points whose MAC is already in _listObjectFlow are left out. The rest are
            // sorted nearest first.
            val newPoints = loadedPoints.filter { point ->
                _listObjectFlow.value.none { it.macAddress == point.macAddress }
            }

            return newPoints.sortedWith(FetchObjectDistanceComparator())


        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("HVM", "Fetch OBJECT failed", e)
        }
        // Reached only after a non-cancellation exception has been logged.
        return emptyList()
    }

    /**
     * Works like fetchObject, but queries type "light" and leaves out MACs already in
     * _listTrafficLightFlow.
     */
    private suspend fun fetchTrafficLights(): List<Point> {
        try {
            val loadedPoints = locationRepository
                .getNearbyPoints(radiusMeters = _selectedRadius.doubleValue, types = "light")
                .map { it.toPoint() }

            val newPoints = loadedPoints.filter { point ->
                _listTrafficLightFlow.value.none { it.macAddress == point.macAddress }
            }


            return newPoints.sortedWith(FetchTrafficLightsDistanceComparator())
        }
        catch (e: CancellationException) {
        throw e
        } catch (e: Exception) {
            Log.e("TrafficLight", "Fetch Light failed", e)
        }
        return emptyList()
    }

    /**
     * Obtained once, when the view model is constructed, and shared from then on.
     */
    internal val ticketHandler: StateFlow<TicketState> = servicesRepository.getTicketState()

    /**
     * Compose state, so composables that read it recompose when it changes. SIGNAL_INCREASE
     * applies until another value is assigned.
     */
    internal var sortType: MutableState<SortTypeValue> =
        mutableStateOf(SortTypeValue.SIGNAL_INCREASE)  // Хранение типа сортировки

    /**
     * Each launch collects one flow for the whole life of viewModelScope. Because they are
     * separate coroutines, the order of the launches does not fix the order in which their first
     * items arrive.
     */
    init {

        viewModelScope.launch {
            settingsDataStore.sortTypeFlow.collect(SortTypeCollector(this@HomeViewModel))
        }
        viewModelScope.launch {
            settingsDataStore.settingsFlow.collect(AppSettingsCollector(this@HomeViewModel))
        }
        viewModelScope.launch {
            // Created once per view model. Whatever the collector stores in this box persists
            // across every queue update; the launch's own scope is passed alongside it.
            val currentOperatorMacAddress = Ref.ObjectRef<String?>()
            servicesRepository.getQueueState()
                .collect(QueueUpdateCollector(this@HomeViewModel, this, currentOperatorMacAddress))
        }
        viewModelScope.launch {
            processorInterface.newPointEvent.collect(NewPointCollector(this@HomeViewModel))
        }
        viewModelScope.launch {
            bluetoothManager.connectEventFlow.collect(ConnectionEventCollector(this@HomeViewModel))
        }
    }

    /**
     * Each call launches another pair of coroutines and does not cancel pairs started by earlier
     * calls.
     */
    fun startCollect(lifecycleOwner: LifecycleOwner) {
        viewModelScope.launch {
            startCollect(lifecycleOwner, this@HomeViewModel)
        }
        viewModelScope.launch {
            startPolling(lifecycleOwner, this@HomeViewModel)
        }
    }

    /**
     * Set only at the end of a successful startSession and cleared at its start.
     */
    internal var activatedPoint: DeviceItem? = null
   internal var isConnected = false
   internal var isShowTimer = false
   internal var isPlaying = false
   internal var skipTimerCount = 0

      /**
       * Example: clicks at 10,000 ms and 11,500 ms differ by 1,500, so the second is rejected.
       * lastToggleTime stays at 10,000, so a click at 12,000 ms is accepted.
       */
      fun onToggleActivatePoint(
        pointStatus: PointStatus,
        deviceItem: DeviceItem
    ) {
        val currentTime = System.currentTimeMillis()

        if (currentTime - lastToggleTime < 2000L) { // задержка: 2 секунды
            // emit is a suspend call and may wait under SUSPEND overflow, so it runs in a
            // coroutine and the click handler is not blocked.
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

    /**
     * activatedPoint is cleared at once, before any wait, so during the chain no point counts as
     * active.
     */
    fun startSession(pointItem: DeviceItem?, soundType: SoundType = SoundType.Main) {
        connectionJob?.cancel()
        activatedPoint = null

        // Each wait below takes the next event of its own kind from connectEventFlow. The sequence
        // is connect (5 s), then CONNECT_OK and AUDIO_START_OK (3 s each). If the last is missing,
        // an explicit play command gets one more 3 s wait. Worst case before giving up:
        // 5 + 3 + 3 + 3 = 14 s.
        connectionJob = viewModelScope.launch {
            // When already connected, the old link is closed first. If no disconnect event arrives
            // within 5 s, the launch ends silently, with no error event and no new connection.
            if (isConnected) {
                // Listening starts before the disconnect: its event is sent at once, and
                // connectEventFlow keeps no event for a later subscriber.
                val disconnected = async(start = CoroutineStart.UNDISPATCHED) {
                    withTimeoutOrNull(5000L) {
                        awaitDisconnectEvent(this@HomeViewModel)
                    }
                }
                stopSession()

                val validated = disconnected.await()

                if (validated == null) return@launch
            }

            // first() takes the current device list. Matching on nameMac means the connection uses
            // the processor's own DeviceItem rather than the argument.
            val findPoint = processorInterface.userBltDevices.first().find {
                it.deviceItem.nameMac == pointItem?.nameMac
            }?.deviceItem

            if (findPoint == null) {
                _pointEventFlow.emit(PointEvent.PointConnectedError)
                return@launch
            }

            // Only Main connects with sound; other types connect silently and get their play
            // command only if playback is not confirmed.
            if (soundType == SoundType.Main) {
                bluetoothManager.connectToDevice(findPoint)
            } else {
                bluetoothManager.connectToDeviceNoSound(findPoint)
            }

            val connectionResult = withTimeoutOrNull(5000L) {
                awaitConnectedEvent(this@HomeViewModel)
            }

            // On a connect timeout this calls disconnect directly, not stopSession, so the dialog
            // state is left as it is.
            if (connectionResult == null) {
                Log.e("HomeViewModel", "Connection to ${findPoint.device.name} timed out.")
                _pointEventFlow.emit(PointEvent.PointConnectedError)
                bluetoothManager.disconnect()
                return@launch
            }

            val get200Result = withTimeoutOrNull(3000L) {
                awaitConnectOkEvent(this@HomeViewModel)
            }

            // stopSession here both disconnects and resets the dialog before the error event is
            // sent.
            if (get200Result == null) {
                stopSession()
                _pointEventFlow.emit(PointEvent.PointConnectedError)
                return@launch
            }

            val get202Result = withTimeoutOrNull(3000L) {
                get202Result()
            }

            if (get202Result == null) {
                // Воспроизведение не подтверждено — запускаем звук явно и ждём повторно
                when (soundType) {
                    SoundType.Fast -> bluetoothManager.sendPlayFast()
                    SoundType.Main -> bluetoothManager.sendPlayMain()
                    SoundType.Medium -> bluetoothManager.sendPlayMedium()
                    SoundType.Slow -> bluetoothManager.sendPlaySlow()
                }

                // This second wait starts only after the play command for the chosen sound type
                // has been sent.
                val get202ResultSecond = withTimeoutOrNull(3000L) {
                    get202ResultSecond()
                }

                if (get202ResultSecond == null) {
                    stopSession()
                    _pointEventFlow.emit(PointEvent.PointConnectedError)
                    return@launch
                }
            }

            // Reached only when every wait has succeeded. A cancelled or failed chain leaves
            // activatedPoint null and isConnected unchanged.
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

        // Does not itself reset activatedPoint or isConnected.
        bluetoothManager.disconnect()
        closeDialog()
    }

    /**
     * The countdown coroutine. startCounting replaces it and closeDialog cancels it.
     */
    private var timeCountingJob: Job? = null
     /**
      * Besides extending the session, this resets skipTimerCount and isShowTimer and hides the
      * dialog.
      */
     fun continueSession() {
        bluetoothManager.continueSession()
        skipTimerCount = 0
        isShowTimer = false
        closeDialog()
    }
     /**
      * Timeline: the dialog appears showing 10 and holds for 5 s, then counts 10 down to 1 at one
      * step per second, and stopSession runs about 15 s after the start. stopSession's closeDialog
      * cancels this same job, but because it is the last step nothing is cut short.
      */
     internal fun startCounting() {
        timeCountingJob?.cancel()
        timeCountingJob = viewModelScope.launch {


            _dialogState.update { it.copy(isVisible = true, remainingTime = 10) }

            delay(5000)
            var counter = 10


            while (counter > 0) {
                _dialogState.update { it.copy(remainingTime = counter) }
                delay(1000) // Ждем 1 секунду
                counter--
            }

            stopSession()
        }
    }

     internal fun closeDialog() {
        timeCountingJob?.cancel()
        // The dialog goes back to DialogState() defaults, not only isVisible = false.
        _dialogState.update { DialogState() }
    }

    /**
     * Runs the repository sync in viewModelScope, so it is cancelled if the view model is cleared
     * first.
     */
    internal fun fetchPoints() {
        viewModelScope.launch {
            val result = syncRemoteRepository.fetchAndSyncPoints()

            when {
                result.isSuccess -> Unit
                result.isFailure -> Unit
            }
        }
    }

    /**
     * Forwards to the repository's cancelDownload.
     */
    fun cancelLoading() {
        syncRemoteRepository.cancelDownload()
    }

    // --- ЛОГИКА ИЗМЕНЕНИЯ ГРОМКОСТИ ---

    /**
     * Включает или выключает режим управления громкостью.
     */
    internal fun setVolumeControl(isActive: Boolean) {
        // Предотвращаем лишние действия, если состояние не изменилось.
        if (_isVolumeControlActive.value == isActive) return

        // Only a real change reaches this point, so the log line marks a switch between states.
        _isVolumeControlActive.value = isActive
        Log.d("MyViewModel", "Volume control active state changed to: $isActive")
    }

    /**
     * Обрабатывает нажатие на клавишу громкости ВВЕРХ.
     */
    fun onVolumeUp() {
        // Отправляем команду только во время воспроизведения.
        if (isPlaying) {
            // Volume keys have an effect only while isPlaying is true; otherwise they are logged
            // and nothing is sent.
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

    /**
     * Each acSound function goes straight to startSession, so it skips the 2 s toggle debounce. It
     * still takes the disconnect-first path when a point is connected.
     */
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

    /**
     * Scanning is stopped before it is started, so a running scan is restarted rather than left as
     * it is.
     */
    fun reloadBt() {
        bluetoothManager.stopScanning()
        bluetoothManager.startScanning()
    }


    /**
     * The framework cancels viewModelScope here, and with it every polling loop and collector
     * above; scanning is stopped explicitly.
     */
    override fun onCleared() {
        bluetoothManager.stopScanning()

    }
}
