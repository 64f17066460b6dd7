package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.app.Application
import android.bluetooth.BluetoothManager
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bignerdranch.android.domain.BluetoothManagerInterface
import com.bignerdranch.android.domain.ConnectionEvent
import com.bignerdranch.android.domain.DeviceItem
import com.example.blindhelppoints.domain.model.PointDomain
import com.example.blindhelppoints.domain.repositoy.PointLocalRepositoryInterface
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Scratch check (not for the repo): the audio VM against a point that answers as the BLE layer emits. */
@RunWith(RobolectricTestRunner::class)
class ScratchSvcEditAudioTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val io = CoroutineScope(Dispatchers.IO)

    private fun await(what: String, condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    inner class FakePoint(var files: MutableList<String?>) : BluetoothManagerInterface {
        val commands = CopyOnWriteArrayList<String>()
        private val flow = MutableSharedFlow<ConnectionEvent>(extraBufferCapacity = 64)
        override val connectEventFlow: SharedFlow<ConnectionEvent> = flow
        override val discoveredDeviceFlow: SharedFlow<DeviceItem> = MutableSharedFlow()
        private fun answer(vararg events: ConnectionEvent) { io.launch { delay(100); events.forEach { flow.emit(it); delay(10) } } }
        private fun log(c: String) { commands += c }
        override fun connectToDeviceNoSound(device: DeviceItem) { log("connect"); answer(ConnectionEvent.Connected, ConnectionEvent.PointAnswer("READY"), ConnectionEvent.PointAnswer("CONNECT_OK")) }
        override fun disconnect() { log("disconnect"); answer(ConnectionEvent.Disconnected) }
        override fun sendStringAdmin(message: String) { log("admin $message") }
        override fun fetchAudio() { log("w"); if (files.all { it == null }) answer(ConnectionEvent.PointAnswer("211\u0000")) else answer(*files.mapIndexedNotNull { i, f -> f?.let { ConnectionEvent.PointAnswer("$i.mp3,$f\u0000") } }.toTypedArray()) }
        override fun deleteUpdate(audioNumber: Int) { log("x$audioNumber"); files[audioNumber] = null; answer(ConnectionEvent.PointAnswer("DELETE_OK")) }
        override fun startUpdate(audioNumber: Int) { log("a$audioNumber"); answer(ConnectionEvent.PointAnswer("UPLOAD_START_OK")) }
        override fun sendMediaFile(uri: Uri) { log("file"); answer(ConnectionEvent.UploadProgress(0.5f), ConnectionEvent.UploadProgress(1.0f), ConnectionEvent.Disconnected) }
        override fun removeAll() { log("z"); files = MutableList(4) { null }; answer(ConnectionEvent.PointAnswer("DELETE_OK")) }
        override fun sendPlayMain() { log("d"); answer(ConnectionEvent.PointAnswer("AUDIO_START_OK")) }
        override fun sendPlaySlow() { log("x") }
        override fun sendPlayMedium() { log("y") }
        override fun sendPlayFast() { log("z-play") }
        override fun cancelSend() { log("cancelSend") }
        override fun continueSession() { log("r") }
        override fun startScanning() {}
        override fun stopScanning() {}
        override fun connectToDevice(device: DeviceItem) {}
        override fun reset() {}
        override fun finishUpdate() {}
        override fun fetchMemory() {}
        override fun sendSoundUp() {}
        override fun sendSoundDown() {}
        override fun sendStop() {}
        override fun sendRequestGetInfoVolumeToPoint() {}
        override fun sendVolumeToPoint(numberToSend: String) {}
        override fun sendFetchState() {}
        override fun sendBoostToPoint(numberToSend: String) {}
        override fun getInfo() {}
        override fun cleanupBleStack() {}
    }

    private fun repo(item: DeviceItem) = object : PointLocalRepositoryInterface {
        override suspend fun toggleFavorite(mac: String) {}
        override suspend fun toggleActivateOnApproach(pointMac: String) {}
        override fun getPointFlow(mac: String): Flow<PointDomain?> = emptyFlow()
        override fun setSelectedPoint(data: DeviceItem?) {}
        override fun getSelectedPoint(): DeviceItem? = item
    }

    @Test
    fun listUploadPlayRemoveAll() {
        val device = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("00:11:22:33:44:55")
        val point = FakePoint(mutableListOf("a", "b", "c", "d"))
        val vm = ServiceAudioViewModel(point, repo(DeviceItem(device, -50, 0L, "BYEL\$0001", "00000000")))
        var list: AudioListState = AudioListState.Loading
        val main = CoroutineScope(Dispatchers.Main)
        main.launch { vm.audiosLoadState.collect { list = it } }
        await("the list") { list is AudioListState.Success }
        assertEquals(listOf("a", "b", "c", "d"), (list as AudioListState.Success).audioList)
        await("disconnect after the list") { point.commands.last() == "disconnect" }
        println("FETCH: ${point.commands}")

        // Upload an MP3 into slot 1
        var upload: UploadAudioState = UploadAudioState.Idle
        main.launch { vm.uploadAudioState.collect { upload = it } }
        vm.selectAudio(1)
        val mp3 = File.createTempFile("a", ".mp3").apply { writeBytes(byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x90.toByte(), 0x44) + ByteArray(400)) }
        point.commands.clear()
        vm.sendMedia(Uri.fromFile(mp3), app)
        await("upload done") { upload == UploadAudioState.Processing(1f) }
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UploadAudioState.Processing(1f), upload)
        println("UPLOAD: ${point.commands}")
        assertEquals(listOf("connect", "x1", "a1", "file"), point.commands.toList())

        // Play slot 0
        point.commands.clear()
        var playing: AudioPlayingState = AudioPlayingState.Stopped
        main.launch { vm.audioPlayingState.collect { playing = it } }
        vm.selectAudio(0)
        Thread.sleep(1200)
        vm.playAudio()
        await("playing") { playing == AudioPlayingState.Playing }
        vm.stopAudio()
        await("stopped") { playing == AudioPlayingState.Stopped }
        println("PLAY: ${point.commands}")

        // Remove all
        point.commands.clear()
        vm.removeAllAudios()
        await("empty list") { (list as? AudioListState.Success)?.audioList == List(4) { null } }
        await("disconnect after remove") { point.commands.lastOrNull() == "disconnect" }
        println("REMOVE ALL: ${point.commands}")
        assertEquals(listOf("connect", "z", "w", "disconnect"), point.commands.toList())
    }
}
