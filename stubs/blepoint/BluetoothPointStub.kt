/*
 * Stand-in for an informer (a Bluetooth LE point), for local runs and tests; it is not a device and no device's
 * firmware. It lives behind Robolectric's Bluetooth shadows: it advertises through the LE scanner shadow (scan
 * results handed to the callbacks the app registered) and serves each GATT connection the app opens to it through
 * the device and GATT shadows, answering the commands that the app's Bluetooth code (com.example.bluetoothmodule.Base)
 * writes from its own state: four audio slots, volume, boost, and the phone that holds its session.
 * The host (test or start command) grants the Bluetooth permissions and switches the adapter on, then:
 *   BluetoothPointStub.advertise(context, BluetoothPointStub("BYEL$0001"), ...)  ...  BluetoothPointStub.stopAdvertising()
 *
 * What it does, as the app's code implies it:
 * - Advertises every 500 ms: local name = its name (the point's mac_address), RSSI [rssi], manufacturer data that the
 *   app reads as "00000000" while free and as the holder's CRC32 (crc1) while a phone holds the session.
 * - GATT: characteristics e1c800b4-695b-4747-9256-6d22fd869fXX, each with a 0x2902 descriptor: 58 readChar (answers
 *   to user commands; "300" READY on connect), 5a writeChar (user commands), 5b crc32Char ("0" free, else the
 *   holder's CRC), 5d adminReadChar (admin answers; the last packet number during an upload), 5f updateCharacteristic
 *   (admin commands and file packets). Answers are ASCII ending in NUL, notified where the phone enabled it.
 * - User commands on 5a (letter + the phone's 12-character id): a claim, d/x/y/z play slot 0/1/2/3, g/h sound up/down,
 *   q/t + one raw byte volume/boost, j volume info "cv:<level>,vr:<volume>,b:<boost>", r continue session, f stop.
 *   After sessionMillis without "r" it sends 500 (the app's timer); after another sessionMillis it frees itself.
 * - Admin commands on 5f: "a<N>" start an upload into slot N, "b"+BE16(number)+data packets from number 1000 on,
 *   each acknowledged by its number in 5d, "c"+BE32(CRC32) end (208 when the CRC of the bytes it took matches),
 *   "x<N>" delete slot N, "z" delete all, "w"+id the file list ("<N>.mp3,<size>" per filled slot, or 211), "dev".
 * Like the radio, it calls the app's GattCallback on a thread of its own, never inside the app's call.
 */
package stubs.blepoint

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.zip.CRC32
import org.robolectric.Shadows.shadowOf

class BluetoothPointStub(val name: String, private val sessionMillis: Long = 60_000) {
    /** Audio files by slot: 0 main, 1 slow, 2 medium, 3 fast speed. A host may preload them. */
    val slots = arrayOfNulls<ByteArray>(4)
    @Volatile var volume = 5
    @Volatile var boost = 5
    /** The signal strength the phone hears it at (dBm; the nearer, the stronger). */
    @Volatile var rssi = -60
    /** The 12-character id of the phone holding the session, null while free. */
    @Volatile var holder: String? = null
        private set

    private var level = volume // what it plays at now: the volume, moved by "g"/"h" within a session
    private var prompted = false // "500" sent, no "r" since
    private var timer: ScheduledFuture<*>? = null
    private var upload: Int? = null // slot of the running upload
    private val received = ByteArrayOutputStream()
    private var nextPacket = 1000
    private var link: Link? = null
    private lateinit var device: BluetoothDevice

    /** One GATT connection: the point's attributes, seen by the app through the shadow, in front of the app's callback. */
    private inner class Link(val gatt: BluetoothGatt, val app: BluetoothGattCallback) : BluetoothGattCallback() {
        val read = attribute("58", PROPERTY_READ or PROPERTY_NOTIFY, "300")
        val write = attribute("5a", PROPERTY_READ or PROPERTY_WRITE, "0")
        val crc = attribute("5b", PROPERTY_READ or PROPERTY_NOTIFY, "0")
        val adminRead = attribute("5d", PROPERTY_READ or PROPERTY_NOTIFY, "0")
        val update = attribute("5f", PROPERTY_WRITE or PROPERTY_WRITE_NO_RESPONSE, "0")
        // The app does not look the service up; only the characteristics' UUIDs count.
        val service = BluetoothGattService(uuid("00"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            listOf(read, write, crc, adminRead, update).forEach { addCharacteristic(it) }
        }
        val notifying: MutableSet<UUID> = java.util.concurrent.ConcurrentHashMap.newKeySet()

        private fun deliver(callback: () -> Unit) = air { if (!shadowOf(gatt).isClosed) callback() }

        /** The text plus NUL goes into the characteristic and is notified; [now]: set at once (packet numbers). */
        fun answer(ch: BluetoothGattCharacteristic, text: String, now: Boolean = false) {
            val bytes = "$text\u0000".toByteArray()
            if (now) ch.value = bytes
            deliver {
                if (!now) ch.value = bytes
                if (ch.uuid in notifying) app.onCharacteristicChanged(gatt, ch)
            }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) return app.onConnectionStateChange(gatt, status, newState)
            dropped(this)
            deliver { app.onConnectionStateChange(gatt, status, newState) } // none after close(), as on a phone
        }
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = deliver { app.onServicesDiscovered(gatt, status) }
        override fun onCharacteristicRead(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            deliver { app.onCharacteristicRead(gatt, ch, value, status) }
        override fun onCharacteristicWrite(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
            received(this, ch.uuid, ch.value.copyOf())
            deliver { app.onCharacteristicWrite(gatt, ch, status) }
        }
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (descriptor.value contentEquals BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) notifying += descriptor.characteristic.uuid
            deliver { app.onDescriptorWrite(gatt, descriptor, status) }
        }
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = deliver { app.onMtuChanged(gatt, mtu, status) }
    }

    private fun attach(adapter: BluetoothAdapter) {
        if (::device.isInitialized) return
        val address = "02:00:" + crcOf(name).chunked(2).joinToString(":")
        device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> connected(gatt) }
    }

    // The app called connectGatt: the link comes up a moment later, on the point's thread. One link at a time.
    @Synchronized private fun connected(gatt: BluetoothGatt) {
        release()
        val shadow = shadowOf(gatt)
        val link = Link(gatt, shadow.gattCallback)
        this.link = link
        shadow.setGattCallback(link)
        shadow.addDiscoverableService(link.service)
        listOf(link.read, link.crc, link.adminRead).forEach { shadow.allowCharacteristicNotification(it) }
        // a radio link comes up a moment after connectGatt has returned its handle to the app
        scheduler.schedule({ air { if (!shadow.isClosed) shadow.notifyConnection(device.address) } }, 100, MILLISECONDS)
    }

    @Synchronized private fun dropped(link: Link) {
        if (link !== this.link) return
        this.link = null
        release()
    }

    private fun release() {
        holder = null
        prompted = false
        upload = null
        timer?.cancel(false)
    }

    @Synchronized private fun received(link: Link, uuid: UUID, bytes: ByteArray) {
        if (link !== this.link || bytes.isEmpty()) return
        val command = String(bytes, Charsets.ISO_8859_1)
        when (uuid) {
            link.write.uuid -> link.answer(link.read, user(link, command, bytes))
            link.update.uuid -> admin(link, command, bytes).forEach { link.answer(link.adminRead, it) }
        }
    }

    private fun user(link: Link, command: String, bytes: ByteArray): String {
        val id = command.substring(1).take(12)
        if (command[0] == 'a') {
            if (holder != null && holder != id) return "400"
            holder = id
            level = volume
            link.crc.value = "${crcOf(id)}\u0000".toByteArray()
            sessionTimer()
            return "200"
        }
        if (holder == null) return "411"
        if (id != holder) return "401"
        return when (command[0]) {
            'd', 'x', 'y', 'z' -> if (slots["dxyz".indexOf(command[0])] != null) "202" else "405"
            'g' -> "205".also { level = minOf(level + 1, 10) }
            'h' -> "206".also { level = maxOf(level - 1, 0) }
            'q' -> if (bytes.size == 14) "213".also { volume = bytes[13].toInt() and 0xFF; level = volume } else "410"
            't' -> if (bytes.size == 14) "214".also { boost = bytes[13].toInt() and 0xFF } else "410"
            'j' -> "cv:$level,vr:$volume,b:$boost"
            'r' -> "501".also { prompted = false; sessionTimer() }
            'f' -> "203"
            else -> "410"
        }
    }

    private fun admin(link: Link, command: String, bytes: ByteArray): List<String> {
        if (holder == null) return listOf("411")
        val slot = command.substring(1).toIntOrNull()?.takeIf { it in slots.indices }
        return when {
            command[0] == 'b' && upload != null && bytes.size > 3 -> {
                val number = ((bytes[1].toInt() and 0xFF) shl 8) or (bytes[2].toInt() and 0xFF)
                if (number == nextPacket) received.write(bytes, 3, bytes.size - 3).also { nextPacket++ }
                link.answer(link.adminRead, "${nextPacket - 1}", now = true) // the app reads it to pick the next packet
                emptyList()
            }
            command[0] == 'c' && upload != null && bytes.size == 5 -> {
                val expected = bytes.drop(1).fold(0L) { crc, b -> (crc shl 8) or (b.toLong() and 0xFF) }
                val data = received.toByteArray()
                val target = upload!!
                upload = null
                // 419: the code the app's audio screen takes as a failed upload
                listOf(if (CRC32().apply { update(data) }.value == expected) "208".also { slots[target] = data } else "419")
            }
            command[0] == 'a' && slot != null -> {
                upload = slot
                received.reset()
                nextPacket = 1000
                listOf("207")
            }
            command[0] == 'x' -> listOf(if (slot != null) "209".also { slots[slot] = null } else "416")
            command == "z" -> listOf("209").also { slots.fill(null) }
            command[0] == 'w' && command.substring(1) == holder ->
                slots.indices.filter { slots[it] != null }.map { "$it.mp3,${slots[it]!!.size}" }.ifEmpty { listOf("211") }
            command == "dev" -> emptyList() // developer mode: the app awaits no answer
            else -> listOf("410")
        }
    }

    // Session timeout: 500 after sessionMillis without "r"; after as long again the point frees itself ("0" in 5b).
    private fun sessionTimer() {
        timer?.cancel(false)
        timer = scheduler.schedule({
            synchronized(this) {
                val link = link ?: return@synchronized
                if (holder == null) return@synchronized
                if (!prompted) {
                    prompted = true
                    link.answer(link.read, "500")
                    sessionTimer()
                } else {
                    release()
                    link.answer(link.crc, "0")
                }
            }
        }, sessionMillis, MILLISECONDS)
    }

    // The advertisement: manufacturer data as the app reads it (company id low byte first, then the payload).
    private fun scanResult(): ScanResult {
        val data = (holder?.let(::crcOf) ?: "00000000").chunked(2).map { it.toInt(16).toByte() }
        val record = byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray() +
            byteArrayOf(5, 0xFF.toByte()) + data.toByteArray()
        return ScanResult(device, ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos())
    }

    companion object {
        private fun uuid(suffix: String) = UUID.fromString("e1c800b4-695b-4747-9256-6d22fd869f$suffix")
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        private fun attribute(suffix: String, properties: Int, value: String) =
            BluetoothGattCharacteristic(uuid(suffix), properties,
                BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
                addDescriptor(BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
                this.value = "$value\u0000".toByteArray()
            }

        // CRC32 of the phone's id as the app computes its crc1: 8 hex digits, upper case
        private fun crcOf(text: String) = String.format("%08X", CRC32().apply { update(text.toByteArray()) }.value)

        private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "blepoint-air").apply { isDaemon = true } }
        private var advertising: ScheduledFuture<*>? = null

        private fun air(task: () -> Unit) = scheduler.execute {
            try { task() } catch (e: Exception) { System.err.println("blepoint: $e") }
        }

        /** Puts these points on air (replacing any before), each seen by every scan the app runs. */
        @Synchronized fun advertise(context: Context, vararg points: BluetoothPointStub) {
            val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
            points.forEach { it.attach(adapter) }
            advertising?.cancel(false)
            advertising = scheduler.scheduleWithFixedDelay({
                try {
                    val callbacks: Set<ScanCallback> = adapter.bluetoothLeScanner?.let { shadowOf(it).scanCallbacks }.orEmpty()
                    for (point in points) {
                        val result = synchronized(point) { point.scanResult() }
                        callbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
                    }
                } catch (e: Exception) {
                    System.err.println("blepoint: $e") // e.g. the app starting a scan meanwhile; the next round sends again
                }
            }, 0, 500, MILLISECONDS)
        }

        @Synchronized fun stopAdvertising() {
            advertising?.cancel(false)
            advertising = null
        }
    }
}
