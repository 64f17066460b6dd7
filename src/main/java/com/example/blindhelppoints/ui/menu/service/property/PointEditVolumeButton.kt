/*
 * Builds one lazy list item: a MenuButton labelled with the volume string that calls onSENDNUMBER
 * when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * The parameter onSENDNUMBER is passed to the button unchanged and runs on each click of the
 * volume entry.
 */
internal fun pointEditVolumeButton(
    onSENDNUMBER: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.volume),
        onClick = onSENDNUMBER,
    )
}
