package com.example.blindhelppoints.data

import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.LIGHT_FAR
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.data.utils.NetworkPropertyManager
import com.example.blindhelppoints.ui.JobTestBase
import com.google.gson.JsonParser
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app keeps its point database in step with the server without being asked: every point at the first
 * start, then at each later sync (the app syncs when it starts and every 30 s while shown) the points changed or
 * removed on the server since the last one, keeping the user's own marks.
 */
@RunWith(RobolectricTestRunner::class)
class PointSyncTest : JobTestBase() {
    private fun lastUpdate() = runBlocking { NetworkPropertyManager(host.app).getLastTimeUpdate() }

    @Test
    fun changesOnTheServerReachTheAppAtItsNextSync() {
        // the first sync: every point of the server, then the time it ended is kept
        val onServer = JsonParser.parseString(host.technician("POST", "informators/get-all",
            """{"pagination":{"limit":1000,"offset":0}}""")).asJsonArray.size()
        assertTrue(host.runUntil(compose, 60) {
            host.pointsInDatabase() == onServer && lastUpdate() != null
        })
        // the user marks the pharmacy as a favourite (its property screen, reached through search)
        tap(R.string.later)
        openProperty(PHARMACY)
        tap(R.string.add_to_favorite)
        waitFor(says(text(R.string.delete_from_favorite)))
        // meanwhile a technician renames it on the server and removes a traffic light
        host.technician("PATCH", "admin/informators/patch", """{"mac_address":"$PHARMACY","name":"Аптека №8"}""")
        host.technician("DELETE", "admin/informators/delete", """{"mac_address":"$LIGHT_FAR"}""")
        // the next sync (the app started again): the new name, the favourite mark kept, the light gone
        relaunch()
        assertTrue(host.runUntil(compose, 60) {
            host.pointsInDatabase() == onServer - 1 && host.point(PHARMACY).name == "Аптека №8"
        })
        assertTrue(host.point(PHARMACY).isFavorite)
    }

    @Test
    fun aSyncTheServerFailsLeavesItsChangesToTheNext() {
        assertTrue(host.runUntil(compose, 60) { lastUpdate() != null })
        val before = lastUpdate()
        host.technician("PATCH", "admin/informators/patch", """{"mac_address":"$PHARMACY","name":"Аптека №8"}""")
        // the next sync (the app started again) gets a server error for the changed points
        host.backend.failNext["informators/refresh"] = HttpStatusCode.InternalServerError
        relaunch()
        assertTrue(host.runUntil(compose, 60) { host.backend.failNext.isEmpty() })
        assertFalse("the failed sync's time kept", host.runUntil(compose, 5) { lastUpdate() != before })
        // the one after it brings them
        relaunch()
        assertTrue(host.runUntil(compose, 60) { host.point(PHARMACY).name == "Аптека №8" })
    }
}
