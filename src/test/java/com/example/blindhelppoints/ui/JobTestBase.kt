package com.example.blindhelppoints.ui

import androidx.annotation.StringRes
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.example.blindhelppoints.AppHost
import com.example.blindhelppoints.MainActivity
import com.example.blindhelppoints.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.rules.RuleChain

/**
 * The user's side of a job test: MainActivity launched (and relaunched) as the phone launches it, with the
 * host's part from [AppHost]; taps on what a screen says, waits for what it shows, back.
 */
abstract class JobTestBase(val host: AppHost = AppHost()) {
    val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    lateinit var scenario: ActivityScenario<MainActivity>
    val activity: MainActivity
        get() {
            lateinit var a: MainActivity
            scenario.onActivity { a = it }
            return a
        }

    @Before
    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /** The user leaves the app and starts it again. */
    fun relaunch() {
        scenario.close()
        launch()
    }

    @After
    fun close() = scenario.close()

    fun text(@StringRes id: Int): String = host.app.getString(id)
    fun says(s: String, substring: Boolean = false) =
        hasText(s, substring = substring) or hasContentDescription(s, substring = substring) or
            hasStateDescription(s)

    fun exists(m: SemanticsMatcher) = compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()

    /** Lets the app run until [m] shows (an answer of the database, the backend, a debounce). */
    fun waitFor(m: SemanticsMatcher, seconds: Long = 30) {
        if (!host.runUntil(compose, seconds) { exists(m) }) {
            println(compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
            fail("not shown: ${m.description}")
        }
    }

    /** Lets the app run until nothing that [m] finds shows. */
    fun waitGone(m: SemanticsMatcher, seconds: Long = 30) =
        assertTrue("still shown: ${m.description}", host.runUntil(compose, seconds) { !exists(m) })

    /**
     * Scrolls a list to what [m] finds, if it is not composed yet: after a second of real time for a screen that
     * has just opened to load it (the clock stands still meanwhile).
     */
    fun scrollTo(m: SemanticsMatcher) {
        repeat(20) { if (exists(m)) return else Thread.sleep(50).also { compose.waitForIdle() } }
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(m)
    }

    /** Taps what [m] finds, scrolling a list to it first if needed. */
    fun tap(m: SemanticsMatcher) {
        scrollTo(m)
        compose.onAllNodes(m).onFirst().performClick()
        compose.waitForIdle()
    }

    /** A screen reader's double tap on what [m] finds: its click action, not a touch. */
    fun activate(m: SemanticsMatcher) {
        compose.onAllNodes(m).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    fun tap(s: String) = tap(says(s))
    fun tap(@StringRes id: Int) = tap(text(id))

    fun back() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** The first sync has filled the app's database. */
    fun waitForSync() =
        assertTrue("no points after the sync", host.runUntil(compose, 60) { host.pointsInDatabase() > 0 })

    /** A point's property screen as the user reaches it without Bluetooth: menu -> search -> its card. */
    fun openProperty(mac: String) {
        tap(text(R.string.menu))
        tap(text(R.string.search))
        val name = host.point(mac).name
        compose.onNode(hasSetTextAction()).performTextReplacement(name)
        waitFor(resultCard(name))
        tap(resultCard(name))
        waitFor(says(text(R.string.add_to_favorite)) or says(text(R.string.delete_from_favorite))) // its own button
    }

    /** A search result's card, said as "NAME, ADDRESS". */
    fun resultCard(name: String) = hasContentDescription(name.uppercase() + ",", substring = true)
}
