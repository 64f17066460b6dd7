/*
 * Shows a screen for editing a workspace id. It keeps a local draft of the text and hands it to
 * the caller only when Save is pressed, followed by onNext. Whether the keyboard is open drives
 * two behaviours: focus is cleared when the keyboard closes, and the Save and Back buttons are
 * hidden while it is open. Back calls onCloseButton without saving, so the draft is dropped.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.login.TextFieldServiceMenu
import com.example.blindhelppoints.ui.utils.isKeyboardOpen

@Composable
fun WorkspaceScreen(
    workspaceId: String?,
    onSaveWorkspaceId: (String) -> Unit,
    onNext: () -> Unit,
    onCloseButton: () -> Unit
) {
    // rememberSaveable keeps the draft across recomposition and configuration changes. It is
    // seeded from workspaceId only once, with null becoming an empty string. Because it has no
    // keys, a later change to the workspaceId argument does not reset what the user typed.
    val workspaceIdState = rememberSaveable { mutableStateOf(workspaceId ?: "") }
    // The value of this state is used both as the effect key below and as the visibility flag for
    // the buttons, so both react whenever the keyboard opens or closes.
    val keyboardOpen = isKeyboardOpen()
    val focusManager = LocalFocusManager.current

    // Drop focus from the text field once the keyboard has been hidden
    LaunchedEffect(keyboardOpen.value) {
        // The effect restarts on every change of the key, but it acts only on the closed case, so
        // focus is left alone while the keyboard is opening.
        if (!keyboardOpen.value) {
            focusManager.clearFocus()
        }
    }

    // imePadding shrinks the column above the keyboard so the text field stays visible while
    // typing.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
    ) {

        SimpleTopBar(stringResource(R.string.workspace_id_top_bar))
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxSize()
        ) {
            // weight(1f) gives this area all the height left over, which pushes the buttons to the
            // bottom of the SpaceBetween column.
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(stringResource(R.string.workspace_num))
                // The Done key clears focus rather than saving, so the value is only handed over
                // through the Save button.
                TextFieldServiceMenu(
                    workspaceIdState.value,
                    onValueChange = { newValue: String ->
                        workspaceIdState.value = newValue
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    maxLines = 1,
                    modifier = Modifier.fillMaxWidth()
                )

            }

            // Buttons are shown only while the keyboard is closed
            AnimatedVisibility(

                visible = !keyboardOpen.value,
                enter =
                    slideInVertically(
                        initialOffsetY = {
                            it
                        }

                    )
                    + fadeIn()
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The draft is passed on exactly as typed, with no trimming and possibly
                    // empty, before onNext runs.
                    CloseButton(
                        stringResource(R.string.save_button),
                        onClick = {
                            onSaveWorkspaceId(workspaceIdState.value)
                            onNext()

                        }
                    )
                    // Goes back without calling onSaveWorkspaceId.
                    CloseButton(
                        stringResource(R.string.back),
                        onClick = { onCloseButton() }
                    )
                }
            }
        }
    }
}
