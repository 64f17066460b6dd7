/*
 * Holds one composable that shows OnboardingDialog with both callback arguments set to empty
 * lambdas.
 */
package com.example.blindhelppoints.ui.onboarding

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object OnboardingDialogLambdas {

    val `lambda-1`: @Composable (() -> Unit) =
        { OnboardingDialog({}, {}) }
}
