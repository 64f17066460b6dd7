package com.example.blindhelppoints

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.blindhelppoints.data.local.PointDboEntity
import com.example.blindhelppoints.data.local.database.PointDatabase
import com.google.gson.JsonParser
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import stubs.backend.BackendStub

/**
 * The host's part, for the start command and the tests (a rule outside the one that launches MainActivity): the
 * backend stand-in on a free loopback port with the app pointed at it (`backend.url`, `queue.url`), and a phone
 * with Bluetooth on, a validated network and the runtime permissions granted.
 */
class AppHost(callDelayMs: Long = 2_000, serveMs: Long = 20_000) : ExternalResource() {
    /** [callDelayMs], [serveMs]: when the stand-in calls a new ticket and ends it (its queue websocket frames). */
    val backend = BackendStub(callDelayMs = callDelayMs, serveMs = serveMs)
    val app: Application get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        freshProcess()
        backend.start(0)
        System.setProperty("backend.url", backend.baseUrl)
        System.setProperty("queue.url", backend.queueUrl)
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        online(true)
    }

    /** The phone's network: validated internet, or none (the app's NetworkHelper then reports no connection). */
    fun online(on: Boolean) {
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, capabilities)
    }

    /**
     * A technician's call of the stand-in's API ([path] under /api/v1/, a JSON body), e.g. editing a point on the
     * server; logs in first as the seed's technician with the code the stand-in "mails" (a public path, e.g. a
     * phone's complaint, ignores the token). Returns the answer's body; fails on a status other than 2xx.
     */
    fun technician(method: String, path: String, json: String): String {
        fun call(path: String, json: String, token: String? = null) = OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl + "v1/" + path).apply { token?.let { header("Authorization", it) } }
                .method(method.takeIf { token != null } ?: "POST", json.toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { it.code to it.body!!.string() }
        val email = "technician@example.org"
        call("auth/request-login-code", """{"email":"$email"}""")
        val login = call("auth/login-with-code", """{"email":"$email","code":"${backend.lastCodeSentTo(email)}"}""")
        val token = JsonParser.parseString(login.second).asJsonObject["access_token"].asString
        val (status, body) = call(path, json, token)
        check(status in 200..299) { "$method $path: $status $body" }
        return body
    }

    override fun after() {
        backend.stop()
        appEnded = System.nanoTime()
    }

    /**
     * The app of the test before (this JVM, the same static state) keeps its Bluetooth list for 5 s after its
     * screens left (DeviceProcessor's WhileSubscribed(5000)), then clears the Bluetooth state all its instances
     * share (BluetoothServiceManager's characteristics and command queue). A test that opens a session on a point
     * waits for that first, as a phone's next app process would not meet it.
     */
    fun bluetoothSettled(compose: ComposeTestRule) =
        runUntil(compose, 10) { System.nanoTime() - appEnded > 5_500_000_000 }

    private companion object {
        @Volatile var appEnded = 0L
    }

    /**
     * Robolectric runs the tests of a JVM in one class loader, so static state outlives a test: the app's two
     * DataStore singletons would hand the next launch the last one's settings and sync time. A new process has none.
     */
    private fun freshProcess() = listOf(
        "com.example.blindhelppoints.ui.menu.settings.core.SettingsDataStoreKt" to "settingsDataStore\$delegate",
        "com.example.blindhelppoints.data.utils.NetworkPropertyManagerKt" to "networkParamsDataStore\$delegate",
    ).forEach { (file, delegate) ->
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField<Any>(Class.forName(file), delegate), "INSTANCE", null)
    }

    /** A point as the app's database holds it. */
    fun point(mac: String): PointDboEntity = database { it.pointDao().getPointByMac(mac)!! }

    /** How many points the app's database holds (its own file, read through its own DAO). */
    fun pointsInDatabase(): Int = database { it.pointDao().getPointList().size }

    private fun <T> database(read: suspend (PointDatabase) -> T): T {
        val db = Room.databaseBuilder(app, PointDatabase::class.java, "point_database").build()
        try {
            return runBlocking { read(db) }
        } finally {
            db.close()
        }
    }

    /**
     * Lets the app run, in real time, until [condition] holds or [seconds] pass: its coroutines resume on the
     * main thread (the network's and the database's answers come from other threads).
     */
    fun runUntil(compose: ComposeTestRule, seconds: Long = 60, condition: () -> Boolean): Boolean {
        val until = System.nanoTime() + seconds * 1_000_000_000
        while (System.nanoTime() < until) {
            compose.waitForIdle()
            if (condition()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        return condition()
    }
}
