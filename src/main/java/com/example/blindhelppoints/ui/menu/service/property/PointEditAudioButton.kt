/*
 * Builds one lazy list item: a MenuButton labelled with the change_audio string that calls
 * onChangeAudio when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * Returns the item body rather than drawing it, and the label is looked up only when that body
 * composes.
 */
internal fun pointEditAudioButton(
    onChangeAudio: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.change_audio),
        onClick = onChangeAudio,
    )
}
