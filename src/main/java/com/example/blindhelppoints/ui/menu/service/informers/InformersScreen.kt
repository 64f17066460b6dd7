/*
 * Compose UI that shows a searchable list of service points and reports which one the user taps.
 * InformersScreen gets the Hilt view model, collects its informers flow only while the lifecycle
 * is active, starts the model's collection once, and passes the state and callbacks to the
 * stateless SearchScreen. SearchScreen stacks a search field, a divider, the title, a scrolling
 * list of ServiceItemPoint cards and a close button. ServiceItemPoint picks the name and address
 * text from LocalSettings and colors each card by status. Tap events travel back up: the view
 * model is told about a selection or session end before the caller's callback runs.
 */
package com.example.blindhelppoints.ui.menu.service.informers

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.menu.service.login.TextFieldServiceMenu
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.model.ServicePointStatus
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.theme.MyAppTheme
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight
import com.example.blindhelppoints.ui.utils.isKeyboardOpen

@Composable
fun InformersScreen(
    title: String,
    onItemClick: (point: ServicePoint) -> Unit,
    onCloseButton: () -> Unit
) {
    // hiltViewModel returns the same instance across recompositions for the current
    // ViewModelStoreOwner, so the search text and the flow survive redraws.
    val model = hiltViewModel<ServiceInformersViewModel>()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collection pauses when the lifecycle drops below STARTED, so the list does not update while
    // the screen is in the background.
    val informersList = model.informersFlow.collectAsStateWithLifecycle()
    // A constant key runs the effect once each time the screen enters composition. Recompositions
    // do not run it again, so startCollect is not called more than once while the screen stays
    // shown.
    LaunchedEffect(true) {
        model.startCollect(lifecycleOwner)
    }
    SearchScreen(
        title = title,
        searchText = model.searchText,
        onSearchTextChange = model::onSearchInputChange,
        informerList = informersList.value,
        onItemClick = {
            model.selectPoint(it.pointItem)
            onItemClick(it)
        },
        onCloseButton = {
            model.stopSession()
            onCloseButton()
        }
    )
}

/**
 * Stateless: all data and events come through parameters, which lets the preview below render it
 * without a view model.
 */
@Composable
fun SearchScreen(
    title: String,
    searchText: String,
    onSearchTextChange: (String) -> Unit,
    informerList: List<ServicePoint>,
    onItemClick: (point: ServicePoint) -> Unit,
    onCloseButton: () -> Unit
) {
    val isKeyboardOpen = isKeyboardOpen()
    val focusManager = LocalFocusManager.current
    // Drop the text field focus once the keyboard is hidden
    LaunchedEffect(isKeyboardOpen.value) {
        // Clears focus only on the open-to-closed change. Without this, a keyboard closed with the
        // back gesture would leave the field focused with its cursor showing.
        if (!isKeyboardOpen.value) {
            focusManager.clearFocus()
        }
    }
    // imePadding shrinks this column by the keyboard height, so the weighted list ends above the
    // keyboard instead of under it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The unnamed lambda is passed by position as the third parameter. The Done action
            // clears focus, which hides the keyboard and brings back the close button.
            TextFieldServiceMenu(
                value = searchText,
                onValueChange = { onSearchTextChange(it) },
                {
                    // A null description makes accessibility services skip this icon as
                    // decorative.
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                )
            )
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 4.dp),
                thickness = 3.dp,
                color = MaterialTheme.colorScheme.inverseSurface
            )
            Text(
                text = title,
                modifier = Modifier.padding(vertical = 4.dp),
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Medium
                )
            )
        }
        // weight(1f) gives the list all height left between the header and the close button, so
        // only the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(informerList) { point ->
                ServiceItemPoint(
                    point = point,
                    onOneTap = { onItemClick(point) }
                )
            }
        }
        // Hidden while the keyboard is up, which gives the list more of the reduced height.
        if (!isKeyboardOpen.value) CloseButton(
            onClick = { onCloseButton() },
        )
    }
}

@Composable
fun ServiceItemPoint(
    point: ServicePoint,
    onOneTap: () -> Unit
) {
    val textStyle = MaterialTheme.typography.headlineSmall
    val minHeight = textStyle.toButtonHeight()
    val settings = LocalSettings.current
    // Falls back from localized to Russian text. Example: ENGLISH with full names on, fullNameEng
    // null, nameEng "Stop" gives "STOP". If nameEng is also null, the outer elvis gives point.name
    // uppercased. The Russian short branch never yields null.
    val pointName = when (settings.language) {
        Language.RUSSIAN -> {
            if (settings.shortNameEnabled) {
                point.name.uppercase()
            } else {
                point.fullName?.uppercase()
            }
        }

        Language.ENGLISH -> {
            if (settings.shortNameEnabled) {
                point.nameEng?.uppercase()
            } else {
                point.fullNameEng?.uppercase()
                    ?: point.nameEng?.uppercase()
            }
        }

        Language.BELORUSSIAN -> {
            if (settings.shortNameEnabled) {
                point.nameBel?.uppercase()
            } else {
                point.fullNameBel?.uppercase()
                    ?: point.nameBel?.uppercase()
            }
        }
    } ?: point.name.uppercase()
    // A missing English or Belarusian address falls back to fullAddress, which can still be null.
    val pointAddress = when (settings.language) {
        Language.RUSSIAN -> {
            point.fullAddress?.uppercase()
        }

        Language.ENGLISH -> {
            point.fullAddressEng?.uppercase()
        }

        Language.BELORUSSIAN -> {
            point.fullAddressBel?.uppercase()
        }
    } ?: point.fullAddress?.uppercase()
    println(settings.language)
    println(settings.shortNameEnabled)
    // Taps come from a pointer-input gesture detector rather than a Card click handler.
    Card(
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = { onOneTap() })
        },
        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        // The when is exhaustive over both statuses. Active points get their own highlight color,
        // and inactive ones use the regular button container color.
        val color = when (point.status) {
            ServicePointStatus.INACTIVE -> MaterialTheme.extendedColors.buttonContainer
            ServicePointStatus.ACTIVE -> MaterialTheme.extendedColors.pointStatusActive
        }
        // The minimum height comes from the headline style through toButtonHeight, so short
        // entries keep a uniform height.
        Column(
            modifier = Modifier
                .background(color)
                .fillMaxWidth()
                .heightIn(min = minHeight)
                .padding(8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = pointName,
                style = textStyle
            )
            // A null or blank address adds no second line, so the card holds only the name.
            if (!pointAddress.isNullOrBlank()) {
                Text(
                    text = pointAddress,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * Two previews: Belarusian locale, and "in" locale with system UI. The empty list shows only the
 * header and the close button.
 */
@Preview(locale = "be")
@Preview(showSystemUi = true, locale = "in")
@Composable
private fun Search() {
    MyAppTheme {
        SearchScreen(
            title = "Title Title Title",
            searchText = "",
            onSearchTextChange = {},
            informerList = listOf(),
            onItemClick = {},
            onCloseButton = {}
        )
    }
}
