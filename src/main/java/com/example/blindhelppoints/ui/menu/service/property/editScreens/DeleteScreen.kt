/*
 * Shows a full-screen confirmation for deleting a service point, with a top bar, a centered prompt
 * and two buttons stacked at the bottom. Confirming calls onDelete and then onDone, in that order,
 * while the second button only calls onCloseButton.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

@Composable
fun DeleteScreen(
    point: ServicePoint,
    onDelete: () -> Unit,
    onDone: () -> Unit,
    onCloseButton: () -> Boolean
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        SimpleTopBar(stringResource(R.string.delete_informer))

        // weight(1f) lets this box take all height left between the top bar and the buttons, which
        // centers the prompt and pushes both buttons to the bottom.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.confirm_delete_informer),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium
            )
        }

        // onDelete runs before onDone, so the deletion is requested before the caller moves on.
        CloseButton(
            stringResource(R.string.confirm_button),
            onClick = {
                onDelete()
                onDone()
            }
        )
        // Leaves without deleting, because neither onDelete nor onDone is called here.
        CloseButton(
            onClick = {
                onCloseButton()
            }
        )
    }
}
