package com.example.blindhelppoints.ui.home

import android.location.Location
import android.location.LocationManager
import android.os.Vibrator
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BANK
import com.example.blindhelppoints.SeedPoints.BUS
import com.example.blindhelppoints.SeedPoints.LIGHT
import com.example.blindhelppoints.SeedPoints.LIGHT_FAR
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.SeedPoints.WINDOW
import com.example.blindhelppoints.ui.JobTestBase
import com.example.blindhelppoints.ui.menu.settings.model.VibrationPattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers.getField
import kotlin.math.roundToInt
import stubs.blepoint.BluetoothPointStub

/**
 * Home with points on air (the Bluetooth point stand-in) and the backend stand-in's seed: jobs 3 (the three tabs),
 * 5 (sorting), 6 (favourites), 10 (told of a new point), 11 (auto-activation on approach), 12 (points near the
 * phone's location). Names come from the app's database after the start's sync.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w400dp-h1600dp") // room for every card and the points nearby without scrolling
class HomePointsTest : JobTestBase() {
    /** The host's part before the app starts: a technician has moved the pharmacy to the 2nd floor on the server. */
    @get:Rule(order = 1)
    val server = object : ExternalResource() {
        override fun before() {
            host.technician("PATCH", "admin/informators/patch", """{"mac_address":"$PHARMACY","floor":2}""")
        }
    }

    private fun name(mac: String) = waitForSync().let { host.point(mac).name.uppercase() }
    /** A point's card on a tab, as a screen reader tells it (inactive: "switch the sound on, NAME"). */
    private fun pointCard(name: String) = hasContentDescription("${text(R.string.activate)}, $name", substring = true)
    /** A card of the section of points near the phone, as a screen reader tells it ("NAME, nearby"; its distance, the state). */
    private fun near(name: String) = hasContentDescription(host.app.getString(R.string.near_point_hint, name), substring = true)
    private fun title(tab: Int, count: Int) = hasText(text(tab) + ": " + count)
    private fun sort(title: Int, up: Boolean) =
        hasContentDescription(text(title) + text(if (up) R.string.increase else R.string.decrease))

    /** Taps a sort of the sort bar (said [from]: up or down) and waits until it is the chosen one, said [to]. */
    private fun sortBy(title: Int, from: Boolean, to: Boolean) {
        tap(sort(title, from))
        assertTrue(host.runUntil(compose, 10) {
            compose.onAllNodes(sort(title, to) and isSelected(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        })
    }

    /** The order in which the cards of [names] stand on the tab (each by its first card). */
    private fun order(vararg names: String): List<String> {
        val cards = compose.onAllNodes(hasContentDescription(text(R.string.activate), substring = true))
            .fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.ContentDescription)!!.joinToString() }
        return names.sortedBy { n -> cards.indexOfFirst { it.contains(n) }.also { assertTrue("$n not listed", it >= 0) } }
    }

    private fun waitForOrder(vararg names: String) {
        if (!host.runUntil(compose, 20) { order(*names) == names.toList() }) fail("order ${order(*names)}, not ${names.toList()}")
    }

    private fun onAir(vararg points: BluetoothPointStub, job: () -> Unit) {
        BluetoothPointStub.advertise(host.app, *points)
        try {
            job()
        } finally {
            BluetoothPointStub.stopAdvertising()
        }
    }

    @Test
    fun pointsHeardOverBluetoothShowInTheirTabs() = onAir(
        BluetoothPointStub(BUS), BluetoothPointStub(BANK), BluetoothPointStub(WINDOW),
        BluetoothPointStub(PHARMACY), BluetoothPointStub(LIGHT),
    ) {
        tap(R.string.later)
        waitForSync()
        // a point inside a bus is named by its vehicle's state on the server: vehicle 501 runs route 100
        waitFor(pointCard("АВТОБУС № 100"))
        compose.onNode(title(R.string.transport, 1)).assertExists()
        tap(R.string.objects)
        waitFor(pointCard(name(PHARMACY)))
        // the bank's entrance twice: to switch its sound on and to take a ticket of its queue; an operator's
        // window only while it is the active point
        compose.onNode(hasContentDescription(text(R.string.hint_take_ticket).format(name(BANK)), substring = true))
            .assertExists()
        compose.onNode(title(R.string.objects, 3)).assertExists()
        compose.onNode(hasContentDescription(name(WINDOW), substring = true)).assertDoesNotExist()
        tap(R.string.traffic_lights)
        waitFor(pointCard(name(LIGHT)))
        compose.onNode(title(R.string.traffic_lights, 1)).assertExists()
        // out of hearing, a point leaves the list
        BluetoothPointStub.stopAdvertising()
        waitFor(title(R.string.traffic_lights, 0))
    }

    @Test
    fun sortBySignalFloorAndTime() {
        val pharmacy = BluetoothPointStub(PHARMACY).apply { rssi = -75 }
        val bank = BluetoothPointStub(BANK).apply { rssi = -50 }
        onAir(pharmacy) {
            tap(R.string.later)
            tap(R.string.objects)
            waitFor(pointCard(name(PHARMACY)))
        }
        // the bank is heard later than the pharmacy, and louder
        onAir(pharmacy, bank) {
            waitFor(pointCard(name(BANK)))
            val (p, b) = name(PHARMACY) to name(BANK)
            waitForOrder(b, p) // the default: the strongest signal first
            sortBy(R.string.signal_decrease, from = false, to = true)
            waitForOrder(p, b)
            sortBy(R.string.floor_increase, from = true, to = true)
            waitForOrder(b, p) // the bank on the 1st floor, the pharmacy on the 2nd
            compose.onNode(pointCard(p) and hasContentDescription("${text(R.string.floor)} ${text(R.string.floor_second)}, ", substring = true))
                .assertExists()
            sortBy(R.string.floor_increase, from = true, to = false)
            waitForOrder(p, b)
            sortBy(R.string.time_increase, from = true, to = true)
            waitForOrder(p, b) // the pharmacy was heard first
            sortBy(R.string.time_increase, from = true, to = false)
            waitForOrder(b, p)
            // sorting by floor is for objects only: on another tab it falls back to the signal
            sortBy(R.string.floor_increase, from = true, to = true)
            sortBy(R.string.floor_increase, from = true, to = false)
            waitForOrder(p, b)
            tap(R.string.transport)
            val signal = hasContentDescription(text(R.string.signal_decrease) + text(R.string.decrease)) and isSelected()
            assertTrue(host.runUntil(compose, 10) { compose.onAllNodes(signal, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() })
            compose.onNode(hasContentDescription(text(R.string.floor_increase), substring = true)).assertDoesNotExist()
            tap(R.string.objects)
            waitForOrder(b, p)
        }
    }

    @Test
    fun favouritesShowOnlyFavouritePoints() = onAir(BluetoothPointStub(PHARMACY), BluetoothPointStub(LIGHT)) {
        tap(R.string.later)
        tap(R.string.objects)
        waitFor(pointCard(name(PHARMACY)))
        // the pharmacy becomes a favourite on its page (a long press on its card)
        compose.onNode(pointCard(name(PHARMACY))).performTouchInput { longClick() }
        tap(R.string.add_to_favorite)
        waitFor(says(text(R.string.delete_from_favorite)))
        back()
        val favourites = hasStateDescription(text(R.string.favourite))
        tap(R.string.traffic_lights)
        waitFor(pointCard(name(LIGHT)))
        tap(text(R.string.favourite))
        waitFor(title(R.string.traffic_lights, 0) and favourites)
        tap(R.string.objects)
        waitFor(title(R.string.objects, 1) and favourites)
        compose.onNode(pointCard(name(PHARMACY))).assertExists()
        // the close button leaves them (back too: HomeNavigationTest)
        tap(R.string.close_button_text)
        waitFor(title(R.string.objects, 1) and !favourites)
        tap(R.string.traffic_lights)
        waitFor(title(R.string.traffic_lights, 1) and !favourites)
    }

    @Test
    fun aNewPointIsToldAsTheSettingsSay() {
        val vibrator = shadowOf(host.app.getSystemService(Vibrator::class.java))
        fun toasts(text: String) = shadowOf(host.app).shownToasts.count { getField<String>(shadowOf(it), "text") == text }
        tap(R.string.later)
        waitForSync()
        onAir(BluetoothPointStub(PHARMACY)) {
            val told = activity.getString(R.string.new_object_appeared, host.point(PHARMACY).name)
            assertTrue(host.runUntil(compose, 30) { toasts(told) == 1 })
            assertTrue(VibrationPattern.TEMPLATE_1.pattern.contentEquals(vibrator.pattern))
        }
        // twice for each new object; none for an operator's window
        tap(R.string.menu)
        tap(R.string.settings)
        tap(R.string.notification_settings)
        tap(R.string.repetition_count_object)
        tap(R.string.repetition_count_twice)
        repeat(4) { back() }
        waitFor(title(R.string.transport, 0))
        onAir(BluetoothPointStub(WINDOW), BluetoothPointStub(BANK)) {
            val told = activity.getString(R.string.new_object_appeared, host.point(BANK).name)
            assertTrue(host.runUntil(compose, 30) { toasts(told) == 2 })
            assertEquals(0, toasts(activity.getString(R.string.new_object_appeared, host.point(WINDOW).name)))
        }
    }

    @Test
    fun aPointSetToActivateOnApproachPlaysWhenItAppears() {
        val pharmacy = BluetoothPointStub(PHARMACY).apply { slots[0] = ByteArray(64) }
        tap(R.string.later)
        tap(R.string.objects)
        onAir(pharmacy) {
            waitFor(pointCard(name(PHARMACY)))
            compose.onNode(pointCard(name(PHARMACY))).performTouchInput { longClick() }
            tap(R.string.active_when_appeal)
            assertTrue(host.runUntil(compose, 10) { host.point(PHARMACY).isActivateOnApproach })
            back()
        }
        // out of hearing, then near again: it plays, its card shows it active
        waitFor(title(R.string.objects, 0))
        onAir(pharmacy) {
            assertTrue("the point plays", host.runUntil(compose, 30) { pharmacy.holder != null })
            val playing = hasContentDescription("${text(R.string.stop_session)}, ${name(PHARMACY)}", substring = true)
            waitFor(playing)
            host.runUntil(compose, 3) { false } // taps closer than 2 s apart are refused
            tap(playing)
            assertTrue("the point is free", host.runUntil(compose, 20) { pharmacy.holder == null })
        }
    }

    @Test
    fun pointsNearTheDeviceByRadius() {
        // the phone's last known position: by the bank on Nezalezhnasci Avenue
        val location = host.app.getSystemService(LocationManager::class.java)!!
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.9025; longitude = 27.5625; time = System.currentTimeMillis()
        })
        tap(R.string.later)
        waitForSync()
        tap(R.string.traffic_lights)
        // within the default 200 m: the light at October Square (about 100 m), not the one 1 km away
        waitFor(near(name(LIGHT)))
        val light = host.point(LIGHT)
        val meters = FloatArray(1).also { Location.distanceBetween(53.9025, 27.5625, light.latitude, light.longitude, it) }[0]
        compose.onNode(near(name(LIGHT)) and hasStateDescription("${meters.roundToInt()} м")).assertExists()
        compose.onNode(says(text(R.string.objects_nearby))).assertExists()
        compose.onNode(near(name(LIGHT_FAR))).assertDoesNotExist()
        // 2 km: the far light too
        radius(R.string.radius2000)
        waitFor(near(name(LIGHT_FAR)))
        // the radius off: no section of points nearby
        radius(R.string.radius_off)
        waitFor(title(R.string.traffic_lights, 0))
        compose.onNode(says(text(R.string.objects_nearby))).assertDoesNotExist()
        compose.onNode(near(name(LIGHT))).assertDoesNotExist()
    }

    /** Sets the radius of points nearby in the settings and comes back to Home. */
    private fun radius(choice: Int) {
        tap(R.string.menu)
        tap(R.string.settings)
        tap(R.string.radius_points_nearby_sett)
        tap(choice)
        // a while in the settings: Home's list of points nearby stops polling 5 s after Home has left, and
        // searches at once when Home shows again
        host.runUntil(compose, 6) { false }
        repeat(3) { back() }
    }
}
