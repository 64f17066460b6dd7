/*
 * Manages a Bluetooth point's four audio slots from a settings screen: listing them, uploading an
 * MP3 into the selected slot, playing a slot and erasing all slots. Each action connects to the
 * device stored at construction and waits, with a timeout, for a connect answer on
 * bluetoothManager.connectEventFlow. It then sends commands and waits for more answers on the same
 * flow, writing progress into audiosLoadState, uploadAudioState or audioPlayingState. The running
 * coroutine is kept in fetchJob or sendJob so that disconnect() can cancel it. audioOrder, which
 * defaults to 0 and is changed by selectAudio, picks the slot that upload and play act on.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bignerdranch.android.domain.BluetoothManagerInterface
import com.bignerdranch.android.domain.ConnectionEvent
import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import com.example.bluetoothmodule.Base.isNosound
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ServiceAudioViewModel @Inject constructor(
    internal val bluetoothManager: BluetoothManagerInterface,
    private val pointLocalRepository: PointLocalRepositoryInterface,
) : ViewModel() {
    companion object {
        private const val TAG = "ServiceAudioViewModel"
    }

    private var disconnectTimer: Job? = null
    /**
     * Slot index used by deleteUpdate, startUpdate and the play switch; playAudio sends no play
     * command for a value outside 0..3.
     */
    var audioOrder: Int = 0
    /**
     * False during the connect phases of send and play; true once the file stream starts and after
     * stopAudio.
     */
    internal var handleDisconnectEvent = false
    internal var wasCode200Received = false
    /**
     * Four slots, one per audio index 0..3. A slot is filled from a "<i>.mp3,..." answer and stays
     * null until the device reports that index.
     */
    internal val handledList: MutableList<String?> = MutableList(4) { null }

    /**
     * Written by fetchAudio, checkAllAndDisconnect and removeAllAudios; audiosLoadState exposes it
     * to the screen.
     */
    internal val _audiosLoadState = MutableStateFlow<AudioListState>(AudioListState.Loading)
    /**
     * Read once when the view model is built. If it is null, fetchAudio shows an internal error,
     * while sendMedia, playAudio and removeAllAudios return without changing any state.
     */
    private var device: DeviceItem? = pointLocalRepository.getSelectedPoint()
    internal var sendJob: Job? = null
    internal var fetchJob: Job? = null
    /**
     * Keeps disconnect() from running twice. fetchAudio() and a Disconnected event
     * (ConnectionEventHandler) clear it again.
     */
    internal var isDisconnecting = false

    /**
     * Steps run in order: clear the slots, connect, wait up to 3 s for the connect answer, request
     * dev mode, start the answer collector, then request the list. The result lands in
     * _audiosLoadState, either through checkAllAndDisconnect or through the "211" check.
     */
    internal fun fetchAudio() {
        fetchJob = viewModelScope.launch {
            val selectedDevice = device ?: run {
                _audiosLoadState.value =
                    AudioListState.Error("ВНУТРЕННЯЯ ОШИБКА\nНЕТ ДЕВАЙСА")
                return@launch
            }
            Log.d(TAG, "Начинаем fetchAudio")
            // Clearing the flag here lets the disconnect that follows a completed fetch run, even
            // if an earlier session already set it.
            isDisconnecting = false
            disconnectTimer?.cancel()
            _audiosLoadState.value = AudioListState.Loading
            // Slots are nulled in place so that checkAllAndDisconnect waits for this fetch's
            // answers and not for values left from an earlier run.
            for (i in handledList.indices) {
                handledList[i] = null
            }

            bluetoothManager.connectToDeviceNoSound(selectedDevice)

            // The point's CONNECT_OK must arrive within 3 s. Otherwise the list shows a connection
            // error and no fetch is sent.
            val isConnectedResult = withTimeoutOrNull(3000) {
                awaitGetConnectEvent()
            }
            if (isConnectedResult == null) {
                _audiosLoadState.value = AudioListState.Error("ОШИБКА ПОДКЛЮЧЕНИЯ")
                return@launch
            }
            Log.d(TAG, "Подключение установлено")
            Log.d(TAG, "Пытаемся перевести устройство в режим разработки")
            // A failed dev-mode request is only logged; the fetch goes on.
            try {
                bluetoothManager.sendStringAdmin("dev")
            } catch (e: Exception) {
                Log.e(TAG, "Ошибка перевода в режим разработки: ${e.message}")
            }

            // Collects the audio entries reported by the device
            launch {
                bluetoothManager.connectEventFlow.collect(PointAnswerCollector(this@ServiceAudioViewModel))
            }
            // Gives the collector launched above time to subscribe before the list request goes
            // out.
            delay(300)

            Log.d(TAG, "Вызываем bluetoothManager.fetchAudio()")
            bluetoothManager.fetchAudio()
            // "211" means the point holds no files; without it the slots seen so far are shown.
            checkAudio211(this@ServiceAudioViewModel)
        }
    }

    /**
     * Returns while any slot is still null. For example, with slots [a, b, null, d] it does
     * nothing; once slot 2 is filled, it publishes Success after 500 ms and disconnects. The
     * isDisconnecting guard stops a second full set of answers from starting a second delayed
     * disconnect.
     */
    internal fun checkAllAndDisconnect() {
        Log.d(TAG, "checkAndDisconnect() вызван, isDisconnecting: $isDisconnecting")
        if (isDisconnecting) {
            Log.d(TAG, "Уже отключаемся, пропускаем")
            return
        }
        Log.d(TAG, "Текущее состояние аудио: ${_audiosLoadState.value}")

        for (audio in handledList) {
            if (audio == null) {
                Log.d(TAG, "Не все аудиофайлы получены.")
                return
            }
        }
        Log.d(TAG, "Получены все аудиофайлы, отключаемся через 500ms")

        viewModelScope.launch {
            delay(500)
            Log.d(TAG, "Задержка завершена, вызываем disconnect()")
            _audiosLoadState.value = AudioListState.Success(handledList)
            // Cancelling fetchJob stops the answer collector; disconnect cancels it again, which
            // has no further effect.
            fetchJob?.cancel()
            disconnect()
        }
    }

    /**
     * WhileSubscribed(2000) keeps the flow active for 2 s after the last subscriber leaves. So
     * onStart, which resets to Loading and starts a new timed load, runs again only after a longer
     * gap with no subscribers.
     */
    val audiosLoadState = _audiosLoadState
        .onStart {
            _audiosLoadState.value = AudioListState.Loading
            viewModelScope.launch {
                AudioLoadWithTimeout(this@ServiceAudioViewModel).loadWithTimeout()
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), AudioListState.Loading)

    internal val _uploadAudioState = MutableStateFlow<UploadAudioState>(UploadAudioState.Idle)
    /**
     * Each new start of collection resets the upload state to Idle, so an old error or finished
     * upload is not shown again.
     */
    val uploadAudioState: StateFlow<UploadAudioState> = _uploadAudioState
        .onStart {
            _uploadAudioState.value = UploadAudioState.Idle
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), UploadAudioState.Idle)

    internal val _audioPlayingState = MutableStateFlow<AudioPlayingState>(AudioPlayingState.Stopped)
    val audioPlayingState: StateFlow<AudioPlayingState> = _audioPlayingState.asStateFlow()

    /**
     * The point's error answers, disconnects, the session timer and Playing are handled by
     * ConnectionEventHandler; a disconnect cancels any running send.
     */
    init {
        // Launched in viewModelScope, so this collector stays active for the whole life of the
        // view model.
        viewModelScope.launch {
            bluetoothManager.connectEventFlow.collect(ConnectionEventHandler(this@ServiceAudioViewModel))
        }
    }

    /**
     * The order is: check the file, connect within 5 s, clear the target slot, then stream the
     * file. Each failure sets an Error and stops the later steps.
     */
    fun sendMedia(uri: Uri, context: Context) {
        sendJob = viewModelScope.launch {
            if (!isValidMP3(uri, context)) {
                _uploadAudioState.value = UploadAudioState.Error("ФАЙЛ НЕ ПОДХОДИТ")
                return@launch
            }
            handleDisconnectEvent = false
            val selectedDevice = device ?: return@launch
            _uploadAudioState.value = UploadAudioState.Connecting
            bluetoothManager.connectToDeviceNoSound(selectedDevice)
            val isConnectedResult = withTimeoutOrNull(5000) {
                awaitSendConnectOk()
            }
            if (isConnectedResult == null) {
                _uploadAudioState.value = UploadAudioState.Error("ОШИБКА ПОДКЛЮЧЕНИЯ")
                disconnect()
                return@launch
            }
            deleteAudio()
            // deleteAudio may cancel sendJob, which is this very coroutine, after a timeout.
            // Cancellation only takes effect at a suspension point, so this check keeps
            // startSending from running after a failed delete.
            ensureActive()
            startSending(uri)
        }
    }

    /**
     * Shows Deleting(0f), asks the point to clear slot audioOrder, then waits up to 10 s. The wait
     * ends on a DeleteOkPredicate match or on any Disconnected event, and both count as a result,
     * giving Deleting(1f).
     */
    private suspend fun deleteAudio() {
        _uploadAudioState.value = UploadAudioState.Deleting(0f)
        bluetoothManager.deleteUpdate(audioOrder)
        val isConnectedResult = withTimeoutOrNull(10_000) {
            bluetoothManager.connectEventFlow
                .first { event ->
                    when (event) {
                        is ConnectionEvent.PointAnswer -> DeleteOkPredicate()(event)

                        is ConnectionEvent.Disconnected -> true
                        else -> false
                    }
                }
        }
        if (isConnectedResult == null) {
            _uploadAudioState.value = UploadAudioState.Error("DELETE_ERROR")
            disconnect()
            sendJob?.cancel()
        } else {
            _uploadAudioState.value = UploadAudioState.Deleting(1f)
        }
    }

    /**
     * The progress collector is launched in viewModelScope rather than as a child of sendJob. The
     * finally block is therefore what stops it, whether the upload finishes, times out or is
     * cancelled.
     */
    private suspend fun startSending(uri: Uri) {
        val collector = viewModelScope.launch {
            bluetoothManager.connectEventFlow.collect(UploadProgressCollector(this@ServiceAudioViewModel))
        }
        try {
            bluetoothManager.startUpdate(audioOrder)
            // Waits up to 5 s for isUploadStartOk; a timeout reports "DELETE_ERROR", disconnects
            // and cancels sendJob.
            val isConnectedResult = withTimeoutOrNull(5000) {
                bluetoothManager.connectEventFlow
                    .first(isUploadStartOk)
            }
            if (isConnectedResult == null) {
                _uploadAudioState.value = UploadAudioState.Error("DELETE_ERROR")
                disconnect()
                sendJob?.cancel()
            } else {
                handleDisconnectEvent = true
                bluetoothManager.sendMediaFile(uri)
                // No timeout here. The wait ends on UPLOAD_END_OK, or when a Disconnected event
                // cancels sendJob.
                bluetoothManager.connectEventFlow
                    .first(isUploadEndOk)
            }
        } finally {
            collector.cancel()
        }
    }

    /**
     * Cancelling sendJob first runs startSending's finally block, which removes the progress
     * collector. The state is set to Idle last, so the screen ends up idle after disconnect.
     */
    fun cancelSend() {
        sendJob?.cancel()
        bluetoothManager.cancelSend()
        disconnect()
        _uploadAudioState.value = UploadAudioState.Idle
    }

    /**
     * The job is stored in sendJob, so disconnect and cancelSend also cancel a pending play
     * request. Slots 0 to 3 map to the main, slow, medium and fast play commands.
     */
    fun playAudio() {
        sendJob = viewModelScope.launch {
            val selectedDevice = device ?: return@launch
            handleDisconnectEvent = false
            _uploadAudioState.value = UploadAudioState.Idle
            bluetoothManager.connectToDeviceNoSound(selectedDevice)
            val isConnectedResult = withTimeoutOrNull(5000) {
                awaitConnectEvent()
            }
            if (isConnectedResult == null) {
                _uploadAudioState.value = UploadAudioState.Error("ОШИБКА ПОДКЛЮЧЕНИЯ")
                disconnect()
                return@launch
            }
            when (audioOrder) {
                0 -> {
                    bluetoothManager.sendPlayMain()
                }

                1 -> {
                    bluetoothManager.sendPlaySlow()
                }

                2 -> {
                    bluetoothManager.sendPlayMedium()
                }

                3 -> {
                    bluetoothManager.sendPlayFast()
                }
            }
            // Only a match within 5 s sets Playing here; a timeout reports an error and
            // disconnects.
            val isPlayingResult = withTimeoutOrNull(5000) {
                awaitPlayingOkEvent()
            }
            if (isPlayingResult == null) {
                _uploadAudioState.value = UploadAudioState.Error("ОШИБКА ПРОИГРЫВАНИЯ")
                disconnect()
            } else {
                _audioPlayingState.value = AudioPlayingState.Playing
            }
        }
    }

    /**
     * Playback is ended by dropping the connection; no stop command is sent.
     */
    fun stopAudio() {
        handleDisconnectEvent = true
        _uploadAudioState.value = UploadAudioState.Idle
        disconnect()
    }

    /**
     * Reads the whole file into memory. If an ID3v2 tag is present, it skips it, then checks the
     * first frame header. The tag size is a synchsafe integer built from 7 bits of each of bytes 6
     * to 9. For example, size bytes 00 00 02 01 give (2 shl 7) or 1 = 257, so the frame header
     * starts at offset 267 and the file needs at least 271 bytes.
     */
    private fun isValidMP3(uri: Uri, context: Context): Boolean {
        val contentResolver = context.contentResolver
        val fileData: ByteArray? = try {
            contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            Log.e("isValidMP3", "Error: Failed to read file data!")
            return false
        }
        if (fileData == null) {
            Log.e("isValidMP3", "Error: File data is null!")
            return false
        }
        var offset = 0
        if (fileData.size < 10) {
            Log.e("isValidMP3", "Error: File too short to be a valid MP3 file!")
            return false
        }
        val id3Header = fileData.sliceArray(0..9)
        if (id3Header[0].toInt() == 'I'.code && id3Header[1].toInt() == 'D'.code && id3Header[2].toInt() == '3'.code) {
            val size =
                ((id3Header[6].toInt() and 0x7F) shl 21) or
                        ((id3Header[7].toInt() and 0x7F) shl 14) or
                        ((id3Header[8].toInt() and 0x7F) shl 7) or
                        (id3Header[9].toInt() and 0x7F)
            offset = 10 + size
            if (fileData.size < offset + 4) {
                Log.e("isValidMP3", "Error: Not enough data after ID3 header!")
                return false
            }
            Log.d("isValidMP3", "ID3v2 header detected, skipping $size bytes...")
        } else {
            if (fileData.size < 4) {
                Log.e("isValidMP3", "Error: File too short for MP3 frame header!")
                return false
            }
        }
        val header = fileData.sliceArray(offset..offset + 3)
        // Requires the frame sync: a first byte of 0xFF and the top three bits of the second byte
        // set.
        if (header[0] != 0xFF.toByte() || (header[1].toInt() and 0xE0) != 0xE0) {
            Log.e("isValidMP3", "Error: Invalid MP3 frame header!")
            return false
        }
        // Indexes come from the third header byte. For example, 0x90 gives bitrate index 9, which
        // maps to 128 in the table, and sample-rate index (0x90 shr 2) and 3 = 0, which maps to
        // 44100. Bitrate indexes 0 and 15 and sample-rate index 3 map to 0 and are rejected below.
        val bitrateIndex = (header[2].toInt() shr 4) and 0b1111
        val sampleRateIndex = (header[2].toInt() shr 2) and 0b11
        val channelMode = (header[3].toInt() shr 6) and 0b11
        val bitrateTable = listOf(
            0, 32, 40, 48, 56, 64, 80, 96,
            112, 128, 160, 192, 224, 256, 320, 0
        )
        val sampleRateTable = listOf(44100, 48000, 32000, 0)
        val bitrate = bitrateTable[bitrateIndex]
        val sampleRate = sampleRateTable[sampleRateIndex]
        // Used only in the log message.
        val channels = when (channelMode) {
            0b00 -> "Stereo"
            0b01 -> "Joint Stereo"
            0b10 -> "Dual Channel"
            0b11 -> "Mono"
            else -> "Unknown"
        }
        if (bitrate == 0 || sampleRate == 0) {
            Log.e("isValidMP3", "Error: Unsupported MP3 format!")
            return false
        }
        val fileName = uri.lastPathSegment
        Log.d(
            "isValidMP3", """
            File: $fileName
            Bitrate: $bitrate kbps
            Sample Rate: $sampleRate Hz
            Channels: $channels
            MP3 file is valid for playback!
        """.trimIndent()
        )
        return true
    }

    /**
     * Stores the number without a range check; playAudio ignores values outside 0..3.
     */
    fun selectAudio(
        num: Int
    ) {
        Log.d(TAG, "selectAudio() вызван с номером: $num")
        audioOrder = num
    }

    /**
     * Connects within 5 s, sends removeAll, waits for the delete answer, then fetches again and
     * waits for "211". On success, the screen gets four empty slots. Every path after a connection
     * attempt ends with disconnect.
     */
    fun removeAllAudios() {
        sendJob = viewModelScope.launch {
            val selectedDevice = device ?: return@launch
            _audiosLoadState.value = AudioListState.Loading
            bluetoothManager.connectToDeviceNoSound(selectedDevice)
            val isConnectedResult = withTimeoutOrNull(5000) {
                awaitConnectOk()
            }
            if (isConnectedResult == null) {
                _audiosLoadState.value = AudioListState.Error("ОШИБКА ПОДКЛЮЧЕНИЯ")
                disconnect()
                return@launch
            }
            bluetoothManager.removeAll()
            // Up to 10 s for the DELETE_OK answer, then up to 5 s for "211" after the refetch.
            val deleteResult = withTimeoutOrNull(10000) {
                awaitDeleteOk()
            }
            if (deleteResult == null) {
                _audiosLoadState.value = AudioListState.Error("ОШИБКА УДАЛЕНИЯ")
                disconnect()
                return@launch
            }
            bluetoothManager.fetchAudio()
            val fetchResult = withTimeoutOrNull(5000) {
                Code211Waiter(this@ServiceAudioViewModel).awaitCode211()
            }
            if (fetchResult == null) {
                _audiosLoadState.value = AudioListState.Error("ОШИБКА ПОЛУЧЕНИЯ")
            } else {
                _audiosLoadState.value = AudioListState.Success(MutableList(4) { null })
            }
            disconnect()
        }
    }

    /**
     * The flag is set before any job is cancelled, so a call that arrives during the cancellations
     * returns at the guard. Only fetchAudio and a Disconnected event clear it.
     */
    fun disconnect() {
        if (isDisconnecting) {
            Log.d(TAG, "Уже отключаемся, пропускаем")
            return
        }

        Log.d(TAG, "=== ВЫЗЫВАЕМ DISCONNECT() ===")
        println("I WANT DISCONN")
        isDisconnecting = true
        disconnectTimer?.cancel()
        sendJob?.cancel()
        fetchJob?.cancel()
        // Clears the shared isNosound flag before asking the manager to disconnect.
        isNosound = false
        bluetoothManager.disconnect()
        Log.d(TAG, "disconnect() завершен")
    }

    /**
     * Makes sure the link and any running jobs end when the screen's view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d(TAG, "ViewModel уничтожается, отключаем устройство")
        disconnect()
    }
}
