package com.example.bluetoothmodule.Base

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Application
import android.bluetooth.BluetoothManager
import android.net.Uri
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bignerdranch.android.domain.ConnectionEvent
import com.example.blindhelppoints.data.blt.DeviceProcessor
import com.example.blindhelppoints.data.local.database.PointDatabase
import com.example.blindhelppoints.domain.model.BluetoothPointDomain
import com.example.blindhelppoints.domain.model.ScoreboardDomain
import com.example.blindhelppoints.domain.model.VehicleStateDomain
import com.example.blindhelppoints.domain.repositoy.TransportRepositoryInterface
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.blepoint.BluetoothPointStub

/**
 * Two points of the Bluetooth point stand-in on air: DeviceProcessor lists both from the app's BluetoothManagerKotlin
 * (built as BluetoothModule builds it); a connection to one reaches CONNECT_OK with the command queue created and the
 * point advertising this phone's CRC; commands run in the order sent; an MP3 uploaded through BluetoothUpdateManager
 * shows in the point's next file list.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothPointTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = CopyOnWriteArrayList<ConnectionEvent>()

    // Runs the main looper until the condition holds; the app's coroutines run on IO and Main.
    private fun await(what: String, condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun answer(code: String, command: () -> Unit) {
        events.clear()
        command()
        await(code) { ConnectionEvent.PointAnswer(code) in events }
    }

    @Test
    fun pointsAreListedConnectAndTakeAnUpload() {
        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        val manager = BluetoothManagerKotlin(app, BluetoothUpdateManager())
        val dao = Room.inMemoryDatabaseBuilder(app, PointDatabase::class.java).build().pointDao()
        val processor = DeviceProcessor(dao, manager, object : TransportRepositoryInterface {
            override suspend fun getScoreboard(stopId: Int) = Result.failure<ScoreboardDomain>(IllegalStateException())
            override suspend fun getVehicleState(vehicleId: Int) = Result.failure<VehicleStateDomain>(IllegalStateException())
        }, app)
        var listed = emptyList<BluetoothPointDomain>()
        CoroutineScope(Dispatchers.IO).launch { processor.serviceBltDevices.collect { listed = it } }
        CoroutineScope(Dispatchers.IO).launch { manager.connectEventFlow.collect { events += it } }
        val point = BluetoothPointStub("BYEL\$0001")
        BluetoothPointStub.advertise(app, point, BluetoothPointStub("BYEL\$0002"))
        try {
            thread { manager.startScanning() }.join() // off the main thread, as DeviceProcessor starts it
            await("both points listed") { listed.size == 2 }
            fun item() = listed.single { it.pointDomain.macAddress == point.name }.deviceItem
            assertEquals("00000000", item().curCrc)

            // The technician's session: READY read, claim written, CONNECT_OK; the point now advertises this phone.
            answer("CONNECT_OK") { manager.connectToDeviceNoSound(item()) }
            assertTrue(ConnectionEvent.Connected in events)
            assertNotNull(BluetoothServiceManager.bleCommandQueue)
            await("the holder's CRC advertised") { item().curCrc?.uppercase() == crc1 }

            // Volumes sent one after another reach the point in that order: the last one stays.
            events.clear()
            (1..4).forEach { manager.sendVolumeToPoint("$it") }
            await("four volumes set") { events.count { it == ConnectionEvent.PointAnswer("SOUND_UP") } == 4 }
            assertEquals(4, point.volume)

            // Upload into slot 2 as ServiceAudioViewModel.sendMedia does; after the CRC the app disconnects.
            val frame = ByteArray(417).also { byteArrayOf(-1, -5, -112, 100).copyInto(it) } // MPEG-1 Layer III, 128 kbit/s
            val mp3 = frame + frame
            val file = File(app.cacheDir, "upload.mp3").apply { writeBytes(mp3) }
            answer("DELETE_OK") { manager.deleteUpdate(2) }
            answer("UPLOAD_START_OK") { manager.startUpdate(2) }
            events.clear()
            manager.sendMediaFile(Uri.fromFile(file))
            await("the end of the upload") { ConnectionEvent.Disconnected in events && item().curCrc == "00000000" }
            assertArrayEquals(mp3, point.slots[2])

            // A new session reads the file list: the uploaded file in slot 2, by its size.
            answer("CONNECT_OK") { manager.connectToDeviceNoSound(item()) }
            answer("2.mp3,${mp3.size}\u0000") { manager.fetchAudio() }
        } finally {
            BluetoothPointStub.stopAdvertising()
        }
    }
}
