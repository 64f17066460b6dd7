package com.example.bluetoothmodule.Base

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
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
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A point advertising near the phone is listed by DeviceProcessor, and connecting to it opens a session. */
@RunWith(RobolectricTestRunner::class)
class BluetoothPointTest {
    private val name = "BYEL\$0001"
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val adapter = app.getSystemService(BluetoothManager::class.java).adapter

    // Runs the main looper until the condition holds; the app's coroutines run on IO and Main.
    private fun await(what: String, condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    // The point's GATT: answers READY ("300") on readChar, its session CRC is "0" (free).
    private fun pointService() = BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        mapOf("58" to "300\u0000", "5a" to "", "5b" to "0\u0000", "5d" to "", "5f" to "").forEach { (suffix, value) ->
            val ch = BluetoothGattCharacteristic(UUID.fromString("e1c800b4-695b-4747-9256-6d22fd869f$suffix"),
                PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY, PERMISSION_READ or PERMISSION_WRITE)
            ch.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), PERMISSION_WRITE))
            ch.value = value.toByteArray()
            addCharacteristic(ch)
        }
    }

    @Test
    fun advertisingPointIsListedAndConnects() {
        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION)
        shadowOf(adapter).setEnabled(true)
        val manager = BluetoothManagerKotlin(app, BluetoothUpdateManager())
        val dao = Room.inMemoryDatabaseBuilder(app, PointDatabase::class.java).build().pointDao()
        val processor = DeviceProcessor(dao, manager, object : TransportRepositoryInterface {
            override suspend fun getScoreboard(stopId: Int) = Result.failure<ScoreboardDomain>(IllegalStateException())
            override suspend fun getVehicleState(vehicleId: Int) = Result.failure<VehicleStateDomain>(IllegalStateException())
        }, app)
        var listed: BluetoothPointDomain? = null
        val events = CopyOnWriteArrayList<ConnectionEvent>()
        CoroutineScope(Dispatchers.IO).launch { processor.serviceBltDevices.collect { list -> listed = list.firstOrNull() } }
        CoroutineScope(Dispatchers.IO).launch { manager.connectEventFlow.collect { events += it } }
        thread { manager.startScanning() }.join()

        // Advertisement: the name with the marker, manufacturer data company 0x0000 + 00 00 (point free).
        val device = adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName(name) }
        val advertisement = byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray() + byteArrayOf(5, -1, 0, 0, 0, 0)
        val result = ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, 0L)
        await("the point in the service list") {
            shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, result) }
            listed != null
        }
        assertEquals(name, listed!!.pointDomain.macAddress)
        assertEquals("00000000", listed!!.deviceItem.curCrc)

        manager.connectToDevice(listed!!.deviceItem)
        val gatt = shadowOf(device).bluetoothGatts.single()
        shadowOf(gatt).addDiscoverableService(pointService())
        shadowOf(device).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED)
        await("Connected") { ConnectionEvent.Connected in events }
        assertNotNull(BluetoothServiceManager.bleCommandQueue)
        // READY was read from readChar: the claim "a" + id12 goes out through the queue on writeChar.
        await("the claim command") { shadowOf(gatt).latestWrittenBytes?.let { String(it) }?.matches(Regex("a[0-9A-F]{12}")) == true }
        assertTrue(events.contains(ConnectionEvent.PointAnswer("READY")))
    }
}
