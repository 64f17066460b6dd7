/*
 * Wraps PointFullName as a lazy-list item and passes it the name text fixed at construction.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PointFullNameItem(
    private val pointFullName: String
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        PointFullName(fullName = pointFullName)
    }
}
