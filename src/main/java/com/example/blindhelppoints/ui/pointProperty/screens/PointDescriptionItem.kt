/*
 * Wraps PointDescription as a lazy-list item and passes it the description text fixed at
 * construction.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PointDescriptionItem(
    private val pointDescription: String
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        PointDescription(description = pointDescription)
    }
}
