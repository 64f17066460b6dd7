/*
 * Builds the search screen: a text field sends the query to SearchViewModel, SearchContent draws
 * whichever SearchState the view model emits, and a bottom bar switches the search type. The
 * single view model instance is created here and passed down, so the field, the result area and
 * the bar all read and write the same searchText, searchTypeState and searchState. Typing calls
 * onSearchInputChange, and tapping a bar tab calls onSearchTypeChange with that tab's type string.
 * SearchItemPoint draws one result as a card with a localized name and address, exposed to screen
 * readers as a single button.
 */
package com.example.blindhelppoints.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.dropUnlessResumed
import com.example.blindhelppoints.R
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.menu.service.login.TextFieldServiceMenu
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight
import com.example.blindhelppoints.ui.utils.isKeyboardOpen
import java.util.Locale

@Composable
fun SearchScreen(
    onNavigateToPointProperty: (String) -> Unit,
    onNavigateMapButton: (Point) -> Unit,
    onCloseButton: () -> Unit,
) {
    // Hilt resolves the view model from the current ViewModelStoreOwner, so recomposition gets the
    // same instance back rather than a new one.
    val viewModel = hiltViewModel<SearchViewModel>()
    val keyboardOpen by isKeyboardOpen()
    val focusManager = LocalFocusManager.current
    val searchText = viewModel.getSearchText()
    val searchTypeState = viewModel.searchTypeState

    // Restarts each time the keyboard state flips; when the keyboard is hidden by something other
    // than the Done action, clearing focus stops the field from staying focused with no keyboard
    // showing.
    LaunchedEffect(keyboardOpen) {
        if (!keyboardOpen) {
            focusManager.clearFocus()
        }
    }

    // imePadding lifts the column above the keyboard, so the weighted result area shrinks instead
    // of being covered.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextFieldServiceMenu(
            value = searchText,
            onValueChange = { viewModel.onSearchInputChange(it) },
            label = { Text(text = "АДРЕС") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                unfocusedTextColor = MaterialTheme.colorScheme.onSurfaceVariant

            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp)

        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            thickness = 3.dp,
            color = MaterialTheme.colorScheme.inverseSurface
        )
        // weight(1f) gives the result area all the height left after the field, the divider and
        // the bottom controls, so a long list scrolls inside it and the controls stay at the
        // bottom.
        SearchContent(
            modifier = Modifier.weight(1f),
            viewModel = viewModel,
            onNavigateToPointProperty = onNavigateToPointProperty,
            onNavigateMapButton = onNavigateMapButton,
        )
        // The type bar and the close button appear only while the keyboard is closed; the bar is
        // also left out when the type is "all", so in that case only the close button is shown.
        if (!isKeyboardOpen().value) {
            if (searchTypeState.value != "all") {
                SearchBottomBar(viewModel)
            }
            CloseButton(onClick = onCloseButton)
        }
    }
}

@Composable
fun SearchBottomBar(
    viewModel: SearchViewModel,
    maxFontSize: TextUnit = 20.sp,
    minFontSize: TextUnit = 10.sp
){
    // The settings list sets which tabs exist and their order; each item's type string is both
    // sent to onSearchTypeChange and compared with searchTypeState to mark the selected tab.
    val listOrder =  LocalSettings.current.attributesOrder.listOrder
    val searchTypeState = viewModel.searchTypeState

    // Padding comes before height in the chain, so the bar is 105dp of content plus 8dp above and
    // below, 121dp in all, and the background covers the full 121dp.
    NavigationBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = 8.dp, horizontal = 16.dp)
            .height(105.dp),
        containerColor = Color.Transparent,
    ) {
        val context = LocalContext.current
        listOrder.forEach{ item ->
            val isSelected = searchTypeState.value == item.type
            // selected is always false, so NavigationBarItem never draws its own indicator; the
            // selected look comes only from isSelected passed to SearchBottomBarItem.
            NavigationBarItem(
                selected = false,
                onClick = dropUnlessResumed {
                    viewModel.onSearchTypeChange(item.type)
                },
                icon = {
                    SearchBottomBarItem(
                        isSelected, context, item, minFontSize, maxFontSize
                    )()
                },
                modifier = Modifier
            )
        }
    }
}

@Composable
fun SearchContent(
    modifier: Modifier = Modifier,
    viewModel: SearchViewModel,
    onNavigateToPointProperty: (String) -> Unit,
    onNavigateMapButton: (Point) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED and picks up the latest state when it
    // resumes.
    val searchState by viewModel.searchState.collectAsStateWithLifecycle()

    // Copying the delegated value into a local lets the Error and Success branches smart-cast,
    // because a delegated property cannot be smart-cast directly.
    when (val state = searchState) {
        is SearchState.Error ->{
            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                Text(
                    text = state.message,
                    style = MaterialTheme.typography.headlineSmall ,
                )
            }
        }
        // Idle still draws an empty Box that carries the weighted modifier, so the bottom controls
        // keep their place before any search runs.
        SearchState.Idle -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart) {

            }
        }

        SearchState.Loading -> {
            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter) {
                CircularProgressIndicator()
            }
        }

        SearchState.Empty -> {
            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter
            ) {
                // A polite live region makes TalkBack announce the no-results text when it
                // appears, without moving focus to it.
                Text(
                    text = stringResource(R.string.empty_search_hint),
                    modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }

        is SearchState.Success -> {
            LazyColumn(
                modifier = modifier,
                contentPadding = PaddingValues(vertical = 8.dp, horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Items are created by count; for each index, SearchItemsContent gets the whole
                // list and both callbacks and returns a lambda that is called with this item scope
                // and the index.
                items(state.searchResultList.size) { index ->
                    SearchItemsContent(state.searchResultList, onNavigateToPointProperty, onNavigateMapButton)(this, index)
                }
            }
        }
    }
}

@Composable
fun SearchItemPoint(
    point: Point,
    onOneTap: () -> Unit,
    customActionsList: List<CustomAccessibilityAction>
) {
    val fontStyle = MaterialTheme.typography.headlineSmall
    val buttonHeight = fontStyle.toButtonHeight()
    val iconSize: Dp = LocalDensity.current.run { fontStyle.fontSize.toDp() * 1f }
    val shortNameEnabled = LocalSettings.current.shortNameEnabled
    val language = LocalSettings.current.language

    // Picks the short or full name for the language, then falls back to point.name. For example,
    // English with short names off and fullNameEng null gives nameEng, and if nameEng is also null
    // the result is point.name in upper case.
    val pointName = when (language) {
        Language.RUSSIAN -> if (shortNameEnabled) point.name else point.fullName
        Language.ENGLISH -> if (shortNameEnabled) point.nameEng else
            point.fullNameEng ?: point.nameEng
        Language.BELORUSSIAN -> if (shortNameEnabled) point.nameBel else
            point.fullNameBel ?: point.nameBel
    }?.uppercase() ?: point.name.uppercase()
    // Unlike the name, the address can end up null: English with fullAddressEng null falls back to
    // fullAddress, and if that is null too there is no address.
    val address = when (language) {
        Language.RUSSIAN -> point.fullAddress
        Language.ENGLISH -> point.fullAddressEng
        Language.BELORUSSIAN -> point.fullAddressBel
    }?.uppercase() ?: point.fullAddress?.uppercase()

    // clearAndSetSemantics drops the children's semantics and exposes the card as one button, read
    // as "NAME, ADDRESS", with the given custom actions. A null address leaves a trailing comma
    // and space in the description. onClick returns true to report that the activation was
    // handled.
    val modifier = Modifier.clearAndSetSemantics {
        contentDescription =
            "$pointName, ${address ?: ""}"
        customActions = customActionsList
        role = Role.Button
        onClick { onOneTap(); true }
    }

    val cardShape =  RoundedCornerShape(10.dp)
    val elevation = CardDefaults.cardElevation(
        defaultElevation = 4.dp
    )


    // Touch taps go through the Card's onClick, while screen-reader activation goes through the
    // semantics onClick above; both call onOneTap.
    Card(
        onClick = onOneTap,
        modifier = modifier,
        shape = cardShape,
        elevation = elevation
    ) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.extendedColors.buttonContainer)
                .fillMaxWidth()
                .heightIn(min = buttonHeight)
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = pointName,
                style = fontStyle,
            )
            // A blank address is left off the card but is still part of the spoken description
            // above.
            if (!address.isNullOrBlank()) {
                Text(
                    text = address,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}

/**
 * Renders the full screen with no-op navigation callbacks.
 */
@Preview
@Composable
fun MenuScreenPreview(){
    SearchScreen(
        onNavigateToPointProperty = { _ -> },
        onNavigateMapButton = {},
        onCloseButton = {},
    )
}
