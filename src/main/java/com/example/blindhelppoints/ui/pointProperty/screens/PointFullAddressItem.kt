/*
 * Wraps PointFullAddress as a lazy-list item and passes it the address text fixed at construction.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PointFullAddressItem(
    private val pointFullAddress: String
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        PointFullAddress(fullAddress = pointFullAddress)
    }
}
