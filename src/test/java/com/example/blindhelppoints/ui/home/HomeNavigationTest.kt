package com.example.blindhelppoints.ui.home

import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen: its tabs in the order the settings give, also to a screen reader, and back leaving the app. */
@RunWith(RobolectricTestRunner::class)
class HomeNavigationTest : JobTestBase() {
    private val tabs = listOf(R.string.transport, R.string.objects, R.string.traffic_lights)

    /** The home tabs from left to right. */
    private fun tabOrder() = tabs.sortedBy { compose.onNode(hasContentDescription(text(it))).getBoundsInRoot().left }

    @Test
    fun tabsFollowTheOrderChosenInSettings() {
        tap(R.string.later)
        assertEquals(tabs, tabOrder())
        tap(R.string.menu)
        tap(R.string.settings)
        tap(R.string.transport_attributes_order)
        tap(R.string.lot)
        waitFor(says(text(R.string.current_selection) + text(R.string.lot)))
        repeat(3) { back() }
        waitFor(hasContentDescription(text(R.string.menu)))
        assertEquals(tabs.reversed(), tabOrder())
    }

    /** A screen reader's user double-taps: the offer's button, the menu, a menu item, a setting, the close buttons. */
    @Test
    fun aScreenReaderActivatesTheButtons() {
        activate(says(text(R.string.later)))
        activate(hasContentDescription(text(R.string.menu)))
        activate(says(text(R.string.settings)))
        activate(says(text(R.string.transport_attributes_order)))
        activate(says(text(R.string.lot)))
        waitFor(says(text(R.string.current_selection) + text(R.string.lot)))
        repeat(3) { activate(says(text(R.string.close_button_text))) }
        waitFor(hasContentDescription(text(R.string.menu)))
        assertEquals(tabs.reversed(), tabOrder())
    }

    @Test
    fun backOnHomeLeavesTheApp() {
        tap(R.string.later)
        tap(R.string.favourite) // favourites mode: its top button searches
        waitFor(hasContentDescription(text(R.string.search)))
        back() // leaves the favourites, not the app
        waitFor(hasContentDescription(text(R.string.favourite)))
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }
}
