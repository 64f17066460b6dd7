/*
 * Builds one lazy list item: a MenuButton labelled with the bus_stop string that calls
 * onChangeBusStop when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * The result has the content type of a lazy list item, so the caller decides where it goes in the
 * list.
 */
internal fun pointEditBusStopButton(
    onChangeBusStop: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.bus_stop),
        onClick = onChangeBusStop,
    )
}
