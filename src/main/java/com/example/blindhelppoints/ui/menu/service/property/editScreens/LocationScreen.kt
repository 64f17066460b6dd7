/*
 * Lets a maintainer edit a point's location as eleven saveable text states seeded from the
 * ServicePoint. CoordinateField and LanguageFields write into those states in place. The first
 * button runs toFieldsLocation, which parses the coordinates and passes all eleven values to
 * onLocationChanged. Whether the keyboard is open decides two things: a focus-clearing effect and
 * whether the button block is shown.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.login.TextFieldServiceMenu
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.utils.isKeyboardOpen

/**
 * Edit form for a point's coordinates and its city, region and full address in three language
 * variants. Coordinates that do not parse as numbers are reported with a toast. Valid input goes to
 * onLocationChanged, followed by onNext.
 */
@Composable
fun LocationScreen(
    point: ServicePoint,
    isNewPoint: Boolean,
    onLocationChanged: (Double, Double, String?, String?, String?, String?, String?, String?, String?, String?, String?) -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
) {
    // Coordinates are edited as text, so the field can hold partial input such as "-" or "53."
    // while typing. rememberSaveable has no keys, so the seed from point is taken once and kept
    // across configuration changes; a later, different point does not reseed it.
    val latitude = rememberSaveable { mutableStateOf(point.latitude.toString()) }
    val longitude = rememberSaveable { mutableStateOf(point.longitude.toString()) }
    // A null city becomes "", and that empty string is what gets sent on save. The String?
    // parameters of onLocationChanged therefore always get non-null values from this screen.
    val city = rememberSaveable { mutableStateOf(point.city ?: "") }
    val cityBel = rememberSaveable { mutableStateOf(point.cityBel ?: "") }
    val cityEng = rememberSaveable { mutableStateOf(point.cityEng ?: "") }
    val region = rememberSaveable { mutableStateOf(point.region ?: "") }
    val regionBel = rememberSaveable { mutableStateOf(point.regionBel ?: "") }
    val regionEng = rememberSaveable { mutableStateOf(point.regionEng ?: "") }
    val fullAddress = rememberSaveable { mutableStateOf(point.fullAddress ?: "") }
    val fullAddressBel = rememberSaveable { mutableStateOf(point.fullAddressBel ?: "") }
    val fullAddressEng = rememberSaveable { mutableStateOf(point.fullAddressEng ?: "") }
    // Read as a state twice: the LaunchedEffect below restarts on its changes, and
    // AnimatedVisibility uses it to hide the buttons.
    val keyboardOpen = isKeyboardOpen()
    val manager = LocalFocusManager.current
    val context = LocalContext.current

    // The arguments are positional: latitude, longitude, then city, region and full address, each
    // as base value, Bel, Eng.
    val toFieldsLocation = {
        val latitudeValue = latitude.value.trim().toDoubleOrNull()
        val longitudeValue = longitude.value.trim().toDoubleOrNull()
        if (latitudeValue == null || longitudeValue == null) {
            Toast.makeText(context, context.getString(R.string.error_filling_coordinates), Toast.LENGTH_SHORT).show()
        } else {
            // The argument order must match the callback's positional order given above. A swap,
            // for example region before city, still compiles because all nine text arguments are
            // Strings.
            onLocationChanged(
                latitudeValue,
                longitudeValue,
                city.value,
                cityBel.value,
                cityEng.value,
                region.value,
                regionBel.value,
                regionEng.value,
                fullAddress.value,
                fullAddressBel.value,
                fullAddressEng.value
            )
            // Called only after onLocationChanged has returned, and only when both coordinates
            // parsed.
            onNext()
        }
    }

    // Keyed on the keyboard state, so the effect runs again on each open or close. When the
    // keyboard closes without Done, for example with the back gesture, focus is cleared so no
    // field keeps its cursor.
    LaunchedEffect(keyboardOpen.value) {
        if (!keyboardOpen.value) {
            manager.clearFocus()
        }
    }

    // A single scroll state for the field column. Focus moving to a lower field relies on this
    // column being scrollable.
    val scrollState = rememberScrollState()

    // imePadding lifts the whole column above the keyboard, so the weighted field area shrinks
    // instead of being covered.
    Column(Modifier.imePadding().fillMaxSize()) {
        SimpleTopBar(stringResource(R.string.change_location))
        // weight(1f) gives the fields whatever height the top bar and the button block leave. The
        // eleven fields rarely fit that space, so the column scrolls.
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(5.dp))
        {
            // The call order here is also the order the Next action follows: latitude, longitude,
            // then each language group.
            CoordinateField(R.string.latitude, latitude, manager)
            CoordinateField(R.string.longitude, longitude, manager)
            LanguageFields(R.string.city, listOf(city, cityBel, cityEng), manager)
            LanguageFields(R.string.region, listOf(region, regionBel, regionEng), manager)
            // Only this group passes isLast, so its third field (English) is the one that gets
            // Done. maxLines 10 lets a long address wrap.
            LanguageFields(R.string.full_address, listOf(fullAddress, fullAddressBel, fullAddressEng), manager, maxLines = 10, isLast = true)
        }
        // As in DescriptionScreen, the buttons are hidden while the keyboard is open.
        AnimatedVisibility(
            visible = !keyboardOpen.value,
            enter = slideInVertically { it } + fadeIn(),
        ) {
            // The block slides up from its own height and fades in when the keyboard closes.
            Column() {
                // Labelled Next for a new point and Save otherwise. Both cases go through the same
                // validation and forwarding.
                CloseButton(
                    if (isNewPoint) stringResource(R.string.next) else stringResource(R.string.save_button),
                    onClick = { toFieldsLocation() }
                )
                // onBack passes nothing to onLocationChanged, so edits are not handed on.
                CloseButton(
                    if (isNewPoint) stringResource(R.string.back) else stringResource(R.string.close_button_text),
                    onClick = onBack
                )
            }
        }
    }
}

/**
 * The title shown above each field or group, in headlineSmall.
 */
@Composable
private fun Heading(@StringRes text: Int) = Text(text = stringResource(text), style = MaterialTheme.typography.headlineSmall)

/**
 * Writes straight into the caller's MutableState, so LocationScreen sees every keystroke without a
 * callback. The decimal keyboard with Next moves on to the following field.
 */
@Composable
private fun CoordinateField(@StringRes title: Int, value: MutableState<String>, manager: FocusManager) {
    Heading(title)
    TextFieldServiceMenu(
        value = value.value,
        onValueChange = { value.value = it },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Next,
        ),
        keyboardActions = KeyboardActions(
            onNext = { manager.moveFocus(FocusDirection.Next) }
        ),
        modifier = Modifier.fillMaxWidth()
    )
}

/** One text of the location in Russian, Belarusian and English; the last field of the form closes the keyboard. */
@Composable
private fun LanguageFields(
    @StringRes title: Int,
    values: List<MutableState<String>>,
    manager: FocusManager,
    maxLines: Int = 1,
    isLast: Boolean = false,
) {
    // The group title is shown once, above its three labelled fields.
    Heading(title)
    // zip pairs the three language labels with values by position, so values must be ordered base,
    // Bel, Eng; a shorter list drops the unpaired labels. Example: for the full address with
    // isLast true, i is 0 and 1 → Next, and i is 2 (values.lastIndex) → Done, which clears focus.
    listOf(R.string.language_rus, R.string.language_bel, R.string.language_english).zip(values).forEachIndexed { i, (language, value) ->
        TextFieldServiceMenu(
            value = value.value,
            onValueChange = { value.value = it },
            label = { Text(stringResource(language)) },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = if (isLast && i == values.lastIndex) ImeAction.Done else ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = { manager.moveFocus(FocusDirection.Next) },
                onDone = { manager.clearFocus() }
            ),
            maxLines = maxLines,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
