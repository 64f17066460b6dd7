/*
 * Builds the screen where the user picks a complaint category for the point given by pointMac, or
 * writes a free-text description under the OTHER category, and then sends it.
 * CreateComplaintScreen reads the nullable complaint state from ComplaintPointViewModel and lists
 * every ComplaintType. OTHER is drawn by ComplaintOtherButton and every other type by
 * SwitchComplaintItem. Taps and typed text go back to the view model through selectComplaint and
 * updateCustomDescription. Each value from eventIsSuccessFlow shows a toast and closes the screen,
 * and the send and close buttons are hidden while the keyboard is open.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.theme.toButtonHeight
import com.example.blindhelppoints.ui.utils.isKeyboardOpen
import kotlinx.coroutines.delay

@Composable
fun CreateComplaintScreen(pointMac: String, onCloseButton: () -> Unit) {
    val complaintPointViewModel: ComplaintPointViewModel = hiltViewModel()
    // Reading the state through a delegate makes the screen recompose whenever the view model
    // replaces the state.
    val localConfig by complaintPointViewModel.complaintState
    val localContext = LocalContext.current

    // Keyed on Unit, so collection starts once when the screen enters composition and lasts until
    // it leaves. A null message falls back to the default success text.
    LaunchedEffect(Unit) {
        complaintPointViewModel.eventIsSuccessFlow.collect { message ->
            Toast.makeText(
                localContext,
                message ?: localContext.getString(R.string.complaint_send_success),
                Toast.LENGTH_SHORT
            ).show()
            // Runs after every emitted message, so each event closes the screen.
            onCloseButton()
        }
    }

    val lazyListState = rememberLazyListState()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Keyed on the description, so the effect restarts on every keystroke and cancels any scroll
    // still running from the previous key.
    LaunchedEffect(complaintPointViewModel.complaintState.value?.customDescription) {
        // The requester sits on the Column around the OTHER card, so this keeps that card on
        // screen while the text grows.
        if (complaintPointViewModel.complaintState.value != null)
            bringIntoViewRequester.bringIntoView()

        // Scroll so that the bottom of the item at index 4 fits into the viewport
        val item = lazyListState.layoutInfo.visibleItemsInfo.find { it.index == 4 }
        if (item != null) {
            // Only an item taller than the viewport gets a positive overflow. For example, an item
            // of 900px in a 700px viewport gives 200, and scrolling to item 4 with that offset
            // lines its bottom up with the viewport's bottom. If the item fits, the value is
            // coerced to 0 and nothing scrolls. If item 4 is not visible at all, nothing scrolls
            // either.
            val overflowOfOtherT =
                (item.size - lazyListState.layoutInfo.viewportSize.height).coerceAtLeast(0)
            if (overflowOfOtherT > 0)
                lazyListState.animateScrollToItem(4, scrollOffset = overflowOfOtherT)
        }
    }

    // Passed down so the OTHER card can drop focus when the keyboard closes or Done is pressed.
    val focusManager = LocalFocusManager.current

    // imePadding shrinks the column while the keyboard is shown, so the weighted list below loses
    // height instead of being covered.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()

    ) {
        SimpleTopBar(tittle = stringResource(R.string.say_about_problem))

        // weight(1f) gives the list whatever height the top bar and the bottom buttons leave.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each entry takes one list index in enum order, even one that draws nothing. This is
            // why index 4 in the scroll effect counts from the first entry.
            items(ComplaintType.entries.toTypedArray()) { type ->
                if (stringResource(type.titleRes) != "") {
                    if (type != ComplaintType.OTHER) {
                        // Checked when this type is the selected one; a tap selects it.
                        SwitchComplaintItem(
                            title = stringResource(type.titleRes),
                            checked = localConfig?.type == type, onCheckedChange = { complaintPointViewModel.selectComplaint(type) },
                            enabled = false
                        )

                    } else {
                        Column(modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester)) {
                            ComplaintOtherButton(
                                title = stringResource(type.titleRes),
                                checked = localConfig?.type == type, onCheckedChange = { complaintPointViewModel.selectComplaint(type) },
                                customDescription = localConfig?.customDescription ?: "",
                                onValueChange = { text: String ->
                                    complaintPointViewModel.updateCustomDescription(text)
                                },
                                enabled = true,
                                modifier = Modifier,
                                focusManager = focusManager,
                            )
                        }
                    }
                }
            }
        }

        if (!isKeyboardOpen().value) {
            // Success is not handled here: it arrives later through eventIsSuccessFlow, which
            // shows the toast and closes the screen.
            CloseButton(
                text = stringResource(R.string.send),
                onClick = { complaintPointViewModel.submitComplaint(pointMac) })

            // Leaves without calling submitComplaint.
            CloseButton(onClick = { onCloseButton() })
        }
    }
}

/**
 * A card that toggles one complaint type. It reports the inverted checked value, but the caller
 * here ignores the Boolean and just selects its type.
 */
@Composable
fun SwitchComplaintItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    val customTextStyle = MaterialTheme.typography.headlineSmall
    // The minimum row height comes from the text style, so the card grows with the typography.
    val anotherHeight = customTextStyle.toButtonHeight()
    // The circle size follows the style's font size converted to dp. The same number is reused as
    // the drawn radius, the canvas padding and the label size.
    val sizeOfCircle = with(LocalDensity.current) {
        customTextStyle.fontSize.toDp() * 1f
    }

    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // lambda below.
    val isChecked = stringResource(R.string.is_selected)
    val isUnchecked = stringResource(R.string.is_not_selected)

    Card(
        onClick = {
            onCheckedChange(!checked)
        },
        modifier = Modifier.clearAndSetSemantics {
            stateDescription =
                "$title\n" + if (checked) isChecked else isUnchecked
            role = Role.Checkbox
            onClick { onCheckedChange(!checked); true }
        },
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .heightIn(min = anotherHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the label take the remaining width, which keeps the circle pinned to
            // the end of the row.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
                text = "$title\n" + if (checked) isChecked else isUnchecked,
                fontSize = sizeOfCircle.value.sp,
                style = customTextStyle
            )

            // The canvas has no size of its own, so the circle is drawn around its centre.
            // Horizontal padding equal to the radius reserves room on both sides.
            Canvas(
                modifier = Modifier.padding(horizontal = sizeOfCircle),
                onDraw = {
                    drawCircle(
                        if (checked) Color.Green else Color.LightGray,
                        radius = sizeOfCircle.toPx(),
                        center = this.center
                    )
                }
            )
        }
    }
}

/**
 * The OTHER card: tapping it selects the type and reveals a text field, whose visibility is kept
 * locally rather than in the view model.
 */
@Composable
fun ComplaintOtherButton(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    customDescription: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    modifier: Modifier,
    focusManager: FocusManager
) {

    val openKeyboard = isKeyboardOpen()
    // When the keyboard closes, for example through the back gesture, focus is cleared so the
    // field does not stay focused without a keyboard. This also runs on first composition if the
    // keyboard starts closed.
    LaunchedEffect(openKeyboard.value) {
        if (!openKeyboard.value) {
            focusManager.clearFocus()
        }
    }

    val customTextStyle = MaterialTheme.typography.headlineSmall
    val sizeOfCircle = with(LocalDensity.current) {
        customTextStyle.fontSize.toDp() * 1f
    }

    // Becomes true on any tap of the card and false only when Done is pressed with non-empty text.
    var isTextFieldVisible by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    val isChecked = stringResource(R.string.is_selected)
    val isUnchecked = stringResource(R.string.is_not_selected)

    // Every tap both reports the selection and reopens the field, even when OTHER is already
    // selected.
    Card(
        onClick = {
            onCheckedChange(!checked)
            isTextFieldVisible = true
        },
        modifier = modifier,
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // Only the label's semantics are replaced here. Unlike SwitchComplaintItem, no
                // onClick semantics are set, so activation comes from the card's own click.
                Text(
                    modifier = Modifier
                        .clearAndSetSemantics {
                            stateDescription =
                                "$title\n" + if (checked) isChecked else isUnchecked
                            role = Role.Checkbox
                        },
                    text = "$title\n" + if (checked) isChecked else isUnchecked,
                    fontSize = 20.sp,
                    style = customTextStyle
                )
                if (isTextFieldVisible) {
                    // The field shows the view model's description, so every keystroke goes
                    // through updateCustomDescription and comes back as new state. That also
                    // restarts the scroll effect in CreateComplaintScreen.
                    BasicTextField(
                        value = customDescription,
                        onValueChange = onValueChange,
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .fillMaxWidth(),
                        enabled = enabled,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                if (customDescription.isNotEmpty()) {
                                    isTextFieldVisible = false
                                    focusManager.clearFocus()
                                }
                            }
                        ),
                        textStyle = customTextStyle,
                    )
                }
            }

            Canvas(
                modifier = Modifier.padding(horizontal = sizeOfCircle),
                onDraw = {
                    drawCircle(
                        if (checked) Color.Green else Color.LightGray,
                        radius = sizeOfCircle.toPx(),
                        center = this.center
                    )
                }
            )
        }
    }

    // Give the text field time to appear before requesting focus
    LaunchedEffect(isTextFieldVisible) {
        // Keyed on visibility, so focus is requested again each time the field is shown, but not
        // when it is hidden.
        if (isTextFieldVisible) {
            // The field enters composition in the same pass that sets the flag, so the requester
            // is attached only after a later frame.
            delay(100)
            focusRequester.requestFocus()
        }
    }
}
