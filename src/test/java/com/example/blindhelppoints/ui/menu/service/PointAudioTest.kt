package com.example.blindhelppoints.ui.menu.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.blepoint.BluetoothPointStub

/**
 * The technician's work on a point's four audio slots over Bluetooth (the point stand-in), from the point's edit
 * menu: the slot list, playing a slot, uploading an MP3 from the phone's file picker, leaving an upload, deleting all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+h1200dp") // a tall phone: the login's answer and the whole slot list on screen
class PointAudioTest : JobTestBase() {
    private val point = BluetoothPointStub(PHARMACY)

    @After
    fun offAir() = BluetoothPointStub.stopAdvertising()

    /** Slot [n] (1-4) in the list: "AUDIO n" with "loaded <size>" or "unloaded". */
    private fun slot(n: Int, file: ByteArray?) = says(text(R.string.audio).uppercase() + n) and
        says((if (file == null) text(R.string.unloaded) else text(R.string.loaded) + " " + file.size).uppercase())

    private fun openAudio() {
        openPointOverBluetooth(point)
        tap(R.string.change_audio)
    }

    /** The phone's file picker (another app) answers the app's request with [file]. */
    private fun pick(file: ByteArray) {
        val uri = Uri.parse("content://com.android.providers.downloads.documents/document/${file.size}")
        shadowOf(host.app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        tap(R.string.change_audio_button)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("audio/mpeg", request.intent.type)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** The list reads the point's files: two slots loaded (with their sizes), two not. */
    @Test
    fun theListShowsWhatTheSlotsHold() {
        point.slots[0] = mp3(900)
        point.slots[2] = mp3(1300)
        openAudio()
        waitFor(slot(1, point.slots[0]))
        listOf(slot(2, null), slot(3, point.slots[2]), slot(4, null)).forEach { assertTrue(exists(it)) }
    }

    /** A slot plays on the point (it answers the play command) until the technician stops it. */
    @Test
    fun aSlotPlaysOnThePointUntilStopped() {
        point.slots[0] = mp3(900)
        openAudio()
        waitFor(slot(1, point.slots[0]))
        tap(slot(1, point.slots[0]))
        val played = System.currentTimeMillis() // the clock the screen's tap guard reads
        tap(R.string.listen_current_audio)
        waitFor(says(text(R.string.stop_playing)))
        assertNotNull("the point holds the session", point.holder)
        host.runUntil(compose) { System.currentTimeMillis() - played > 2_000 } // taps closer than 2 s apart are refused
        tap(R.string.stop_playing)
        waitFor(says(text(R.string.listen_current_audio)))
        assertTrue("the link is dropped", host.runUntil(compose, 10) { point.holder == null })
    }

    /** The picked MP3 goes into slot 2; the point holds exactly its bytes and the list shows it. */
    @Test
    fun anMp3IsUploadedIntoASlot() {
        // as most MP3 files begin: an ID3v2 tag (its size, 257, in 7-bit bytes), which the app's check skips
        val file = byteArrayOf(73, 68, 51, 4, 0, 0, 0, 0, 2, 1) + ByteArray(257) + mp3(4_000)
        openAudio()
        waitFor(slot(2, null))
        tap(slot(2, null))
        pick(file)
        // the app ends the upload itself: it lets the point go once the point has taken the file
        assertTrue("uploaded", host.runUntil(compose, 60) { point.slots[1]?.contentEquals(file) == true && point.holder == null })
        tap(R.string.close_button_text)
        waitFor(slot(2, file)) // the list, left for longer than it keeps its reading, reads the slots again
    }

    /** Leaving the screen during an upload stops it and drops the link; the slot stays empty. */
    @Test
    fun leavingTheUploadCancelsIt() {
        point.slots[1] = mp3(900)
        openAudio()
        waitFor(slot(2, point.slots[1]))
        tap(slot(2, point.slots[1]))
        pick(mp3(100_000))
        waitFor(says(text(R.string.pocess) + "ЗАГРУЗКА...")) // the app's own text (no resource)
        tap(R.string.close_button_text)
        // at once: nothing else would end the link so soon (and a free point takes no packets)
        assertNull("the link is dropped", point.holder)
        assertNull("the slot holds nothing of the file", point.slots[1])
    }

    /** What the slot's screen refuses: playing a slot the point has no file in, and a picked file that is no MP3. */
    @Test
    fun refusalsAreShown() {
        openAudio()
        waitFor(slot(1, null))
        tap(slot(1, null))
        tap(R.string.listen_current_audio)
        fun error(what: String) = says(text(R.string.pocess) + text(R.string.error) + " " + what)
        waitFor(error("AUDIO_START_ERR")) // the point's refusal (405) as the app names it
        assertTrue("the link is let go", host.runUntil(compose, 10) { point.holder == null })
        pick("no sound".toByteArray())
        waitFor(error("ФАЙЛ НЕ ПОДХОДИТ")) // the app's own text (no resource); nothing goes to the point
        assertNull(point.holder)
    }

    /** "delete all" empties the point's four slots, and the list says so. */
    @Test
    fun deleteAllEmptiesTheSlots() {
        point.slots.indices.forEach { point.slots[it] = mp3(900 + it) }
        openAudio()
        waitFor(slot(4, point.slots[3]))
        tap("УДАЛИТЬ ВСЕ") // what the button says to a screen reader (no resource)
        (1..4).forEach { waitFor(slot(it, null)) }
        assertTrue(point.slots.all { it == null })
    }
}
