package com.example.blindhelppoints

import androidx.annotation.StringRes
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performCustomAccessibilityActionWithLabel
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import com.example.blindhelppoints.SeedPoints.BANK
import com.example.blindhelppoints.SeedPoints.BUS
import com.example.blindhelppoints.SeedPoints.STOP
import com.example.blindhelppoints.ui.JobTestBase
import com.example.blindhelppoints.ui.onboarding.EducationScreenText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.blepoint.BluetoothPointStub

/**
 * The app starts at MainActivity (its Hilt graph, the backend stand-in behind it) and every screen opens with its
 * own title, reached as the user reaches it (taps, a long press, a screen reader's actions), so every view model
 * comes from the graph: the onboarding offer over the home screen, the home tabs and favourites, the menu and every
 * screen under it, the settings and every screen under them; then, with points advertising nearby, the routes that
 * take a point: a bus's route, a point's properties, its action (a bank's queue) and a stop's schedule.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : JobTestBase() {
    private fun text(@StringRes id: Int, vararg args: Any) = host.app.getString(id, *args)

    /** Taps what says [s] (a button's text, description or state) once it shows. */
    private fun tapShown(s: String) {
        find(says(s)).performClick()
        compose.waitForIdle()
    }

    private fun tapShown(@StringRes id: Int) = tapShown(text(id))

    /** A title: a text that is no button. */
    private fun title(s: String, substring: Boolean = false): SemanticsMatcher =
        hasText(s, substring = substring) and !hasClickAction()

    /**
     * The first node [matcher] finds, once it shows: waits (for an answer of the backend stand-in or a point's
     * advert, say) and scrolls the screen's list to it.
     */
    private fun find(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        host.runUntil(compose, 30) {
            if (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
                runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher) }
            }
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodes(matcher).onFirst().assertIsDisplayed()
    }

    private fun seesTitle(matcher: SemanticsMatcher) = find(matcher)
    private fun seesTitle(@StringRes id: Int) = seesTitle(title(text(id)))

    @Test
    fun firstLaunchShowsOnboardingOverHomeThenMenuAndSettingsScreens() {
        // first launch: the onboarding offer over the home screen and its three tabs
        compose.onNode(hasText(text(R.string.hello_onboarding))).assertIsDisplayed()
        seesTitle(title(text(R.string.transport) + ": ", substring = true))
        listOf(R.string.transport, R.string.objects, R.string.traffic_lights).forEach {
            compose.onNode(hasContentDescription(text(it))).assertExists()
        }
        tapShown(R.string.later)
        compose.onNode(hasText(text(R.string.hello_onboarding))).assertDoesNotExist()

        // the home tabs, each titled with its kind and count
        listOf(R.string.objects, R.string.traffic_lights, R.string.transport).forEach {
            tapShown(it)
            seesTitle(title(text(it) + ": ", substring = true))
        }

        tapShown(R.string.menu)
        seesTitle(R.string.menu)
        // (menu item, title of the screen it opens); back returns to the menu
        listOf(
            R.string.message_troubles to title(text(R.string.empty_complaints)), // none sent from this phone yet
            R.string.about_app to title(text(R.string.about_app)),
            R.string.search to (hasSetTextAction() and hasText(text(R.string.full_address).uppercase())), // its field
            R.string.education to title(text(EducationScreenText.HINT_1.text).uppercase()),
        ).forEach { (item, screenTitle) ->
            tapShown(item)
            seesTitle(screenTitle)
            back()
            seesTitle(R.string.menu)
        }
        // the service section starts at its login, under "about the app"
        tapShown(R.string.about_app)
        seesTitle(title(text(R.string.version) + " 1.0"))
        tapShown(R.string.service_menu)
        seesTitle(R.string.service_menu)
        back()
        back()

        tapShown(R.string.settings)
        seesTitle(R.string.settings)
        // each settings screen is titled like the item that opens it
        listOf(
            R.string.radius_points_nearby_sett, R.string.transport_attributes_order, R.string.language,
            R.string.font_size, R.string.app_theme, R.string.set_default_settings,
        ).forEach {
            tapShown(it)
            seesTitle(it)
            back()
            seesTitle(R.string.settings)
        }
        tapShown(R.string.notification_settings)
        seesTitle(R.string.notification_settings)
        listOf(
            R.string.repetition_count_transport, R.string.repetition_count_object, R.string.repetition_count_light,
            R.string.sett_when_appear_obj, R.string.sett_when_appear_transp,
            R.string.sett_when_appear_favor_obj, R.string.sett_when_appear_favor_transp,
        ).forEach {
            tapShown(it)
            seesTitle(it)
            back()
            seesTitle(R.string.notification_settings)
        }
        back()
        back()

        // favourites: the home screen again, its title marked as the favourites list
        seesTitle(R.string.menu)
        tapShown(R.string.favourite)
        seesTitle(title(text(R.string.transport) + ": ", substring = true) and hasStateDescription(text(R.string.favourite)))
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun pointsNearbyOpenTheirScreens() {
        BluetoothPointStub.advertise(host.app, BluetoothPointStub(BUS), BluetoothPointStub(BANK), BluetoothPointStub(STOP))
        try {
                tapShown(R.string.later)
            val busItem = hasCustomAction(text(R.string.gest_open_transport_sched))
            // the bus's own screen (its route and stops)
            find(busItem).performCustomAccessibilityActionWithLabel(text(R.string.gest_open_transport_sched))
            seesTitle(title(text(R.string.bus) + " ", substring = true))
            back()
            // a point's properties: a long press
            find(busItem).performTouchInput { longClick() }
            seesTitle(title(host.point(BUS).name.uppercase()))
            back()
            // a point's action: a tap (for the bank, its queue: take a ticket)
            tapShown(R.string.objects)
            val bankItem = hasContentDescription(text(R.string.hint_take_ticket, host.point(BANK).name.uppercase()), substring = true)
            find(bankItem).performClick()
            seesTitle(title(host.point(BANK).name))
            back()
            // the schedule of the stop a point names
            val stopItem = hasCustomAction(text(R.string.gest_open_stop_sched))
            find(stopItem).performCustomAccessibilityActionWithLabel(text(R.string.gest_open_stop_sched))
            seesTitle(title(text(R.string.top_bar_schedule, ""), substring = true))
            back()
        } finally {
            BluetoothPointStub.stopAdvertising()
        }
    }

    private fun hasCustomAction(label: String) = SemanticsMatcher("has the action $label") { node ->
        node.config.getOrNull(SemanticsActions.CustomActions).orEmpty().any { it.label == label }
    }
}
