/*
 * Builds one lazy list item: a MenuButton labelled with the delete_informer string that calls
 * onDeleteInformer when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * The click goes straight to onDeleteInformer; this item adds no confirmation step of its own
 * before calling it.
 */
internal fun pointEditDeleteInformerButton(
    onDeleteInformer: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.delete_informer),
        onClick = onDeleteInformer,
    )
}
