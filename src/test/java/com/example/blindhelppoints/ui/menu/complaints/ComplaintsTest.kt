package com.example.blindhelppoints.ui.menu.complaints

import androidx.annotation.StringRes
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BUS
import com.example.blindhelppoints.SeedPoints.LIGHT
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.data.utils.DeviceHelper
import com.example.blindhelppoints.ui.JobTestBase
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * File a complaint about a point (its property screen -> "report a problem" -> a kind -> send),
 * see my complaints, active and resolved, by the kind of point; and the validation text the server's 422 gives.
 */
@RunWith(RobolectricTestRunner::class)
class ComplaintsTest : JobTestBase() {
    private val uuid get() = DeviceHelper(host.app).getDeviceUUID() // this phone's, as the app sends it

    private fun toastSays(s: String) =
        assertTrue("no toast: $s", host.runUntil(compose, 30) { ShadowToast.getTextOfLatestToast()?.toString() == s })

    /** Property screen -> report a problem -> the [kind] of problem (in the user's own [words] if any) -> send. */
    private fun complainAboutPharmacy(@StringRes kind: Int, words: String? = null) {
        waitForSync()
        tap(R.string.later)
        openProperty(PHARMACY)
        tap(R.string.say_about_problem)
        tap(hasStateDescription(text(kind) + "\n" + text(R.string.is_not_selected)))
        waitFor(hasStateDescription(text(kind) + "\n" + text(R.string.is_selected)))
        words?.let {
            waitFor(hasSetTextAction())
            compose.onNode(hasSetTextAction()).performTextReplacement(it)
        }
        tap(R.string.send)
    }

    @Test
    fun fileAComplaintInOwnWords() {
        complainAboutPharmacy(R.string.complaint_other, "Дверь заперта")
        toastSays(text(R.string.complaint_send_success))
        waitFor(says(text(R.string.add_to_favorite))) // back on the point's screen
        val sent = JsonParser.parseString(host.technician("POST", "complaints/my-complaints",
            """{"device_uuid":"$uuid","pagination":{"limit":50,"offset":0}}""")).asJsonArray.single().asJsonObject
        assertEquals(listOf(PHARMACY, "other", "Дверь заперта"),
            listOf("informator_mac_address", "type", "description").map { sent[it].asString })
    }

    @Test
    fun aComplaintTheServerRefusesShowsItsValidationText() {
        waitForSync()
        host.technician("DELETE", "admin/informators/delete", """{"mac_address":"$PHARMACY"}""") // after the sync
        complainAboutPharmacy(R.string.complaint_point_unavailable)
        toastSays(host.app.getString(R.string.validation_error_mes, "no informator with this mac_address"))
    }

    @Test
    fun myComplaintsByStateAndKindOfPoint() {
        waitForSync()
        tap(R.string.later)
        // sent from this phone earlier: about the bus, the pharmacy and a traffic light; the light's is resolved
        fun post(mac: String) = host.technician("POST", "complaints/post",
            """{"type":"other","device_uuid":"$uuid","description":"point unavailable","informator_mac_address":"$mac"}""")
        post(BUS)
        post(PHARMACY)
        val resolved = post(LIGHT)
        host.technician("PATCH", "admin/complaints/solved", """{"id":$resolved,"is_active":false}""")
        tap(R.string.menu)
        tap(R.string.message_troubles)
        waitFor(says(text(R.string.active_complaints)))
        fun tab(@StringRes kind: Int, vararg macs: String) {
            tap(kind)
            waitFor(hasText(text(kind) + ": " + macs.size))
            // each read out as the screen shows it: the kind of complaint in words, the point's name
            val complaint = hasContentDescription(text(R.string.complaint_point_unavailable))
            macs.forEach { compose.onNode(complaint and hasStateDescription(host.point(it).name.uppercase())).assertExists() }
        }
        tap(R.string.active_complaints)
        tab(R.string.transport, BUS)
        tab(R.string.objects, PHARMACY)
        tab(R.string.traffic_lights)
        tap(R.string.close_button_text)
        tap(R.string.resolved_complaints)
        tab(R.string.traffic_lights, LIGHT)
        tab(R.string.transport)
    }
}
