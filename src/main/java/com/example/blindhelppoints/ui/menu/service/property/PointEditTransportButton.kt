/*
 * Builds one lazy list item: a MenuButton labelled with the transport string that calls
 * onChangeTransport when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * The callback becomes the button's click handler unchanged, so each click runs it exactly once.
 */
internal fun pointEditTransportButton(
    onChangeTransport: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.transport),
        onClick = onChangeTransport,
    )
}
