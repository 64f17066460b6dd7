package com.example.blindhelppoints.ui.onboarding

import androidx.compose.ui.test.hasText
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.JobTestBase
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 1 and 2: the first launch's onboarding offer, and the education it leads to. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : JobTestBase() {
    private val offer get() = hasText(text(R.string.hello_onboarding))
    private val home get() = hasText(text(R.string.transport) + ": ", substring = true)
    private fun page(hint: EducationScreenText) = hasText(text(hint.text).uppercase())

    @Test
    fun laterClosesTheOfferForGood() {
        waitFor(offer)
        tap(R.string.later)
        waitGone(offer)
        waitFor(home)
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
        back() // home is the first screen now: back leaves the app
        assertTrue(activity.isFinishing)
        relaunch()
        waitFor(home)
        waitGone(offer)
    }
}
