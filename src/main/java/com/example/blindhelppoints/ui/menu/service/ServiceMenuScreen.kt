/*
 * Draws the service menu as a full-screen column with a title bar, a scrolling list of three
 * buttons and a close button. Each button only calls the lambda passed in, so the caller decides
 * where it navigates.
 */
package com.example.blindhelppoints.ui.menu.service

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.buttons.MenuButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

@Composable
fun ServiceMenuScreen(
    onCloseButton: () -> Unit,
    toActiveComplaint: () -> Unit,
    toResolvedComplaints:() -> Unit,
    toInformers: () -> Unit
) {

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        SimpleTopBar(tittle = stringResource(R.string.service_menu))

        // weight(1f) gives the list all the height left after the top bar and close button, which
        // keeps the close button at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Buttons appear in this order: active complaints, resolved complaints, informers.
            // Each is its own list item, so spacedBy(12.dp) puts space between them.
            item {
                MenuButton(
                    text = stringResource(R.string.active_complaints_service),
                    onClick = toActiveComplaint
                )
            }
            item {
                MenuButton(
                    text = stringResource(R.string.resolved_complaints_service),
                    onClick = toResolvedComplaints
                )
            }
            item {
                MenuButton(
                    text = stringResource(R.string.informators),
                    onClick = toInformers
                )
            }
        }

        // Placed outside the LazyColumn so it stays visible however far the list scrolls.
        CloseButton(
            onClick = onCloseButton
        )
    }
}
