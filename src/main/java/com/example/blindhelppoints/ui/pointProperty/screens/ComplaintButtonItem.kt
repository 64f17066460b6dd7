/*
 * Renders a lazy-list row with a centered button that calls the supplied navigation callback on
 * click, without passing any point data.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton

class ComplaintButtonItem(
    private val onNavigateToCreateComplaint: () -> Unit
) {
    /**
     * As an extension on LazyItemScope, this can only be called inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        CenterAlignSimpleButton(
            tittleButton = stringResource(R.string.say_about_problem),
            onItemClick = onNavigateToCreateComplaint
        )
    }
}
