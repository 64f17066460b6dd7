/*
 * Builds one lazy list item: a MenuButton labelled with the change_location string that calls
 * onChangeLocation when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * Returns the item body rather than drawing it, so nothing composes until a lazy list shows this
 * item.
 */
internal fun pointEditLocationButton(
    onChangeLocation: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.change_location),
        onClick = onChangeLocation,
    )
}
