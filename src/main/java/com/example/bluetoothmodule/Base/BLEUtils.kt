package com.example.bluetoothmodule.Base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import java.util.UUID
import java.util.zip.CRC32

/**
 * Helpers shared by the connection, command and update managers: this phone's identifier and its
 * 12-character form, the CRC32 strings and values, characteristic reads, and byte order.
 */
object BLEUtils {

    private const val READ_POLL_MS = 20L
    private const val READ_TIMEOUT_MS = 1000L

    // Идентификатор телефона (ANDROID_ID); пустая строка, если система его не отдаёт
    fun getDeviceIdentifier(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    // Последние 12 шестнадцатеричных знаков UUID, заглавными, как MAC-адрес без двоеточий
    fun convertUUIDTo12Format(uuid: UUID): String =
        uuid.toString().replace("-", "").takeLast(12).uppercase()

    // CRC32 строки в виде 8 заглавных шестнадцатеричных знаков, например "1A2B3C4D"
    fun calculateMACCRC32(text: String): String =
        String.format("%08X", CRC32().apply { update(text.toByteArray()) }.value)

    // CRC32 всех пакетов подряд, как одного файла
    fun calculateCombinedCRC32ByMerging(packets: List<ByteArray>): Long =
        CRC32().apply { packets.forEach { update(it) } }.value

    fun toBigEndianBytes(value: Short): ByteArray =
        byteArrayOf((value.toInt() shr 8).toByte(), value.toByte())

    // Младшие 32 бита значения, старший байт первым
    fun toBigEndianByteArray(value: Long): ByteArray =
        byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())

    /**
     * The point reports the number of the last packet it took as ASCII digits ending in NUL, e.g.
     * "1005\u0000". Anything without leading digits gives -1.
     */
    fun extractPacketIndex(value: ByteArray?): Int =
        value?.toString(Charsets.UTF_8)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: -1

    /**
     * Starts a read and hands over the characteristic's value once the read has replaced it, or
     * after READ_TIMEOUT_MS. The result comes on the main looper. A read the stack refuses (for
     * example while another GATT operation runs) gives null at once.
     */
    @SuppressLint("MissingPermission")
    fun readCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, onResult: (ByteArray?) -> Unit) {
        val before = characteristic.value
        val started = try {
            gatt.readCharacteristic(characteristic)
        } catch (e: SecurityException) {
            Log.e("BLEUtils", "SecurityException при readCharacteristic: ${e.localizedMessage}")
            false
        }
        if (!started) {
            onResult(null)
            return
        }
        val handler = Handler(Looper.getMainLooper())
        var waited = 0L
        handler.postDelayed(object : Runnable {
            override fun run() {
                val value = characteristic.value
                if (value !== before || waited >= READ_TIMEOUT_MS) {
                    onResult(value)
                } else {
                    waited += READ_POLL_MS
                    handler.postDelayed(this, READ_POLL_MS)
                }
            }
        }, READ_POLL_MS)
    }

    // Состояние воспроизведения: true, если первый байт не 0 и не '0' (например "1\u0000")
    fun readCharacteristicPlay(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, onResult: (Boolean) -> Unit) {
        readCharacteristic(gatt, characteristic) { value ->
            val first = value?.firstOrNull()
            onResult(first != null && first != 0.toByte() && first != '0'.code.toByte())
        }
    }
}
