package com.example.blindhelppoints.ui.menu.service

import androidx.annotation.StringRes
import androidx.compose.ui.test.hasText
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BANK
import com.example.blindhelppoints.SeedPoints.BUS
import com.example.blindhelppoints.SeedPoints.LIGHT
import com.example.blindhelppoints.SeedPoints.LIGHT_FAR
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.SeedPoints.WINDOW
import com.example.blindhelppoints.ui.JobTestBase
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The technician's side: the complaints on the server, active and resolved, grouped by the kind of their point (as
 * the phone's database knows it), filtered by the point's name or address, and solving one.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceComplaintsTest : JobTestBase() {
    private lateinit var busComplaint: String

    /** A user's complaint about [mac] on the server; returns its id. */
    private fun complaint(mac: String, type: String, description: String = type) = JsonParser.parseString(
        host.technician("POST", "complaints/post",
            """{"type":"$type","device_uuid":"d1","description":"$description","informator_mac_address":"$mac"}""")
    ).asString

    /** The points are in the phone's database; the complaints on the server; the technician in the service menu. */
    @Before
    fun complaintsAndLogin() {
        busComplaint = complaint(BUS, "incorrect name/description") // a "/" travels in the route
        complaint(BANK, "other", "no sound? 100% #1") // "?", "%" and "#" travel in the route too
        complaint(PHARMACY, "the point is inconveniently located")
        complaint(LIGHT_FAR, "incorrect operation")
        val solved = complaint(WINDOW, "other", "dirty")
        host.technician("PATCH", "admin/complaints/solved", """{"id":"$solved","is_active":false}""")
        waitForSync()
        tap(R.string.later)
        openServiceSection()
        logIn()
    }

    private fun name(mac: String) = host.point(mac).name.uppercase()

    /** Taps a tab of the list and waits for its title, "<list> <tab>: <count>". */
    private fun tab(@StringRes list: Int, @StringRes kind: Int, count: Int) {
        waitFor(says(text(kind))) // the list has come
        tap(kind)
        waitFor(hasText("${text(list)} ${text(kind)}: $count"))
    }

    /** A complaint's card: its point's name and the complaint's (localized) kind. */
    private fun card(mac: String, said: String) = hasText(name(mac)) and hasText(said)

    /** Opens the complaint's card: its point's properties with the complaint, whose switch offers the solve. */
    private fun switchOn(mac: String, said: String) {
        tap(card(mac, said))
        waitFor(says(text(R.string.property)))
        tap(said)
    }

    private fun toastSays(s: String) =
        assertTrue("no toast: $s", host.runUntil(compose, 30) { ShadowToast.getTextOfLatestToast()?.toString() == s })

    /**
     * The active complaints (all pages of 50) by the kind of their point, each card with the point's name and the
     * kind of fault.
     */
    @Test
    fun activeComplaintsByKindOfPoint() {
        repeat(50) { complaint(BANK, "other", "no sound") }
        val active = R.string.active_complaints_service
        tap(active)
        tab(active, R.string.transport, 1)
        waitFor(card(BUS, text(R.string.complaint_wrong_info)))
        tab(active, R.string.objects, 52)
        waitFor(card(BANK, "no sound? 100% #1"))
        waitFor(card(PHARMACY, text(R.string.complaint_inconvenient_location)))
        switchOn(BANK, "no sound? 100% #1") // the user's own words, whole, on the point's page
        back()
        tab(active, R.string.traffic_lights, 2)
        waitFor(card(LIGHT, text(R.string.complaint_point_unavailable)))
        waitFor(card(LIGHT_FAR, text(R.string.complaint_technical_issue)))
    }

    /** The resolved ones, in their tabs; a resolved card opens nothing. */
    @Test
    fun resolvedComplaints() {
        val resolved = R.string.resolved_complaints_service
        tap(resolved)
        tab(resolved, R.string.objects, 1)
        tap(card(WINDOW, "dirty"))
        tab(resolved, R.string.transport, 0)
        tab(resolved, R.string.traffic_lights, 0)
    }

    /** The search narrows the list by the point's name or address; the next visit starts unfiltered. */
    @Test
    fun filterComplaintsByNameAndAddress() {
        val active = R.string.active_complaints_service
        tap(active)
        tab(active, R.string.objects, 2)
        tap(R.string.search)
        type(text(R.string.name), host.point(PHARMACY).name)
        waitFor(hasText("${text(active)} ${text(R.string.objects)}: 1"))
        assertTrue(exists(card(PHARMACY, text(R.string.complaint_inconvenient_location))))
        type(text(R.string.name), "")
        type(text(R.string.full_address), host.point(LIGHT).fullAddress!!.substringAfter("/ "))
        tab(active, R.string.traffic_lights, 1)
        assertTrue(exists(card(LIGHT, text(R.string.complaint_point_unavailable))))
        tap(R.string.close_button_text)
        tap(active)
        tab(active, R.string.traffic_lights, 2)
    }

    /**
     * An active complaint opens its point with the complaint; switched and solved, the toast says so, it leaves
     * the active list, the server holds it resolved and the resolved list shows it.
     */
    @Test
    fun solveAComplaint() {
        val active = R.string.active_complaints_service
        tap(active)
        tab(active, R.string.transport, 1)
        switchOn(BUS, text(R.string.complaint_wrong_info))
        tap(R.string.solve_button)
        toastSays(text(R.string.complaint_resolved))
        tab(active, R.string.transport, 0)
        val onServer = JsonParser.parseString(host.technician("POST", "admin/complaints/get-all",
            """{"pagination":{"limit":50,"offset":0}}""")).asJsonArray.map { it.asJsonObject }
        assertEquals(false, onServer.single { it["id"].asString == busComplaint }["is_active"].asBoolean)
        tap(R.string.close_button_text)
        tap(R.string.resolved_complaints_service)
        tab(R.string.resolved_complaints_service, R.string.transport, 1)
        waitFor(card(BUS, text(R.string.complaint_wrong_info)))
    }

    /** Without a network: the solve says so and the complaint stays open; a list then says so too. */
    @Test
    fun offlineTheSolveAndTheListSayNoInternet() {
        tap(R.string.active_complaints_service)
        tab(R.string.active_complaints_service, R.string.traffic_lights, 2)
        switchOn(LIGHT, text(R.string.complaint_point_unavailable))
        host.online(false)
        tap(R.string.solve_button)
        toastSays(text(R.string.no_internet_connection))
        waitFor(says(text(R.string.solve_button)))
        tap(R.string.close_button_text)
        waitFor(says(text(R.string.close_button_text)))
        tap(R.string.close_button_text) // the list, to the menu
        tap(R.string.resolved_complaints_service)
        waitFor(says(text(R.string.no_internet_connection)))
        host.online(true)
        assertTrue(JsonParser.parseString(host.technician("POST", "admin/complaints/get-all",
            """{"pagination":{"limit":50,"offset":0},"mac_filter":"$LIGHT"}""")).asJsonArray.single().asJsonObject["is_active"].asBoolean)
    }
}
