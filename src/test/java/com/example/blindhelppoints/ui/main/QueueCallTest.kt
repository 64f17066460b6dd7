package com.example.blindhelppoints.ui.main

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import com.example.blindhelppoints.AppHost
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BANK
import com.example.blindhelppoints.SeedPoints.WINDOW
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.blepoint.BluetoothPointStub

/**
 * Be called when my turn comes: the stand-in calls the ticket (its websocket's call frame) -> the queue
 * dialog with the ticket's number and the workplace, whose point nearby starts to sound; once the ticket is served
 * (the second frame) the point goes quiet and the ticket is no longer held.
 */
@RunWith(RobolectricTestRunner::class)
class QueueCallTest : JobTestBase(AppHost(callDelayMs = 3_000, serveMs = 10_000)) {
    private val entrance = BluetoothPointStub(BANK).apply { slots[0] = ByteArray(64) }
    private val window = BluetoothPointStub(WINDOW).apply { slots[0] = ByteArray(64) } // window 1 (wp-1)

    @After
    fun offAir() = BluetoothPointStub.stopAdvertising()

    private fun card(@androidx.annotation.StringRes hint: Int, vararg args: String) =
        hasContentDescription(host.app.getString(hint, host.point(BANK).name.uppercase(), *args), substring = true)

    @Test
    fun theCallShowsTicketAndWorkplaceAndSoundsItsPointUntilServed() {
        waitForSync()
        tap(R.string.later)
        host.bluetoothSettled(compose) // the tap on the card opens a session on its point
        BluetoothPointStub.advertise(host.app, entrance, window)
        tap(R.string.objects)
        waitFor(card(R.string.hint_take_ticket))
        tap(card(R.string.hint_take_ticket)) // the tap also sounds the entrance's point
        assertTrue(host.runUntil(compose, 20) { entrance.holder != null })
        waitFor(hasText("Платежи и переводы")) // served at window 1 only, in the seed
        tap(hasText("Платежи и переводы"))
        tap(R.string.yes)
        waitFor(hasText(text(R.string.your_ticket)))
        tap(R.string.ok)
        waitFor(card(R.string.your_ticket_hint, "A001"))
        // called: the dialog, and window 1's point sounding
        waitFor(hasText(text(R.string.your_queue_turn_come)) and hasText("A001") and
            hasText(text(R.string.go_to_workspace_hint) + "Окно 1"))
        assertTrue("window 1 not sounding", host.runUntil(compose, 20) { window.holder != null })
        // served: the point quiet, the ticket no longer on the card
        assertTrue("still sounding", host.runUntil(compose, 30) { window.holder == null })
        waitFor(card(R.string.hint_take_ticket))
        compose.onNode(card(R.string.your_ticket_hint, "A001")).assertDoesNotExist()
        tap(R.string.close_button_text)
        compose.onNode(hasText(text(R.string.your_queue_turn_come))).assertDoesNotExist()
    }
}
