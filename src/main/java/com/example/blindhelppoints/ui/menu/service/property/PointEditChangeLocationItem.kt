/*
 * Renders the change-location menu button as a list row, and clicks go straight to the supplied
 * callback.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

class PointEditChangeLocationItem(
    private val onChangeLocation: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The label is looked up from resources on each composition.
        MenuButton(
            text = stringResource(R.string.change_location),
            onClick = onChangeLocation
        )
    }
}
