package com.example.blindhelppoints.ui.onboarding

import androidx.compose.ui.test.hasText
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.JobTestBase
import com.example.blindhelppoints.ui.menu.settings.core.SettingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first launch's onboarding offer, and the education it leads to. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : JobTestBase() {
    private val offer get() = hasText(text(R.string.hello_onboarding))
    private val home get() = hasText(text(R.string.transport) + ": ", substring = true)
    private fun page(hint: EducationScreenText) = hasText(text(hint.text).uppercase())

    /** The user leaves once the choice is stored, as a person's pace allows; a close before it drops the write. */
    private fun waitStored() =
        assertTrue(host.runUntil(compose, 30) { !runBlocking { SettingsDataStore(host.app).isFirstLaunchFlow.first() } })

    @Test
    fun laterClosesTheOfferForGood() {
        waitFor(offer)
        tap(R.string.later)
        waitGone(offer)
        waitFor(home)
        waitStored()
        relaunch()
        waitFor(home)
        waitGone(offer)
    }

    @Test
    fun nextLeadsThroughTheEducationToHome() {
        waitFor(offer)
        tap(R.string.next)
        waitFor(page(EducationScreenText.HINT_1))
        tap(R.string.next)
        waitFor(page(EducationScreenText.HINT_2))
        tap(R.string.back)
        waitFor(page(EducationScreenText.HINT_1))
        EducationScreenText.entries.drop(1).forEach {
            tap(R.string.next)
            waitFor(page(it))
        }
        tap(R.string.done)
        waitFor(home)
        waitStored()
        back() // home is the first screen now: back leaves the app
        assertTrue(activity.isFinishing)
        relaunch()
        waitFor(home)
        waitGone(offer)
    }
}
