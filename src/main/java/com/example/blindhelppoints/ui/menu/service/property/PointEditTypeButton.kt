/*
 * Builds one lazy list item: a MenuButton labelled with the change_type_object string that calls
 * onChangeType when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * Returns the item body instead of drawing it; the label is resolved only when that body composes.
 */
internal fun pointEditTypeButton(
    onChangeType: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.change_type_object),
        onClick = onChangeType,
    )
}
