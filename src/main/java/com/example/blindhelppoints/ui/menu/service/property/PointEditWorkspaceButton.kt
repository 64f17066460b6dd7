/*
 * Builds one lazy list item: a MenuButton labelled with the workspace_num string that calls
 * onChangeWorkspace when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * Returns the item body with the content type of a lazy list item, and the label is read only
 * during its composition.
 */
internal fun pointEditWorkspaceButton(
    onChangeWorkspace: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.workspace_num),
        onClick = onChangeWorkspace,
    )
}
