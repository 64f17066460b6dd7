/*
 * Drives a two-step e-mail login in Compose: the user enters an address and asks for a code, then
 * enters the code and submits both values to AuthViewModel. The screen collects the view model's
 * authState and redraws from it, showing a spinner, a hint or an error below the inputs. Once the
 * state becomes Authorized it navigates on, resets the view model and stops composing. A
 * keyboard-visibility state hides the close button and clears focus while typing.
 * TextFieldServiceMenu is the shared outlined input with a clear icon.
 */
package com.example.blindhelppoints.ui.menu.service.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.buttons.MenuButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.utils.isKeyboardOpen

@Composable
fun ServiceLoginScreen(
    onCloseButton: () -> Unit,
    navigateToServiceMenu: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // The keyboard state is read through its value both in the effect below and in the close
    // button's visibility, so each recomposes when the keyboard opens or closes.
    val isKeyboardOpen = isKeyboardOpen()
    val focusManager = LocalFocusManager.current

    // Drop focus from the text fields once the keyboard is hidden
    LaunchedEffect(isKeyboardOpen.value) {
        if (!isKeyboardOpen.value) {
            focusManager.clearFocus()
        }
    }

    // Each new authState triggers a recomposition, and every part below draws from it.
    val authState by viewModel.authState.collectAsState()

    // This check runs before any layout, so an Authorized state never draws the form. The screen
    // navigates, asks the view model to reset, then returns early.
    if (authState is AuthState.Authorized) {
        navigateToServiceMenu()
        viewModel.resetAuthorization()
        return
    }

    // Both inputs start empty and survive configuration changes through rememberSaveable. The
    // email field feeds both buttons, so the code check sends whatever address is in the field at
    // that moment.
    val inputEmail = rememberSaveable { mutableStateOf("") }
    val inputCode = rememberSaveable { mutableStateOf("") }

    // imePadding shrinks the column by the keyboard height, keeping the list and close button
    // above it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
    ) {
        SimpleTopBar(tittle = stringResource(id = R.string.service_menu))

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the list all the height the close button does not take, which pins
            // the button to the bottom.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    TextFieldServiceMenu(
                        value = inputEmail.value,
                        onValueChange = { inputEmail.value = it },
                        label = { Text(text = "E-mail") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        ),
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Focus is cleared first, so the keyboard closes before the request starts.
                    MenuButton(text = stringResource(R.string.send_code_button)) {
                        focusManager.clearFocus()
                        viewModel.requestCode(inputEmail.value)
                    }
                }
                item {
                    Spacer(modifier = Modifier.height(32.dp))

                    TextFieldServiceMenu(
                        value = inputCode.value,
                        onValueChange = { inputCode.value = it },
                        label = { Text(text = "Code") },
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        ),
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Submits the current email and code together, with no check here that either
                    // field is filled.
                    MenuButton(text = stringResource(R.string.check_code_button)) {
                        focusManager.clearFocus()
                        viewModel.login(inputEmail.value, inputCode.value)
                    }
                }

                item {
                    // Only three states draw anything in this slot: Loading shows a spinner,
                    // CodeRequested shows the sent-code hint and Error shows the message. Any
                    // other state leaves the slot empty.
                    when (authState) {
                        is AuthState.Loading -> {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.SpaceBetween,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .align(Alignment.CenterHorizontally)
                                )
                            }
                        }

                        is AuthState.CodeRequested -> {
                            Text(
                                text = stringResource(R.string.hint_code_sended),
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleLarge,
                            )
                        }

                        is AuthState.Error -> {
                            // authState is a delegated property, so the compiler cannot smart-cast
                            // it after the is check, and an explicit cast is needed to read
                            // message.
                            val errorMessage = (authState as AuthState.Error).message
                            Text(
                                text = if (errorMessage == "No internet connection") {
                                    stringResource(R.string.no_internet_connection)
                                } else {
                                    errorMessage
                                },
                                modifier = Modifier.fillMaxWidth(),
                                color = Color.Red,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleLarge
                            )
                        }

                        else -> {}
                    }
                }
            }

            // The close button shows only while the keyboard is hidden. The lambda passes the full
            // height as the offset, so the button slides in from below and back out downward.
            AnimatedVisibility(
                visible = !isKeyboardOpen.value,
                enter = slideInVertically { it } + fadeIn(),
                exit = slideOutVertically { it } + fadeOut(),
            ) {
                CloseButton {
                    // The view model is reset before the close callback runs, so the auth state
                    // does not stay behind after the screen is left.
                    viewModel.resetAuthorization()
                    onCloseButton()
                }
            }
        }
    }
}

/**
 * Thin wrapper around OutlinedTextField that keeps text state with the caller. It defaults to one
 * line, bodyLarge text and onSurfaceVariant text colour whether focused or not. It adds a trailing
 * clear button, and any of these defaults can be overridden per call.
 */
@Composable
fun TextFieldServiceMenu(
    value: String,
    onValueChange: (String) -> Unit,
    label: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = 1,
    colors: TextFieldColors = OutlinedTextFieldDefaults
        .colors(
            focusedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
            unfocusedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
        ),
    modifier: Modifier = Modifier,
) {
    // The label lambda is always passed, and it simply draws nothing when no label was given.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        maxLines = maxLines,
        textStyle = MaterialTheme.typography.bodyLarge,
        label = { label?.invoke() },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = colors,
        modifier = modifier,
        trailingIcon = {
            if (value.isNotEmpty()) {
                // The clear button appears only when the field has text. It clears through
                // onValueChange(""), so the caller's state is emptied the same way typing would
                // change it.
                IconButton(onClick = { onValueChange("") }) {
                    Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                }
            }
        }
    )
}
