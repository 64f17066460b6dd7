/*
 * Shows the point-action screen by switching on the view model's services state: a spinner with a
 * cancel button while loading, an error message with a close button on failure, and the
 * ticket-taking UI on success. The screen redraws each time the view model publishes a new state.
 * The same view model is handed to TakeTicket, so the ticket step works on the instance that
 * fetched the list.
 */
package com.example.blindhelppoints.ui.pointAction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.pointAction.ticket.TakeTicket

/**
 * The default model comes from Hilt, and the caller's onCloseButton is the only exit wired into
 * all three states.
 */
@Composable
fun PointAction(
    onCloseButton: () -> Unit,
    model: PointActionViewModel = hiltViewModel()
) {
    // Stop the pending services fetch when this screen leaves the composition
    DisposableEffect(Unit) {
        onDispose { model.cancelFetch() }
    }
    // Collection pauses while the lifecycle is below STARTED, so no state updates are read in the
    // background.
    val state by model.servicesState.collectAsStateWithLifecycle()
    when(state) {
        ServicesState.Loading -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Weight 1f gives the box all the height left over after the close button, which
                // centres the spinner and keeps the button at the bottom.
                Box(modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ){
                    CircularProgressIndicator()
                }
                CloseButton(
                    stringResource(R.string.cancel),
                    onClick = { onCloseButton() }
                )
            }
        }

        is ServicesState.Error -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The explicit cast is needed because a delegated property like state cannot
                    // be smart-cast inside the branch.
                    Text(
                        text = stringResource(R.string.error) +
                                "\n" + (state as ServicesState.Error).message,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                // Unlike the loading branch, no label is passed, so the button's default text is
                // used.
                CloseButton(onClick = { onCloseButton() })
            }

        }

        is ServicesState.Success -> {
            TakeTicket(
                serviceList = (state as ServicesState.Success).serviceList,
                onCancelButton = onCloseButton,
                viewModel = model
            )
        }
    }
}
