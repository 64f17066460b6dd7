/*
 * Builds a Compose edit form for a service point's name, full name, floor and description, each
 * entered in Russian, Belarusian and English. Every field lives in its own saveable state, seeded
 * from the given point. The primary bottom button validates the Russian fields and the floor. It
 * then either reports the first problem through onErrorFilling, or hands all ten values to
 * onSaveDescription and calls onNext. Floor selection goes through a dropdown whose content shares
 * the floor, menu and manual-entry states with this screen. The bottom buttons are hidden while
 * the soft keyboard is open.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.AutoscrollOutlinedTextField
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.login.TextFieldServiceMenu
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.utils.isKeyboardOpen

/**
 * onSaveDescription receives its arguments in this order: name, nameBel, nameEng, fullName,
 * fullNameBel, fullNameEng, description, descriptionBel, descriptionEng, floor. That is not the
 * order in which the states are declared below, so any change to the lambda type must keep the
 * call site in the same order.
 */
@Composable
fun DescriptionScreen(
    point: ServicePoint,
    isNewPoint: Boolean,
    onErrorFilling: (String) -> Unit,
    onSaveDescription: (String, String, String, String, String, String, String, String, String, Int) -> Unit,
    onNext: () -> Unit,
    onCloseButton: () -> Unit,
){
    // A new point always starts with an empty Russian name, even if point.name is set. Every other
    // field is seeded from the point, with null turned into an empty string. rememberSaveable
    // reads these initial values only once, so a later change to point does not reseed the fields.
    val name = rememberSaveable { mutableStateOf(if (isNewPoint) "" else point.name) }
    val nameEng = rememberSaveable { mutableStateOf(point.nameEng ?: "") }
    val nameBel = rememberSaveable { mutableStateOf(point.nameBel ?: "") }
    val fullName = rememberSaveable { mutableStateOf(point.fullName ?: "") }
    val fullNameEng = rememberSaveable { mutableStateOf(point.fullNameEng ?: "") }
    val fullNameBel = rememberSaveable { mutableStateOf(point.fullNameBel ?: "") }
    // The floor is kept as an Int rather than text, so the manual floor field below has to convert
    // between the two on every keystroke.
    val floor = rememberSaveable { mutableStateOf(point.floor) }
    val description = rememberSaveable { mutableStateOf(point.description ?: "") }
    val descriptionEng = rememberSaveable { mutableStateOf(point.descriptionEng ?: "") }
    val descriptionBel = rememberSaveable { mutableStateOf(point.descriptionBel ?: "") }
    // These two flags use remember, not rememberSaveable, so the open menu and the manual floor
    // field reset to hidden after the state is recreated, while the entered values survive.
    val floorMenuExpanded = remember { mutableStateOf(false) }
    val showFloorField = remember { mutableStateOf(false) }
    val keyboardOpen = isKeyboardOpen()
    val manager = LocalFocusManager.current
    val context = LocalContext.current

    // Checks run in a fixed order and stop at the first failure, so only one message is reported
    // per press. Only the Russian name, full name and description are required, and
    // whitespace-only text counts as empty. The floor pattern accepts any non-zero integer with an
    // optional minus sign. Because an Int never prints with leading zeros, 0 is in practice the
    // only rejected floor: 0 gives "0", which fails, while -2 and 3 pass.
    val toFieldsDescription = {
        val nameError = name.value.trim().isEmpty()
        val fullNameError = fullName.value.trim().isEmpty()
        val isNotDigitFloor = !Regex("^(?:[1-9]\\d*|-[1-9]\\d*)$").matches(floor.value.toString())
        val descriptionError = description.value.trim().isEmpty()
        if (nameError) {
            onErrorFilling(context.getString(R.string.error_fill_name))
        } else if (fullNameError) {
            onErrorFilling(context.getString(R.string.error_fill_full_name))
        } else if (isNotDigitFloor) {
            onErrorFilling(context.getString(R.string.error_fill_floor))
        } else if (descriptionError) {
            onErrorFilling(context.getString(R.string.error_fill_description))
        } else {
            // The values are passed exactly as typed; the trim above is used only for checking and
            // is not applied to what is saved.
            onSaveDescription(
                name.value,
                nameBel.value,
                nameEng.value,
                fullName.value,
                fullNameBel.value,
                fullNameEng.value,
                description.value,
                descriptionBel.value,
                descriptionEng.value,
                floor.value
            )
            // onNext runs only after the save callback, and only when every check has passed.
            onNext()
        }
    }

    // The effect restarts whenever the keyboard state changes. When the keyboard has closed, focus
    // is cleared so no field keeps a cursor. It also runs once on first composition, using the
    // initial keyboard state.
    LaunchedEffect(keyboardOpen.value) {
        if (!keyboardOpen.value) {
            manager.clearFocus()
        }
    }

    val scrollState = rememberScrollState()

    // imePadding keeps the content above the keyboard. The inner column takes the remaining height
    // through weight(1f) and scrolls, so the buttons stay below the form instead of scrolling with
    // it.
    Column(Modifier.imePadding().fillMaxSize()) {
        SimpleTopBar(stringResource(R.string.change_description))
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(5.dp))
        {
            Text(
                text = stringResource(R.string.name),
                style = MaterialTheme.typography.headlineSmall
            )
            // The name and full name fields capitalise every character. The IME Next action moves
            // focus to the following field, so the user can step through all six text fields from
            // the keyboard.
            TextFieldServiceMenu(
                value = name.value,
                onValueChange = { name.value = it },
                label = { Text(stringResource(R.string.language_rus)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { manager.moveFocus(FocusDirection.Next) }
                ),
                10,
                modifier = Modifier.fillMaxWidth()
            )
            TextFieldServiceMenu(
                value = nameBel.value,
                onValueChange = { nameBel.value = it },
                label = { Text(stringResource(R.string.language_bel)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { manager.moveFocus(FocusDirection.Next) }
                ),
                10,
                modifier = Modifier.fillMaxWidth()
            )
            TextFieldServiceMenu(
                value = nameEng.value,
                onValueChange = { nameEng.value = it },
                label = { Text(stringResource(R.string.language_english)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { manager.moveFocus(FocusDirection.Next) }
                ),
                10,
                modifier = Modifier.fillMaxWidth()
            )
            Text(
                text = stringResource(R.string.full_name),
                style = MaterialTheme.typography.headlineSmall
            )
            TextFieldServiceMenu(
                value = fullName.value,
                onValueChange = { fullName.value = it },
                label = { Text(stringResource(R.string.language_rus)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { manager.moveFocus(FocusDirection.Next) }
                ),
                10,
                modifier = Modifier.fillMaxWidth()
            )
            TextFieldServiceMenu(
                value = fullNameBel.value,
                onValueChange = { fullNameBel.value = it },
                label = { Text(stringResource(R.string.language_bel)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = { manager.moveFocus(FocusDirection.Next) }
                ),
                10,
                modifier = Modifier.fillMaxWidth()
            )
            TextFieldServiceMenu(
                value = fullNameEng.value,
                onValueChange = { fullNameEng.value = it },
                label = { Text(stringResource(R.string.language_english)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = { manager.moveFocus(FocusDirection.Next) }
                ),
                10,
                modifier = Modifier.fillMaxWidth()
            )
            // The padding before background and border acts as an outer margin. The padding after
            // clickable sits inside the border, so the whole bordered area, and not only the text,
            // toggles the floor menu.
            Row(
                modifier = Modifier
                    .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 6.dp)
                    .background(MaterialTheme.colorScheme.background)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        shape = RoundedCornerShape(CornerSize(10.dp))
                    )
                    .clickable {
                        floorMenuExpanded.value = !floorMenuExpanded.value
                    }
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.floor),
                    style = MaterialTheme.typography.headlineSmall
                )
                // The current floor is shown between spaces, so it stays visible even while the
                // menu is closed and the manual field is hidden.
                Text(
                    text = " ${floor.value} ",
                    style = MaterialTheme.typography.headlineSmall
                )
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null
                )
                // The menu is placed inside the Row, and any dismissal, such as a tap outside,
                // only closes it without changing the floor.
                DropdownMenu(
                    expanded = floorMenuExpanded.value,
                    onDismissRequest = { floorMenuExpanded.value = false },
                    containerColor = Color.LightGray
                ) {
                    // The dropdown content gets the same state holders used here, so whatever it
                    // writes to floor, floorMenuExpanded or showFloorField is seen directly by the
                    // Row text, the menu and the manual field below.
                    DescriptionScreenDropdownContent(floor, floorMenuExpanded, showFloorField)
                }
            }
            // The manual floor field exists only while showFloorField is true. When it is hidden,
            // the floor can be changed only through the dropdown.
            if (showFloorField.value) {
                // A floor of 0 is shown as an empty field, so the user sees a blank input rather
                // than a zero that fails validation.
                val textValue = if (floor.value != 0) floor.value.toString() else ""
                TextFieldServiceMenu(
                    value = textValue,
                    onValueChange = { str ->
                        val regex = Regex("^(-?\\d*)$")
                        if (regex.matches(str)) {
                            // The pattern allows an empty string, a lone minus sign, or digits
                            // with an optional leading minus; any other edit, such as "1a", is
                            // ignored and the floor stays as it was. Empty text, "-", or a number
                            // too large for an Int gives null and sets the floor to 1. For
                            // example, erasing the field or typing "-" first makes it show "1".
                            // Input "007" is stored as 7 and shown as "7".
                            floor.value = str.toIntOrNull() ?: 1
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {manager.moveFocus(FocusDirection.Next)}
                    ),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Text(
                text = stringResource(R.string.desctription),
                style = MaterialTheme.typography.headlineSmall
            )
            // The three description fields have no line limit and capitalise sentences. Only the
            // Russian one is checked by the save action.
            AutoscrollOutlinedTextField(
                text = description.value,
                onTextChange = { description.value = it },
                label = { Text(stringResource(R.string.language_rus)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences
                ),
                maxLines = Int.MAX_VALUE
            )
            AutoscrollOutlinedTextField(
                text = descriptionBel.value,
                onTextChange = { descriptionBel.value = it },
                label = { Text(stringResource(R.string.language_bel)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences
                ),
                maxLines = Int.MAX_VALUE
            )
            AutoscrollOutlinedTextField(
                text = descriptionEng.value,
                onTextChange = { descriptionEng.value = it },
                label = { Text(stringResource(R.string.language_english)) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences
                ),
                maxLines = Int.MAX_VALUE
            )
        }
        // The buttons slide up by their own full height and fade in when the keyboard closes. Only
        // the enter animation is set here, so leaving uses the AnimatedVisibility default.
        AnimatedVisibility(
            visible = !keyboardOpen.value,
            enter = slideInVertically { it } + fadeIn(),
        ) {
            Column() {
                // For a new point this reads as Next, otherwise as Save. Either way it runs the
                // same validation and save path.
                CloseButton(
                    if (isNewPoint) stringResource(R.string.next) else stringResource(R.string.save_button),
                    onClick = { toFieldsDescription() }
                )
                // This button calls onCloseButton directly, with no validation. Nothing typed on
                // this screen is passed to the caller through this path.
                CloseButton(
                    if (isNewPoint) stringResource(R.string.back) else stringResource(R.string.close_button_text),
                    onClick = onCloseButton
                )
            }
        }
    }
}
