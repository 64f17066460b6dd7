/*
 * Shows a list of Bluetooth informer points and tracks which one is selected and connected.
 * Scanned devices from the processor flow become ServicePoint items, and each is marked ACTIVE
 * when its address matches the selected device and a Connected event has arrived. The list is
 * published through informersFlow. A non-blank search query pauses that scan stream and, after a
 * delay, replaces the list with repository results. startCollect must be called with a lifecycle
 * owner, or neither the scan list nor the connection events are collected.
 */
package com.example.blindhelppoints.ui.menu.service.informers

import android.bluetooth.BluetoothDevice
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.bignerdranch.android.domain.BluetoothManagerInterface
import com.bignerdranch.android.domain.ConnectionEvent
import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.domain.DeviceProcessorInterface
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.PointSyncRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.SearchRepositoryInterface
import com.example.blindhelppoints.ui.home.PointEvent
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.model.ServicePointStatus
import com.example.blindhelppoints.ui.menu.service.model.toServicePoint
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ServiceInformersViewModel @Inject constructor(
    private val processorInterface: DeviceProcessorInterface,
    private val syncRemoteRepository: PointSyncRepositoryInterface,
    savedStateHandle: SavedStateHandle,
    private val bluetoothManager: BluetoothManagerInterface,
    private val searchRepository: SearchRepositoryInterface,
    private val pointLocalRepository: PointLocalRepositoryInterface,
) : ViewModel() {

    private var isPlaying: Boolean = false

    /**
     * Set true by a Connected event. Together with a matching address, it decides ACTIVE status.
     */
    private var isConnected: Boolean = false

    /**
     * Each call launches two new collectors in the owner's scope, so calling it twice for one
     * owner duplicates them. repeatOnLifecycle cancels both collectors below STARTED and restarts
     * them on return.
     */
    fun startCollect(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                processorInterface.serviceBltDevices.collect { incomeInformers ->
                    // Scanned devices are not shown while a search is in progress
                    waitIfPaused(isPaused)
                    // For example, a device whose address equals activatedPoint's but arrives
                    // before any Connected event is still INACTIVE.
                    val informers = incomeInformers.map { point ->
                        point.toServicePoint(
                            status = if (point.deviceItem.device.address == activatedPoint?.address && isConnected) ServicePointStatus.ACTIVE
                            else ServicePointStatus.INACTIVE
                        )
                    }
                    // Emitting into the StateFlow replaces whatever list is shown, including
                    // earlier search results.
                    _informersFlow.emit(informers)
                }
            }
        }

        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bluetoothManager.connectEventFlow.collect {
                    when(it) {
                        ConnectionEvent.Connected -> isConnected = true
                        // Only the activated device is cleared here. isConnected keeps its value,
                        // and the repository's selected point is untouched.
                        ConnectionEvent.Disconnected -> activatedPoint = null
                        ConnectionEvent.Playing -> isPlaying = true
                        ConnectionEvent.ShowTimer -> isNeedToShowTimer = true
                        else -> {}
                    }
                }
            }
        }
    }

    var searchText by mutableStateOf("")
        private set

    private var isNeedToShowTimer: Boolean = false

    private val _eventFlow = MutableSharedFlow<PointEvent>()
    val eventFlow: SharedFlow<PointEvent> = _eventFlow.asSharedFlow()

    private val _informersFlow = MutableStateFlow<List<ServicePoint>>(emptyList())
    val informersFlow: StateFlow<List<ServicePoint>> = _informersFlow.asStateFlow()

    private var activatedPoint: BluetoothDevice? = null

    /**
     * Shared between onSearchInputChange and the scan collector. It is true exactly while the
     * query is non-blank.
     */
    private val isPaused = AtomicBoolean(false)

    private var searchJob: Job? = null

    fun onSearchInputChange(query: String) {
        // A whitespace-only query counts as blank and releases the paused scan collector.
        if(query.isBlank()) isPaused.set(false)
        else isPaused.set(true)
        searchText = query
        // Cancelling the pending job means only the last query typed within 1.5 s is searched.
        // Typing "ab" and then "abc" quickly sends only "abc".
        searchJob?.cancel()
        // A blank query does not clear the list. The next scan emission refills it once the
        // collector is unpaused.
        if (query.isBlank()) return
        searchJob = viewModelScope.launch {
            // Debounce typing before querying the repository
            delay(1500)
            try{
                val informers = searchRepository.searchPoint(query).map {
                    it.toServicePoint()
                }
                _informersFlow.emit(informers)
            } catch (e: IOException){
                _informersFlow.emit(emptyList())
            }
        }


    }

    /**
     * Polls once a second, so the scan list can resume up to a second after the query is cleared.
     */
    private suspend fun waitIfPaused(paused: AtomicBoolean) {
        while (paused.get()) {
            delay(1000)
        }
    }

    private fun fetchPoints() {
        viewModelScope.launch {
            syncRemoteRepository.fetchAndSyncPoints()
        }
    }

    fun stopSession() {
        bluetoothManager.disconnect()
    }

    /**
     * A point found by search, not by the scan, has no device, and selecting it clears the selection.
     */
    fun selectPoint(device: DeviceItem?) {
        // The scan collector compares this device's address against incoming devices to mark one
        // ACTIVE.
        activatedPoint = device?.device
        pointLocalRepository.setSelectedPoint(device)
    }

}
