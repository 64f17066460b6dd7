package com.example.blindhelppoints.ui.home

import android.content.Context
import android.media.AudioManager
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionManager
import android.media.session.MediaSessionManager
import android.os.Bundle
import android.os.SystemVibrator
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performCustomAccessibilityActionWithLabel
import androidx.lifecycle.ViewModelProvider
import com.bignerdranch.android.domain.ConnectionEvent
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BANK
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.ui.JobTestBase
import com.example.blindhelppoints.ui.menu.settings.model.VibrationPattern
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaSessionManager
import org.robolectric.shadows.ShadowSystemVibrator
import org.robolectric.util.ReflectionHelpers
import stubs.blepoint.BluetoothPointStub

/**
 * A point on Home played and stopped over Bluetooth (the point stand-in): jobs 7 (activate / stop), 8 (keep or end
 * the session when the point asks) and 9 (its volume by the phone's volume keys).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w400dp-h1600dp", shadows = [PointSessionTest.Motor::class, PointSessionTest.MediaSessions::class])
class PointSessionTest : JobTestBase() {
    private val events = CopyOnWriteArrayList<ConnectionEvent>()
    private val listening = CoroutineScope(Dispatchers.IO)

    private fun name(mac: String) = waitForSync().let { host.point(mac).name.uppercase() }
    /** A point's card on Home, as a screen reader tells it: "switch the sound on, NAME" or "stop, NAME". */
    private fun pointCard(status: Int, mac: String = PHARMACY) = hasContentDescription("${text(status)}, ${name(mac)}", substring = true)
    /** The vibration patterns played since the test began. */
    private fun vibrations() = Motor.played.map { p -> VibrationPattern.entries.first { it.pattern.contentEquals(p) } }
    private fun vibrated(pattern: VibrationPattern) = host.runUntil(compose, 20) { pattern in vibrations() }
    private fun answered(code: String) = events.count { it == ConnectionEvent.PointAnswer(code) }

    /**
     * [points] on air (with a sound to play unless [silent]); taps Home's objects tab and the first one's card
     * ([afterSpeedAction]: after a screen reader's "slow sound" on it, a sound it lacks, has ended its session).
     */
    @OptIn(ExperimentalTestApi::class)
    private fun playing(vararg points: BluetoothPointStub, silent: Boolean = false, afterSpeedAction: Boolean = false, job: () -> Unit) {
        if (!silent) points.forEach { it.slots[0] = ByteArray(64) }
        Motor.played.clear()
        val home = ViewModelProvider(activity)[HomeViewModel::class.java]
        listening.launch { home.bluetoothManager.connectEventFlow.collect { events += it } }
        BluetoothPointStub.advertise(host.app, *points)
        try {
            tap(R.string.later)
            tap(R.string.objects)
            waitFor(pointCard(R.string.activate, points[0].name))
            host.bluetoothSettled(compose)
            if (afterSpeedAction) {
                compose.onNode(pointCard(R.string.activate, points[0].name)).performCustomAccessibilityActionWithLabel(text(R.string.gest_sound_slow))
                assertTrue(host.runUntil(compose, 30) { answered("AUDIO_START_ERR") > 0 && points[0].holder == null })
                host.runUntil(compose, 3) { false } // its next adverts tell the app that the point is free
            }
            tap(pointCard(R.string.activate, points[0].name)) // also opens the point's page (its queue, if any)
            job()
        } catch (e: Throwable) {
            throw AssertionError("${e.message}; the app's Bluetooth events: $events", e)
        } finally {
            BluetoothPointStub.stopAdvertising()
            listening.cancel()
        }
    }

    @Test
    fun aTapPlaysThePointAndAnotherStopsIt() {
        val point = BluetoothPointStub(PHARMACY)
        playing(point) {
            assertTrue("the point plays", host.runUntil(compose, 20) { answered("AUDIO_START_OK") > 0 && point.holder != null })
            assertTrue(vibrated(VibrationPattern.TEMPLATE_3))
            assertFalse(VibrationPattern.TEMPLATE_5 in vibrations())
            back()
            waitFor(pointCard(R.string.stop_session))
            host.runUntil(compose, 3) { false } // taps closer than 2 s apart are refused
            tap(pointCard(R.string.stop_session))
            assertTrue("the point is free", host.runUntil(compose, 20) { point.holder == null })
            back()
            waitFor(pointCard(R.string.activate))
        }
    }

    @Test
    fun anotherPointTakesTheSoundOver() {
        val pharmacy = BluetoothPointStub(PHARMACY)
        val bank = BluetoothPointStub(BANK)
        playing(pharmacy, bank) {
            assertTrue("the pharmacy plays", host.runUntil(compose, 20) { answered("AUDIO_START_OK") == 1 && pharmacy.holder != null })
            back()
            host.runUntil(compose, 3) { false } // taps closer than 2 s apart are refused
            tap(pointCard(R.string.activate, BANK))
            assertTrue("the bank plays instead", host.runUntil(compose, 30) { pharmacy.holder == null && answered("AUDIO_START_OK") == 2 && bank.holder != null })
            back()
            waitFor(pointCard(R.string.stop_session, BANK))
            waitFor(pointCard(R.string.activate, PHARMACY))
            host.runUntil(compose, 3) { false }
            tap(pointCard(R.string.stop_session, BANK))
            assertTrue("the bank is free", host.runUntil(compose, 20) { bank.holder == null })
        }
    }

    @Test
    fun aPointThatCannotPlayIsReportedByVibration() = playing(BluetoothPointStub(PHARMACY), silent = true) {
        // no sound in its slot: it refuses to play twice (the app asks again), then the app lets it go
        assertTrue(vibrated(VibrationPattern.TEMPLATE_5))
        assertTrue(answered("AUDIO_START_ERR") > 0)
        back()
        waitFor(pointCard(R.string.activate))
    }

    @Test
    fun thePointAsksWhetherToKeepTheSession() {
        val point = BluetoothPointStub(PHARMACY, sessionMillis = 1500)
        playing(point) {
            back()
            // the app answers the point's first asks itself; then it asks the user, counting down
            val dialog = says(text(R.string.session_alert))
            waitFor(dialog)
            assertTrue(events.count { it == ConnectionEvent.ShowTimer } >= 4)
            // every ask was answered with "r"; the user's "continue" sends one more
            tap(hasContentDescription(text(R.string.continue_session))) // found by its name, as a screen reader reads it
            compose.onNode(dialog).assertDoesNotExist()
            fun extra() = answered("CONTINUE_SESSION_SUC") - events.count { it == ConnectionEvent.ShowTimer }
            assertTrue("continued", host.runUntil(compose, 10) { extra() == 1 })
            assertTrue(point.holder != null)
            // asked again: "stop" ends the session
            waitFor(dialog)
            tap(text(R.string.stop_session))
            assertTrue("the point is free", host.runUntil(compose, 10) { point.holder == null })
            compose.onNode(dialog).assertDoesNotExist()
            waitFor(pointCard(R.string.activate))
        }
    }

    @Test
    fun volumeKeysTurnThePointUpAndDown() {
        val point = BluetoothPointStub(PHARMACY)
        playing(point, afterSpeedAction = true) {
            assertTrue("the keys go to the point", host.runUntil(compose, 20) { MediaSessions.active })
            MediaSessions.press(AudioManager.ADJUST_RAISE)
            assertTrue(host.runUntil(compose, 10) { answered("AUDIO_LOUDER_OK") == 1 })
            MediaSessions.press(AudioManager.ADJUST_LOWER)
            assertTrue(host.runUntil(compose, 10) { answered("AUDIO_QUIET_OK") == 1 })
            // once the session ends the keys are the phone's again
            back()
            host.runUntil(compose, 3) { false } // taps closer than 2 s apart are refused
            tap(pointCard(R.string.stop_session))
            assertTrue(host.runUntil(compose, 20) { point.holder == null && !MediaSessions.active })
        }
    }

    /**
     * Android's media session service, for the volume keys: it keeps the sessions the app creates and, as the
     * system does, hands a volume key to the active session that plays to a remote volume (its VolumeProvider).
     */
    @Implements(MediaSessionManager::class)
    class MediaSessions : ShadowMediaSessionManager() {
        @field:RealObject private lateinit var manager: MediaSessionManager

        class Session(val callback: ISessionCallback) {
            @Volatile var on = false
            @Volatile var remote = false
            fun setActive(active: Boolean) { on = active }
            fun destroySession() { sessions.remove(this) }
            fun setPlaybackToRemote(control: Int, max: Int, id: String?) { remote = true }
            fun setPlaybackToLocal(attributes: android.media.AudioAttributes?) { remote = false }
            fun getController(): ISessionController = ReflectionHelpers.createDeepProxy(ISessionController::class.java)
        }

        class Service {
            fun createSession(pkg: String, callback: ISessionCallback, tag: String, info: Bundle?, user: Int): ISession =
                ReflectionHelpers.createDelegatingProxy(ISession::class.java, Session(callback).also { sessions += it })
        }

        override fun __constructor__(context: Context) {
            super.__constructor__(context)
            ReflectionHelpers.setField(manager, "mService", ReflectionHelpers.createDelegatingProxy(ISessionManager::class.java, Service()))
        }

        companion object {
            val sessions = CopyOnWriteArrayList<Session>()
            val active get() = sessions.any { it.on && it.remote }

            fun press(direction: Int) =
                sessions.single { it.on && it.remote }.callback.onAdjustVolume("android", 0, 1000, direction)
        }
    }

    /** The phone's vibration motor: every pattern it plays, in order. */
    @Implements(value = SystemVibrator::class, isInAndroidSdk = false)
    class Motor : ShadowSystemVibrator() {
        override fun recordVibratePattern(pattern: LongArray, repeat: Int) {
            super.recordVibratePattern(pattern, repeat)
            played += pattern
        }

        companion object {
            val played = CopyOnWriteArrayList<LongArray>()
        }
    }
}
