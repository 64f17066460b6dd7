package com.example.blindhelppoints.ui.menu.service

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.blepoint.BluetoothPointStub

/**
 * The technician's work on a point's volume and boost over Bluetooth (the point stand-in), from the point's edit
 * menu; and leaving the informers list ends the phone's link to a point.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+h1200dp") // a tall phone: the login's answer and the whole volume screen on screen
class PointVolumeTest : JobTestBase() {
    private val point = BluetoothPointStub(PHARMACY).apply { volume = 7; boost = 3 }

    @After
    fun offAir() = BluetoothPointStub.stopAdvertising()

    /** The labels of the volume's and the boost's values in effect. */
    private fun current(value: Int) = says(text(R.string.current_volume) + " " + value)
    private fun boost(value: Int) = says(text(R.string.boost) + " " + value)

    private fun openVolume() {
        openPointOverBluetooth(point)
        tap(R.string.volume)
        waitFor(current(7))
    }

    /** Picks [value] in the [row]th picker (0 volume, 1 boost; both start at 5) and sends it with [send]. */
    private fun send(row: Int, value: Int, send: Int) {
        compose.onAllNodes(hasText("5") and hasClickAction())[row].performClick()
        compose.onNode(hasText("$value") and hasClickAction()).performScrollTo().performClick()
        tap(text(R.string.send) + " " + text(send))
    }

    /** The screen reads the point's volume and boost. */
    @Test
    fun theScreenShowsVolumeAndBoost() {
        openVolume()
        assertTrue(exists(boost(3)))
    }

    /** The volume picked is set on the point, which reports it back; the boost stays. */
    @Test
    fun theVolumeIsSet() {
        openVolume()
        send(0, 9, R.string.volume)
        waitFor(current(9))
        assertEquals(9, point.volume)
        assertTrue(exists(boost(3)))
    }

    /** The boost picked is set on the point, which reports it back; the volume stays. */
    @Test
    fun theBoostIsSet() {
        openVolume()
        send(1, 1, R.string.boost)
        waitFor(boost(1))
        assertEquals(1, point.boost)
        assertTrue(exists(current(7)))
    }

    /** A point playing from Home (the phone holds its session) is let go when the technician closes the list. */
    @Test
    fun leavingTheInformersListDropsTheLink() {
        point.slots[0] = mp3(900)
        BluetoothPointStub.advertise(host.app, point)
        tap(R.string.later)
        waitForSync()
        tap(R.string.objects)
        val card = hasContentDescription("${text(R.string.activate)}, ${host.point(PHARMACY).name.uppercase()}", substring = true)
        waitFor(card)
        host.bluetoothSettled(compose)
        tap(card)
        assertTrue("the point plays", host.runUntil(compose, 20) { point.holder != null })
        back()
        openServiceSection()
        logIn()
        tap(R.string.informators)
        waitFor(says(host.point(PHARMACY).name.uppercase()))
        assertNotNull("the session still held", point.holder)
        tap(R.string.close_button_text)
        waitFor(says(text(R.string.informators)))
        assertTrue("the link is dropped", host.runUntil(compose, 10) { point.holder == null })
    }
}
