/*
 * Renders a lazy-list transport button that navigates using the bus id from the captured Success
 * state.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.pointProperty.PointPropertyUiState

class TransportButtonItem(
    private val onNavigateToTransport: (Int) -> Unit,
    private val state: PointPropertyUiState.Success
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // busId is read only when the button is clicked, so it must be non-null at that point or
        // the assertion throws; it is then converted with toInt for the callback.
        CenterAlignSimpleButton(
            tittleButton = stringResource(R.string.transport),
            onItemClick = { onNavigateToTransport(state.point.busId!!.toInt()) }
        )
    }
}
