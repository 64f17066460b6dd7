package com.example.blindhelppoints.ui.pointAction

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import com.example.blindhelppoints.AppHost
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BANK
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.blepoint.BluetoothPointStub

/**
 * Take a queue ticket: a tap on the card of a point with a queue, heard over Bluetooth -> its branch's
 * services -> "take a ticket for ...?" -> the ticket's number; the card and the service then show the ticket, and
 * taking another one asks first. (The stand-in calls no ticket during this test.)
 */
@RunWith(RobolectricTestRunner::class)
class TicketTest : JobTestBase(AppHost(callDelayMs = 600_000)) {
    @After
    fun offAir() = BluetoothPointStub.stopAdvertising()

    private fun card(@androidx.annotation.StringRes hint: Int, vararg args: String) =
        hasContentDescription(host.app.getString(hint, host.point(BANK).name.uppercase(), *args), substring = true)

    /** The service's ticket, from the card's tap to the number; [confirm] is the question asked first. */
    private fun takeTicket(service: String, confirm: String, number: String) {
        waitFor(hasText(service))
        tap(hasText(service))
        waitFor(hasText(confirm))
        tap(R.string.yes)
        waitFor(hasText(number))
        compose.onNode(hasText(text(R.string.your_ticket))).assertExists()
    }

    @Test
    fun takeATicketThenAnotherAfterBeingAsked() {
        waitForSync()
        tap(R.string.later)
        host.bluetoothSettled(compose) // the tap on the card opens a session on its point
        BluetoothPointStub.advertise(host.app, BluetoothPointStub(BANK))
        tap(R.string.objects)
        waitFor(card(R.string.hint_take_ticket))
        tap(card(R.string.hint_take_ticket))
        // the seed's services of the branch; the stand-in numbers tickets by the service's letter
        takeTicket("Платежи и переводы", host.app.getString(R.string.question_ticket, "Платежи и переводы").uppercase(), "A001")
        tap(R.string.ok)
        // the card and the service's row show the ticket held; another one is offered only after a warning
        waitFor(card(R.string.your_ticket_hint, "A001"))
        tap(card(R.string.your_ticket_hint, "A001"))
        waitFor(hasText("Платежи и переводы") and hasText(host.app.getString(R.string.action_title_ticket, "A001")))
        takeTicket(
            "Консультация",
            host.app.getString(R.string.has_prev_ticket_hint, "A001", "Платежи и переводы", "Консультация"),
            "C001",
        )
    }
}
