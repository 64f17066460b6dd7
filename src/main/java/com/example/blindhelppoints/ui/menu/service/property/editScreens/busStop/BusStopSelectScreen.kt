/*
 * Lets the user choose a bus stop for a service point from a searchable, paged list whose query,
 * items, loading and error flags and total count all come from ServiceBusStopViewModel. The chosen
 * stop id is kept in local state, starting from the point's current stop, and is compared with
 * each row to mark it selected. Scrolling to the last loaded row asks the model for the next page,
 * and a footer shows a spinner or a retry item. While the keyboard is open, the bottom buttons are
 * hidden; saving passes the chosen id first to onSaveBusStop and then to onNext.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.login.TextFieldServiceMenu
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.utils.isKeyboardOpen

/**
 * Reads the model's state during composition and calls back into it through updateSearchQuery and
 * loadMoreStops; the selection never reaches the model, only the two callbacks.
 */
@Composable
fun BusStopScreen(
    point: ServicePoint,
    onSaveBusStop: (busStopId: String?) -> Unit,
    onNext: (busStopId: String?) -> Unit,
    onCloseButton: () -> Unit,
    model: ServiceBusStopViewModel = hiltViewModel()
) {
    val isKeyboard = isKeyboardOpen()
    val focusManager = LocalFocusManager.current
    // Keyed on the keyboard flag, so it runs each time the keyboard opens or closes; clearing
    // focus on close stops the search field from staying focused after the keyboard is dismissed.
    LaunchedEffect(isKeyboard.value) {
        if (!isKeyboard.value) {
            focusManager.clearFocus()
        }
    }
    // Remembered without a key, so it survives recomposition but keeps its value if a different
    // point is passed later; a null busStopId means nothing is selected and Save stays hidden.
    val busStopIdSelected = remember { mutableStateOf(point.busStopId) }
    val settings = LocalSettings.current
    val language = settings.language

    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
    ) {
        SimpleTopBar(tittle = stringResource(id = R.string.bus_stop))

        // Основной контент, который прокручивается
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // LazyColumn занимает все доступное пространство
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    TextFieldServiceMenu(
                        value = model.searchQuery,
                        onValueChange = { newValue ->
                            model.updateSearchQuery(newValue)
                        },
                        label = { Text(text = "") },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp)
                    )
                }

                // One row per stop loaded so far; the search field and the footer are separate
                // items around these rows.
                items(model.busStops.size) { index ->
                    val busStop = model.busStops[index]
                    // Paging trigger: fires when the last loaded row is composed, no load is
                    // running, no error is shown and fewer stops are loaded than totalStops. With
                    // 20 loaded and a total of 45, composing index 19 calls loadMoreStops; once 45
                    // are loaded it stops. After an error it does not fire again, so the next page
                    // waits for the retry button.
                    if (index >= model.busStops.size - 1
                        && !model.isLoading
                        && !model.isError
                        && model.busStops.size < model.totalStops
                    ) {
                        model.loadMoreStops()
                    }
                    // Russian shows nameRu, English shows nameEn, and any other language falls
                    // back to nameBy.
                    val name = if (language == Language.RUSSIAN) busStop.nameRu
                    else if (language == Language.ENGLISH) busStop.nameEn else busStop.nameBy

                    // The selection is a String? while stopId is turned into text here, so the
                    // match is textual; a null selection matches no row.
                    val isChecked = busStop.stopId.toString() == busStopIdSelected.value
                    CenterAlignSimpleButton(
                        tittleButton = name,
                        onItemClick = {
                            busStopIdSelected.value = "${busStop.stopId}"
                            focusManager.clearFocus()
                        },
                        isSelected = isChecked
                    )
                }

                // Footer: a spinner while loading, otherwise the error item when the model reports
                // an error, and nothing when neither flag is set.
                item {
                    if (model.isLoading) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            CircularProgressIndicator()
                        }
                    } else if (model.isError) {
                        ErrorItem(
                            onRetry = { model.loadMoreStops() },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }

            // Hiding the buttons while the keyboard is up leaves the weighted list all the space
            // above the keyboard.
            if(!isKeyboardOpen().value) {
                // Кнопки внизу с анимацией
                Column(
                    modifier = Modifier
                        .animateContentSize() // Анимация изменения размера
                ) {
                    // Save appears only for a non-null, non-blank id, sliding and fading in;
                    // animateContentSize on the parent smooths the column's height change.
                    AnimatedVisibility(
                        visible = !busStopIdSelected.value.isNullOrBlank(),
                        enter = slideInVertically(
                            animationSpec = tween(durationMillis = 400)
                        ) + fadeIn(
                            animationSpec = tween(durationMillis = 300)
                        )
                    ) {
                        // Both callbacks get the same id, save first and then next.
                        CloseButton(text = stringResource(id = R.string.save_button)) {
                            onSaveBusStop(busStopIdSelected.value)
                            onNext(busStopIdSelected.value)
                        }
                    }
                    // Leaves through onCloseButton without passing the selection on.
                    CloseButton(onClick = onCloseButton)
                }
            }
        }
    }
}

/**
 * Shows the download error in the theme's error colour above a retry button; the caller decides
 * what retry does, and the padding is added after the caller's modifier.
 */
@Composable
fun ErrorItem(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.error_download_data),
            color = MaterialTheme.colorScheme.error
        )

        Button(
            onClick = onRetry
        ) {
            Text(text = stringResource(R.string.try_again))
        }
    }
}
