package com.example.blindhelppoints.ui.pointProperty

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performCustomAccessibilityActionWithLabel
import androidx.compose.ui.test.performTextReplacement
import com.example.blindhelppoints.R
import com.example.blindhelppoints.SeedPoints.BUS
import com.example.blindhelppoints.SeedPoints.PHARMACY
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A point's property screen, reached through search as a user without Bluetooth reaches it
 * (the points come from the start's sync), its favourite mark, its "activate on approach" switch and the route to it
 * in a map app (from that screen and from the search result; the map apps: Robolectric's package manager).
 */
@RunWith(RobolectricTestRunner::class)
class PointPropertyTest : JobTestBase() {
    private val shop get() = host.point(PHARMACY)

    private fun openShop() {
        waitForSync()
        tap(R.string.later)
        openProperty(shop.macAddress)
        waitFor(hasText(shop.name.uppercase()))
    }

    @Test
    fun propertiesShowThePoint() {
        openShop()
        listOf(shop.fullName, shop.fullAddress, shop.description).forEach {
            scrollTo(hasText(it!!.uppercase()))
            compose.onNode(hasText(it.uppercase())).assertExists()
        }
        tap(R.string.close_button_text)
        waitFor(resultCard(shop.name)) // back on the search that found it
        val bus = host.point(BUS) // a vehicle's point: no route to it
        compose.onNode(hasSetTextAction()).performTextReplacement(bus.name)
        waitFor(resultCard(bus.name))
        tap(resultCard(bus.name))
        waitFor(hasText(bus.name.uppercase()))
        compose.onNode(hasContentDescription(text(R.string.create_route_to_point))).assertDoesNotExist()
    }

    @Test
    fun favouriteMarkFlipsBothWays() {
        openShop()
        tap(R.string.add_to_favorite)
        waitFor(says(text(R.string.delete_from_favorite)))
        assertTrue(shop.isFavorite)
        tap(R.string.delete_from_favorite)
        waitFor(says(text(R.string.add_to_favorite)))
        assertFalse(shop.isFavorite)
    }

    @Test
    fun activateOnApproachSwitches() {
        openShop()
        val switch = hasContentDescription(text(R.string.active_when_appeal))
        scrollTo(switch)
        fun state() = compose.onNode(switch).fetchSemanticsNode().config.getOrNull(SemanticsProperties.StateDescription)
        val off = state()
        tap(switch)
        assertTrue(host.runUntil(compose, 30) { state() != off })
        assertTrue(shop.isActivateOnApproach)
    }

    /** A map app: an activity that views geo: links. */
    private fun mapApp(pkg: String) {
        val pm = shadowOf(host.app.packageManager)
        val activity = ComponentName(pkg, "$pkg.Map")
        pm.addActivityIfNotPresent(activity).nonLocalizedLabel = pkg
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("geo")
        })
    }

    /** The app started [pkg] with a view of the shop's place. */
    private fun started(pkg: String) {
        val intent = shadowOf(host.app).nextStartedActivity
        assertEquals(pkg, intent.`package`)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString, intent.dataString!!.contains("${shop.latitude},${shop.longitude}"))
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun routeOpensTheMapApp() {
        openShop()
        val route = hasContentDescription(text(R.string.create_route_to_point))
        val toasts = ShadowToast.shownToastCount()
        tap(route) // no map app: the user is told so
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertNull(shadowOf(host.app).nextStartedActivity)
        mapApp("org.maps.one")
        tap(route) // one: opens at once
        started("org.maps.one")
        mapApp("org.maps.two")
        tap(route) // two: the user chooses
        waitFor(hasText(text(R.string.open_with)))
        tap("org.maps.two")
        started("org.maps.two")
        waitGone(hasText(text(R.string.open_with)))
        // the same from the search result's action (a screen reader's)
        tap(R.string.close_button_text)
        waitFor(resultCard(shop.name))
        val action = text(R.string.create_route_to_point)
        compose.onNode(resultCard(shop.name)).performCustomAccessibilityActionWithLabel(action)
        waitFor(hasText(text(R.string.open_with)))
        tap(says(text(R.string.close_button_text)) and hasAnyAncestor(isDialog())) // the chooser closes, nothing opens
        waitGone(hasText(text(R.string.open_with)))
        assertNull(shadowOf(host.app).nextStartedActivity)
        compose.onNode(resultCard(shop.name)).performCustomAccessibilityActionWithLabel(action)
        waitFor(hasText(text(R.string.open_with)))
        tap("org.maps.one")
        started("org.maps.one")
    }
}
