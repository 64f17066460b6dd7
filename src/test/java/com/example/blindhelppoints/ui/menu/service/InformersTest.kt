package com.example.blindhelppoints.ui.menu.service

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BANK
import com.example.blindhelppoints.SeedPoints.BUS
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.blepoint.BluetoothPointStub

/**
 * The technician's side: the informers heard over Bluetooth (the point stand-ins; the scan runs from the app's
 * start), named from the app's database, a search of the database, and picking a point (the Bluetooth target of
 * its edit menu). Entry: menu -> about the app -> service menu (log in) -> informers.
 */
@RunWith(RobolectricTestRunner::class)
class InformersTest : JobTestBase() {
    private val bank = BluetoothPointStub(BANK).apply { volume = 3 }
    private val pharmacy = BluetoothPointStub(PHARMACY).apply { volume = 8 }
    private val bus = BluetoothPointStub(BUS)
    private val unknown = BluetoothPointStub("BYEL\$0099")

    @After
    fun offAir() = BluetoothPointStub.stopAdvertising()

    /** Points on air are listed by their names in the database; one it doesn't know, by its own name. */
    @Test
    fun informersInRange() {
        openInformers(bank, pharmacy, unknown, bus)
        listed(card(bank.name))
        listed(card(pharmacy.name))
        listed(hasText(unknown.name))
        // a bus is named by its vehicle's state on the server: its kind and route
        listed(hasText(text(R.string.bus).uppercase() + " № 100"))
        // one that falls silent drops from the list
        BluetoothPointStub.advertise(host.app, bank, unknown, bus)
        unlisted(card(pharmacy.name))
        listed(card(bank.name))
    }

    /** The search lists the database's points that match, those off air too, instead of those on air. */
    @Test
    fun searchInformers() {
        openInformers(bank)
        listed(card(bank.name))
        compose.onNode(hasSetTextAction()).performTextReplacement(host.point(pharmacy.name).name)
        waitFor(card(pharmacy.name))
        unlisted(card(bank.name))
        // an empty query lets the scan's list back
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        listed(card(bank.name))
        unlisted(card(pharmacy.name))
    }

    /** A tapped card opens the point's edit menu, and its Bluetooth calls go to that point. */
    @Test
    fun pickAPoint() {
        openInformers(bank, pharmacy)
        listed(card(pharmacy.name))
        tap(card(pharmacy.name))
        waitFor(hasText(host.point(pharmacy.name).name))
        tap(R.string.volume)
        waitFor(hasText(text(R.string.current_volume) + " 8"), 60)
    }
}
