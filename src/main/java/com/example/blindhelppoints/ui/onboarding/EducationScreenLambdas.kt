/*
 * Supplies the pager page content for the education onboarding, mapping each page index to one
 * hint text shown in an OnboardingStep.
 */
package com.example.blindhelppoints.ui.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object EducationScreenLambdas {

    /**
     * A pager calls this for each page index: indexes 0 to 10 show HINT_1 to HINT_11 and 11 shows
     * HINT_END, so a pager needs 12 pages to show every hint.
     */
    @Suppress("ktlint:standard:function-naming")
    val `lambda-1`: @Composable (PagerScope.(Int) -> Unit) =
        { page ->

            when (page) {
                // Each text is resolved from resources during composition and upper-cased with
                // Kotlin's locale-independent uppercase(); e.g. page 0 shows HINT_1 in capitals.
                0 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_1.text)
                        .uppercase()
                )

                1 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_2.text)
                        .uppercase()
                )

                2 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_3.text)
                        .uppercase()
                )

                3 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_4.text)
                        .uppercase()
                )

                4 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_5.text)
                        .uppercase()
                )

                5 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_6.text)
                        .uppercase()
                )

                6 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_7.text)
                        .uppercase()
                )

                7 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_8.text)
                        .uppercase()
                )

                8 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_9.text)
                        .uppercase()
                )

                9 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_10.text)
                        .uppercase()
                )

                10 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_11.text)
                        .uppercase()
                )

                // The last page shows the closing HINT_END text, not a twelfth numbered hint.
                11 -> OnboardingStep(
                    stringResource(EducationScreenText.HINT_END.text)
                        .uppercase()
                )
            }
        }
}
