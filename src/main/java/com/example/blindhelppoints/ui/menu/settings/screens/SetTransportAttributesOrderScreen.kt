/*
 * Shows a full-screen list of every AttributesOrder entry under a title bar, with a close button
 * at the bottom. Each row shows its entry's localized title and is highlighted when it equals the
 * order in the current settings. Tapping a row passes that entry to the caller's callback. The
 * screen holds no state of its own, so the highlight moves only when the supplied settings change.
 */
package com.example.blindhelppoints.ui.menu.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.menu.settings.model.AttributesOrder

@Composable
fun SetTransportAttributesOrderScreen(
    settings: AppSettings = LocalSettings.current,
    setTransportAttributesOrderClick: (AttributesOrder) -> Unit,
    onCloseButton: () -> Boolean
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleTopBar(tittle = stringResource(R.string.transport_attributes_order))

        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Rows follow the enum's declaration order.
            val attributesOrders = AttributesOrder.entries.toTypedArray()

            items(attributesOrders) { order ->
                val orderTitle = stringResource(order.titleRes)

                CenterAlignSimpleButton(
                    tittleButton = orderTitle,
                    onItemClick = { setTransportAttributesOrderClick(order) },
                    isSelected = settings.attributesOrder == order,
                )
            }
        }

        // The Boolean returned by onCloseButton is discarded here.
        CloseButton { onCloseButton() }
    }
}
