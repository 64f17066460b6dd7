/*
 * Shows a vehicle picker for a service point and hands the chosen vehicle id back through
 * onSaveTransport. The vehicle list, the two search queries and the loading and error state all
 * live in ServiceTransportViewModel; the only local state is the selected id. Tapping a
 * VehicleCard sets that id, and the save button passes it on before calling onNext. Paging is
 * driven from composition: drawing the last card asks the view model for the next page. A trailing
 * list item shows a spinner or an ErrorItem, and the bottom buttons appear only while the keyboard
 * is hidden.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.transport

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.login.TextFieldServiceMenu
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.model.ServiceTransport
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.utils.isKeyboardOpen

@Composable
fun TransportScreen(
    point: ServicePoint,
    onSaveTransport: (String?) -> Unit,
    onNext: () -> Unit,
    onCloseButton: () -> Unit,
    model: ServiceTransportViewModel = hiltViewModel(),
) {
    val keyboardVisible = isKeyboardOpen()
    val focusManager = LocalFocusManager.current

    // Restarts whenever keyboard visibility flips; when the keyboard is dismissed without Done,
    // focus is cleared so a text field does not stay focused with no keyboard shown.
    LaunchedEffect(keyboardVisible.value) {
        if (!keyboardVisible.value) {
            focusManager.clearFocus()
        }
    }

    // remember has no key, so this is seeded from point.busId only on first composition and a
    // later change to point does not reset it; null or blank means nothing is selected.
    var busId by remember { mutableStateOf(point.busId) }

    Column(Modifier.fillMaxSize().imePadding()) {
        SimpleTopBar(
            stringResource(R.string.transport),
        )

        // weight(1f) gives the list only the height left over by the top bar and the bottom
        // buttons, so the buttons stay on screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                // The field reads and writes the query held by the view model, so the screen keeps
                // no copy of the text; Characters capitalization upper-cases the letters of a
                // plate number.
                TextFieldServiceMenu(
                    model.gosnum,
                    { newGosnum ->
                        model.updateGosnumQuery(newGosnum)
                    },
                    { Text("Гос. номер") },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                )
            }

            item {
                TextFieldServiceMenu(
                    model.vehicleId,
                    { newId ->
                        model.updateVehicleIdQuery(newId)
                    },
                    { Text("ID транспорта") },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                )
            }

            // Example: with 20 vehicles loaded and totalTransports at 57, composing index 19 while
            // idle and error-free calls loadMoreTransports. This guard is the only check here
            // against repeat calls while that card recomposes. An empty list composes no card, so
            // this path never requests a first page.
            items(model.transportList.size) { index ->
                val transport = model.transportList[index]
                // Request the next page once the last loaded card is shown
                if (index >= model.transportList.size - 1 &&
                    !model.isLoading &&
                    model.isError == null &&
                    model.transportList.size < model.totalTransports
                ) {
                    model.loadMoreTransports()
                }

                // busId is a String, so the numeric vehicleId is compared as text: vehicleId 1234
                // matches busId "1234".
                val isSelected = transport.vehicleId.toString() == busId
                VehicleCard(
                    transport,
                    isSelected
                ) {
                    // Selecting a card also clears focus so an open search field gives up the
                    // keyboard and the save button can appear.
                    busId = transport.vehicleId.toString()
                    focusManager.clearFocus()
                }
            }

            item {
                // Loading is checked first, so a spinner wins over a stale error; when neither
                // holds, this item draws nothing.
                when {
                    model.isLoading -> {
                        Row(
                            Modifier.fillMaxWidth().padding(16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            CircularProgressIndicator()
                        }
                    }

                    model.isError != null -> {
                        ErrorItem(
                            message = model.isError ?: "",
                            onRetry = model::loadMoreTransports,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }

        }

        // Both bottom buttons are dropped while the keyboard is open so they do not sit above it.
        if (!isKeyboardOpen().value) {
            // animateContentSize smooths the height change when the save button slides in.
            Column(modifier = Modifier.animateContentSize()) {
                // The save button shows only once a non-blank id is selected, so onSaveTransport
                // never receives null from this screen.
                AnimatedVisibility(
                    visible = !busId.isNullOrBlank(),
                    enter = slideInVertically(animationSpec = tween(400)) +
                            fadeIn(animationSpec = tween(300)),
                ) {
                    // onSaveTransport runs before onNext, so the id is handed over before
                    // navigation moves on.
                    CloseButton(
                        text = stringResource(R.string.save_button),
                        onClick = {
                            onSaveTransport(busId)
                            onNext()
                        }
                    )
                }
            }

            // Closing calls only onCloseButton; the local selection is not passed to
            // onSaveTransport.
            CloseButton {
                onCloseButton()
            }
        }
    }
}



/**
 * Draws one vehicle as a tappable card: type and garage number, plate, model, park, and a bulleted
 * list of accessibility features. A selected card is marked by the pointStatusActive background,
 * applied before padding so the colour also fills the padded area.
 */
@Composable
private fun VehicleCard(transport: ServiceTransport, isSelected: Boolean, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = if (isSelected) {
                Modifier.fillMaxWidth()
                    .background(MaterialTheme.extendedColors.pointStatusActive).padding(16.dp)
            } else {
                Modifier.fillMaxWidth().padding(16.dp)
            }
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.padding(start = 8.dp)) {
                    Text(
                        "${transport.getVehicleTypeName()} - ${transport.garnum}",
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text("Гос. номер: ${transport.gosnum}", style = MaterialTheme.typography.bodyLarge)
                }
            }
            Spacer(Modifier.height(8.dp))
            Text("Модель: ${transport.modelName}")
            Text("Парк: ${transport.parkName}")
            // The features heading and list are left out entirely when the vehicle reports no
            // features.
            if (transport.getAccessibilityFeatures().isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text("Особенности:", style = MaterialTheme.typography.bodyMedium)
                transport.getAccessibilityFeatures().forEach { feature ->
                    Text("• $feature")
                }
            }
        }
    }
}

/**
 * Shows a fixed error heading, then the message passed in, then a retry button that only calls
 * onRetry; the caller's modifier is extended with 16 dp of padding.
 */
@Composable
fun ErrorItem(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.error_download_data),
            color = MaterialTheme.colorScheme.error
        )

        Text(
            text = message,
            color = MaterialTheme.colorScheme.error
        )
        Button(onClick = onRetry) {
            Text("Повторить")
        }
    }
}
