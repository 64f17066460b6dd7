/*
 * Builds one lazy list item: a MenuButton labelled with the change_description string that calls
 * onChangeDescription when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * Returns the item body, and stringResource runs inside it, so the label is read when the item
 * composes.
 */
internal fun pointEditDescriptionButton(
    onChangeDescription: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.change_description),
        onClick = onChangeDescription,
    )
}
