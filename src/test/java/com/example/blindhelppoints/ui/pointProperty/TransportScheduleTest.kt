package com.example.blindhelppoints.ui.pointProperty

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BUS
import com.example.blindhelppoints.SeedPoints.STOP
import com.example.blindhelppoints.ui.JobTestBase
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A stop's arrivals and a vehicle's route, from a point's property screen (reached through
 * search, no Bluetooth needed), as the backend stand-in answers them; and the no-network text with its retry.
 */
@RunWith(RobolectricTestRunner::class)
class TransportScheduleTest : JobTestBase() {
    /** The stand-in's own answer, to hold the screen against. */
    private fun get(path: String): JsonObject =
        JsonParser.parseString(URL(host.backend.baseUrl + "v1/transport/" + path).readText()).asJsonObject

    /** The first sync done, the onboarding offer put off, the point's property screen (through search). */
    private fun openPropertyOf(mac: String) {
        waitForSync()
        tap(R.string.later)
        openProperty(mac)
    }

    /** The screen's list holds [m] (scrolled to it). */
    private fun listed(m: SemanticsMatcher) {
        if (!exists(m)) compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(m)
    }

    /** Each route of the stop's scoreboard: its number and end stop, and arrival times. */
    private fun seesScoreboardOf(stopId: Int) {
        val routes = get("stops/scoreboard?idStop=$stopId&txt=false").getAsJsonArray("routes").map { it.asJsonObject }
        waitFor(hasText(text(R.string.wii_arrive).format(""), substring = true))
        routes.forEach { listed(hasText(it["numl"].asString) and hasText("\u2192 " + it["endStopName"].asString)) }
    }

    @Test
    fun stopScheduleListsItsRoutes() {
        openPropertyOf(STOP) // a stop's informer
        tap(R.string.schedule)
        val stop = get("stops/scoreboard?idStop=1002&txt=false")["stopName"].asString
        waitFor(hasText(text(R.string.top_bar_schedule).format(stop.uppercase())))
        seesScoreboardOf(1002)
    }

    @Test
    fun vehicleRouteListsItsNextStopsAndOpensAStopsScoreboard() {
        openPropertyOf(BUS) // the informer inside bus 501
        tap(R.string.transport)
        val vehicle = get("vehicleState?id=501")
        waitFor(hasText(text(R.string.bus) + " " + vehicle["marNuml"].asString))
        // the stops from the one it left last to the end of its way there, their arrival times not asked for yet
        val stops = vehicle.getAsJsonArray("marshrutStops").map { it.asJsonObject }
        val from = stops.indexOfFirst { it["stopId"].asInt == vehicle["lastStopId"].asInt }
        val ahead = stops.subList(from, stops.size / 2 + 1)
        waitFor(hasContentDescription(ahead[1]["nameRu"].asString + text(R.string.transport_hint)))
        val list = compose.onAllNodes(hasScrollToNodeAction()).onFirst().fetchSemanticsNode()
        assertEquals(ahead.size, list.config[SemanticsProperties.CollectionInfo].rowCount)
        ahead.forEach { listed(hasContentDescription(it["nameRu"].asString + text(R.string.transport_hint))) }
        // a stop's card gives the vehicle's arrival time there, and then opens the stop's scoreboard
        tap(hasContentDescription(ahead[2]["nameRu"].asString, substring = true))
        waitFor(hasContentDescription(ahead[2]["nameRu"].asString + text(R.string.transp_schedu_hint)))
        tap(hasContentDescription(ahead[2]["nameRu"].asString, substring = true))
        waitFor(hasText(ahead[2]["nameRu"].asString.uppercase()))
        seesScoreboardOf(ahead[2]["stopId"].asInt)
        // offline, a stop's scoreboard says so
        back()
        host.online(false)
        tap(hasContentDescription(ahead[2]["nameRu"].asString, substring = true))
        waitFor(hasText(text(R.string.no_internet_connection)))
        // and so does the route, asked for another stop's arrival time
        back()
        waitGone(hasText(ahead[2]["nameRu"].asString.uppercase()))
        tap(hasContentDescription(ahead[3]["nameRu"].asString, substring = true))
        waitFor(hasText(text(R.string.no_internet_connection)))
    }

    @Test
    fun withoutNetworkTheScheduleSaysSoUntilRetried() {
        openPropertyOf(STOP)
        host.online(false)
        tap(R.string.schedule)
        waitFor(hasText(text(R.string.no_internet_connection)))
        host.online(true)
        tap(R.string.try_again)
        seesScoreboardOf(1002)
    }
}
