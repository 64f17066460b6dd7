package com.example.blindhelppoints.ui.search

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BANK
import com.example.blindhelppoints.SeedPoints.BUS
import com.example.blindhelppoints.SeedPoints.LIGHT
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.data.local.PointDboEntity
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search the points of the app's database (filled by the start's sync) by name or address, by type, favourites only. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+h1500dp") // a tall phone: every result on screen, so what is missing is missing from the list
class SearchTest : JobTestBase() {
    private fun result(p: PointDboEntity) = resultCard(p.name)
    private fun search(query: String) = compose.onNode(hasSetTextAction()).performTextReplacement(query)

    @Test
    fun searchByNameOrAddress() {
        waitForSync()
        tap(R.string.later)
        tap(R.string.menu)
        tap(R.string.search)
        val pharmacy = host.point(PHARMACY)
        val bank = host.point(BANK)
        val bus = host.point(BUS)
        search(pharmacy.name)
        waitFor(result(pharmacy))
        compose.onNode(result(bank)).assertDoesNotExist()
        // the street of the pharmacy's address: the bank stands there too, the bus has no address
        search(pharmacy.fullAddress!!.substringBefore(","))
        waitFor(result(bank))
        compose.onNode(result(pharmacy)).assertExists()
        compose.onNode(result(bus)).assertDoesNotExist()
        search("###")
        waitFor(says(text(R.string.empty_search_hint)))
    }

    @Test
    fun searchFavouritesByType() {
        waitForSync()
        tap(R.string.later)
        val bank = host.point(BANK)
        val light = host.point(LIGHT)
        val shop = host.point(PHARMACY)
        listOf(bank, light).forEach { // marked on their property screens, then back home
            openProperty(it.macAddress)
            tap(R.string.add_to_favorite)
            waitFor(says(text(R.string.delete_from_favorite)))
            repeat(3) { back() }
        }
        tap(R.string.menu)
        tap(R.string.favourite)
        tap(R.string.search) // the favourites' search, for the tab on show (transport)
        search(bank.fullAddress!!.substringBefore(",")) // the street of the bank, the shop and the light
        waitFor(says(text(R.string.empty_search_hint)))
        tap(R.string.objects)
        waitFor(result(bank))
        compose.onNode(result(shop)).assertDoesNotExist()
        tap(R.string.traffic_lights)
        waitFor(result(light))
        compose.onNode(result(bank)).assertDoesNotExist()
    }
}
