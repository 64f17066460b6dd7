/*
 * Shows a swipeable sequence of onboarding hints, one page per EducationScreenText entry, with two
 * buttons below the pager. A saved step index and the pager state are kept in sync both ways: a
 * button press changes the step, which animates the pager, and a swipe that settles updates the
 * step. On the last page the forward button calls completeEducation instead, and on the first page
 * the back button calls onCloseEducation instead.
 */
package com.example.blindhelppoints.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton

@Composable
fun EducationScreen(onCloseEducation: () -> Unit, completeEducation: () -> Unit) {
    // Saved across recreation; this index, not the pager, decides which buttons are shown.
    var currentStep by rememberSaveable { mutableStateOf(0) }
    val pagerState = rememberPagerState(pageCount = { EducationScreenText.entries.size })

    // Runs each time the step changes; after a swipe the pager is already on that page, so the
    // scroll has nothing to do.
    LaunchedEffect(currentStep) {
        pagerState.animateScrollToPage(currentStep)
    }

    // A page reached by swiping becomes the current step once the pager settles on it.
    LaunchedEffect(pagerState.settledPage) {
        currentStep = pagerState.settledPage
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
        ) { page ->
            val content = EducationScreenText.entries[page]

            OnboardingStep(stringResource(id = content.text))
        }

        // With twelve entries, steps 0 to 10 show the next button and step 11 shows done, so a
        // button press never moves the step past the last page.
        if (currentStep < EducationScreenText.entries.size - 1) {
            CloseButton(stringResource(R.string.next)) {
                currentStep++
            }
        } else {
            CloseButton(stringResource(R.string.done), Modifier) {
                completeEducation()
            }
        }
        // Step 0 shows close instead of back, so a button press never takes the step below zero.
        if (currentStep > 0) {
            CloseButton(stringResource(R.string.back)) {
                currentStep--
            }
        } else {
            CloseButton(
                stringResource(R.string.close_button_text),
                onClick = onCloseEducation
            )
        }
    }
}

@Composable
fun OnboardingStep(text: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An assertive live region makes a screen reader read the new text as soon as a page
        // appears.
        Text(
            text = text.uppercase(),
            modifier = Modifier
                .semantics { liveRegion = LiveRegionMode.Assertive },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
    }
}
