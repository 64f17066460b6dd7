/*
 * Renders a lazy-list button whose label follows the point's favorite flag in the captured Success
 * state, while the toggle itself is left to the caller.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.pointProperty.PointPropertyUiState

class FavoriteButtonItem(
    private val state: PointPropertyUiState.Success,
    private val toggleFavorite: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        CenterAlignSimpleButton(
            tittleButton = stringResource(
                if (state.point.isFavorite) {
                    R.string.delete_from_favorite
                } else {
                    R.string.add_to_favorite
                }
            ),
            onItemClick = toggleFavorite
        )
    }
}
