/*
 * Reads a selected point's volume settings over Bluetooth and sends new volume and boost values to
 * it. Collecting audiosInfoState starts fetchInfo, which connects, waits for CONNECT_OK, requests
 * the info, parses the "cv:" answer into Success or Error and disconnects. onSendVolume and
 * onSendBoost go through onSendNumber: connect, send, wait for an acknowledgement code, then
 * reread the info over the same connection with fetchInfoWithoutConnect before disconnecting. Both
 * paths write to _audiosInfoState and share fetchJob, so starting one cancels whichever job is
 * still running.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.volume

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bignerdranch.android.domain.BluetoothManagerInterface
import com.bignerdranch.android.domain.ConnectionEvent
import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class VolumeViewModel @Inject constructor(
    private val bluetoothManager: BluetoothManagerInterface,
    private val pointLocalRepository: PointLocalRepositoryInterface
) : ViewModel() {

    private val _sendNumberState = MutableStateFlow<SendNumberState>(SendNumberState.Idle)
    val sendNumberState: StateFlow<SendNumberState> = _sendNumberState

    /**
     * Read once at construction, so a point selected later is not seen by this instance; null
     * makes every fetch and send end in the no-device error.
     */
    private var device: DeviceItem? = pointLocalRepository.getSelectedPoint()
    /**
     * Holds the one fetch or send coroutine in flight; each new one cancels the previous through
     * this field.
     */
    private var fetchJob: Job? = null


    private val _audiosInfoState = MutableStateFlow<GetInfoVolumeState>(GetInfoVolumeState.Loading)
    /**
     * onStart runs when stateIn begins collecting: on the first subscriber, and again after all
     * subscribers have been gone for more than 2000 ms. A resubscribe within that window keeps the
     * upstream alive and does not refetch. Values written to _audiosInfoState pass through to
     * subscribers.
     */
    val audiosInfoState: StateFlow<GetInfoVolumeState> = _audiosInfoState
        .onStart {
            fetchInfo()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), GetInfoVolumeState.Loading)

    private fun fetchInfo() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // The local copy lets the compiler treat the mutable field as non-null for the rest of
            // the coroutine.
            val device  = device ?: run {
                _audiosInfoState.value = GetInfoVolumeState.Error("ВНУТРЕННЯЯ ОШИБКА\nНЕТ ДЕВАЙСА")
                return@launch
            }
                Log.d("SENDNUMBERViewModel", "Начинаем fetchInfoAudio")
                _audiosInfoState.value = GetInfoVolumeState.Loading

                // 1) Подключаемся к выбранному устройству
                bluetoothManager.connectToDeviceNoSound(device)

                // 2) Ждём код CONNECT_OK от точки
                val connectOk = withTimeoutOrNull(3000L) {
                    // first() suspends until a matching event arrives, so the 3000 ms timeout is
                    // what ends the wait if the point never answers; null then means no CONNECT_OK
                    // came.
                    bluetoothManager.connectEventFlow.first { event ->
                        event is ConnectionEvent.PointAnswer && event.code == "CONNECT_OK"
                    }
                }
                if (connectOk == null) {
                    _audiosInfoState.value = GetInfoVolumeState.Error("ОШИБКА ПОДКЛЮЧЕНИЯ")
                    bluetoothManager.disconnect()
                    return@launch
                }


                Log.d("ServiceAudioViewModel", "Подключение установлено")

                Log.d("ServiceAudioViewModel", "Trying to send request")
                // 3) Попытка отправить запрос
                try {
                    // A failed send is only logged; the wait below then runs out and reports the
                    // data error after 10 s.
                    bluetoothManager.sendRequestGetInfoVolumeToPoint()
                } catch (e: Exception) {
                    Log.e("ServiceAudioViewModel", "Ошибка запроса внутренняя: ${e.message}")
                }

                // 4) Ждём ответ "cv:..." с таймаутом, запоминая последнее событие
                var response: ConnectionEvent? = null
                val timeout = withTimeoutOrNull(10_000L) {
                    // Every inspected event is stored in response, so when first() returns it
                    // holds the matching "cv:" answer; timeout is null only if none came within
                    // 10_000 ms.
                    bluetoothManager.connectEventFlow.first { event ->
                        response = event
                        event is ConnectionEvent.PointAnswer && event.code.startsWith("cv:")
                    }
                }
                if (timeout == null) {
                    _audiosInfoState.value = GetInfoVolumeState.Error("ОШИБКА ПОЛУЧЕНИЯ ДАННЫХ")
                    Log.d("ServiceAudioViewModel", "Ошибка получения, таймаут")
                } else {
                    val answer = response as? ConnectionEvent.PointAnswer
                    if (answer != null) {
                        // Each comma part keeps the text after its first ':'. For example,
                        // "cv:10,vr:5,b:1" gives "10", "5" and "1", and the state becomes
                        // Success("5", "1"). Parts past the third are ignored.
                        // The answer ends with the point's NUL terminator, which trim() keeps.
                        val valueStr = answer.code.trimEnd('\u0000')
                            .split(",")
                        try {
                            // substringAfter returns the whole part when it has no ':', so
                            // "cv:10,vr5,b:1" yields "vr5" rather than failing. Only fewer than
                            // three parts, e.g. "cv:10,vr:5", throw and give the incorrect-answer
                            // error.
                            val volumeSystem = valueStr[0].substringAfter(":").trim()
                            val volumeRepr = valueStr[1].substringAfter(":").trim()
                            val boost = valueStr[2].substringAfter(":").trim()
                            val volumeMessage = "$volumeSystem,$volumeRepr,$boost"
                            Log.d("SEND_NUMBERVM111", "Получен ответ : $volumeMessage")
                            // The first value is only logged; the state keeps the second and
                            // third.
                            _audiosInfoState.value = GetInfoVolumeState.Success(volumeRepr, boost)
                        } catch (e: IndexOutOfBoundsException){
                            _audiosInfoState.value = GetInfoVolumeState.Error("НЕКОРРЕКТНЫЙ ОТВЕТ")
                        }
                        Log.d("ServiceAudioViewModel", "Инициализировано состояние аудио: ${_audiosInfoState.value}")
                    } else {
                        _audiosInfoState.value = GetInfoVolumeState.Error("НЕКОРРЕКТНЫЙ ОТВЕТ")
                    }
                }

                // 5) Разрываем соединение
                bluetoothManager.disconnect()

            if (fetchJob == null) {
                _audiosInfoState.value = GetInfoVolumeState.Error("ВНУТРЕННЯЯ ОШИБКА\nНЕТ ДЕВАЙСА")
                return@launch
            }
            fetchJob?.cancel()
        }
    }

    /**
     * Reuses whatever connection the caller holds. It neither connects nor disconnects, so the
     * caller must have the link open and close it afterwards. Parsing matches fetchInfo, with an
     * 8_000 ms wait.
     */
    private suspend fun fetchInfoWithoutConnect() {
            Log.d("ServiceAudioViewModel", "Try to fetch info without connect")
            // 3) Попытка отправить запрос
            try {
                bluetoothManager.sendRequestGetInfoVolumeToPoint()
            } catch (e: Exception) {
                Log.e("ServiceAudioViewModel", "Ошибка запроса внутренняя: ${e.message}")
            }

            // 4) Ждём ответ "cv:..." с таймаутом, запоминая последнее событие
            var response: ConnectionEvent? = null
            val timeout = withTimeoutOrNull(8_000L) {
                bluetoothManager.connectEventFlow.first { event ->
                    response = event
                    event is ConnectionEvent.PointAnswer && event.code.startsWith("cv:")
                }
            }
            if (timeout == null) {
                _audiosInfoState.value = GetInfoVolumeState.Error("ОШИБКА ПОЛУЧЕНИЯ ДАННЫХ")
                Log.d("ServiceAudioViewModel", "Ошибка получения, таймаут")
            } else {
                val answer = response as? ConnectionEvent.PointAnswer
                if (answer != null) {
                    val valueStr = answer.code.trimEnd('\u0000').split(",")
                    try {
                        val volumeSystem = valueStr[0].substringAfter(":").trim()
                        val volumeRepr = valueStr[1].substringAfter(":").trim()
                        val boost = valueStr[2].substringAfter(":").trim()
                        val volumeMessage = "$volumeSystem,$volumeRepr,$boost"
                        Log.d("SEND_NUMBERVM111", "Получен ответ : $volumeMessage")
                        _audiosInfoState.value = GetInfoVolumeState.Success(volumeRepr, boost)
                    } catch (e: IndexOutOfBoundsException){
                        _audiosInfoState.value = GetInfoVolumeState.Error("НЕКОРРЕКТНЫЙ ОТВЕТ")
                    }
                    Log.d("ServiceAudioViewModel", "Инициализировано состояние аудио: ${_audiosInfoState.value}")
                } else {
                    _audiosInfoState.value = GetInfoVolumeState.Error("НЕКОРРЕКТНЫЙ ОТВЕТ")
                }
            }
    }



    fun onSendVolume(numberToSend: String){
        // The point confirms a volume with SOUND_UP.
        onSendNumber(bluetoothManager::sendVolumeToPoint, "SOUND_UP", numberToSend)
    }

    fun onSendBoost(numberToSend: String){
        // A boost is confirmed with SOUND_BOOST.
        onSendNumber(bluetoothManager::sendBoostToPoint, "SOUND_BOOST", numberToSend)
    }

    /**
     * func sends numberToSend to the point, and waitCode is the exact answer code that counts as
     * acknowledgement. The state shows Loading until the reread or an error replaces it.
     */
    private fun onSendNumber(func: (String) -> Unit, waitCode: String, numberToSend: String) {
        _audiosInfoState.value = GetInfoVolumeState.Loading


        if (device == null) {
            _audiosInfoState.value = GetInfoVolumeState.Error("ВНУТРЕННЯЯ ОШИБКА\nНЕТ ДЕВАЙСА")
            return
        }
        // The connect request is issued here, outside the coroutine, and the CONNECT_OK wait
        // starts afterwards in the launched job.
        device?.let { device ->
            // 1. Коннектимся к точке
            bluetoothManager.connectToDeviceNoSound(device = device)
            // Cancels a running fetch or send so that only this exchange writes the state from now
            // on.
            fetchJob?.cancel()
            fetchJob = viewModelScope.launch {
                // Same CONNECT_OK wait as fetchInfo, but allowing 5000 ms.
                val connected = withTimeoutOrNull(5000L) {
                    bluetoothManager.connectEventFlow
                        .first { it is ConnectionEvent.PointAnswer && it.code == "CONNECT_OK" }
                }
                if (connected == null) {
                    _audiosInfoState.value = GetInfoVolumeState.Error("ОШИБКА ПОДКЛЮЧЕНИЯ")
                    bluetoothManager.disconnect()
                    return@launch
                }

                // 2. Отправляем значение
                func(numberToSend)

                // 3. Ожидаем ответ с кодом waitCode
                val porResponse = withTimeoutOrNull(5000L) {
                        bluetoothManager.connectEventFlow
                            .first { it is ConnectionEvent.PointAnswer && it.code == waitCode }

                }

                // On acknowledgement the info is reread over the still-open connection, so the
                // screen shows the point's stored values. No acknowledgement within 5000 ms gives
                // the send error.
                if (porResponse == null) {
                    _audiosInfoState.value = GetInfoVolumeState.Error("ОШИБКА ОТПРАВКИ")
                } else {
                    // Если успех
                    fetchInfoWithoutConnect()
                }
                // Closes the link on both branches; only the failed-connect path above disconnects
                // and returns earlier.
                bluetoothManager.disconnect()

            }
        }
    }
}
