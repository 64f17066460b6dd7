/*
 * Shows a list of queue services as tappable cards and a confirmation dialog for taking a ticket
 * for one of them. Tapping a card stores that service in selectedTicket and sets
 * showConfirmDialog, which opens ConfirmDialog. The dialog's content reads the view model's
 * ticketState through a State, so it redraws when the state changes. Confirming calls
 * viewModel.getTicket with the service id. Dismissing clears both dialog values and calls
 * cancelFetch, and onDone reuses the screen's close callback.
 */
package com.example.blindhelppoints.ui.pointAction.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.pointAction.PointActionViewModel
import com.example.blindhelppoints.ui.pointAction.Service
import com.example.blindhelppoints.ui.pointAction.TicketState
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight

@Composable
fun TakeTicket(
    serviceList: List<Service>,
    onCancelButton: () -> Unit,
    viewModel: PointActionViewModel
) {
    // The dialog flag is kept across recreation by rememberSaveable, but the selected service is
    // held only by remember, so after recreation it is null and the let below draws no dialog.
    val showConfirmDialog = rememberSaveable { mutableStateOf(false) }
    val selectedTicket = remember { mutableStateOf<Service?>(null) }
    // Collected with the lifecycle, so the flow is read only while the screen is at least started,
    // and the State is passed down as it is so the dialog always sees the latest value.
    val ticketState = viewModel.ticketState.collectAsStateWithLifecycle()

    val currentLanguage = LocalSettings.current.language
    // Any language other than English or Belarusian uses the plain name, and the top bar falls
    // back to the plain name and then to an empty string when the chosen field is null.
    val currentPointName = when (currentLanguage) {
        Language.ENGLISH -> viewModel.point.value?.nameEng
        Language.BELORUSSIAN -> viewModel.point.value?.nameBel
        else -> viewModel.point.value?.name
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {

            SimpleTopBar(currentPointName ?: viewModel.point.value?.name ?: "")
        },

        bottomBar = {
            CloseButton(onClick = onCancelButton)
        }

    ) { paddingValues ->
        LazyColumn(
            Modifier.padding(paddingValues),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A row shows the number of the ticket held for its service; each row opens the
            // confirmation for its service.
            items(serviceList) { service ->
                ServiceItem(
                    tittleButton = service.defaultName,
                    ticket = service.ticket,
                    onItemClick = {
                        selectedTicket.value = service
                        showConfirmDialog.value = true
                    }
                )
            }
        }

        // The dialog needs both values: the flag set and a service selected.
        if (showConfirmDialog.value) {
            // Confirming does not close the dialog, so it stays open while ticketState changes;
            // only dismissal or onDone, which closes the whole screen, takes it away.
            selectedTicket.value?.let { service ->
                ConfirmDialog(
                    onDismissRequest = {
                        showConfirmDialog.value = false
                        selectedTicket.value = null
                        viewModel.cancelFetch()
                    },
                    onConfirmRequest = { viewModel.getTicket(queueServiceId = service.id) },
                    ticketState = ticketState,
                    selectedTicketTittle = service.defaultName,
                    onDone = onCancelButton
                )
            }
        }
    }
}


/**
 * Draws one service as a clickable card, with its title on the left and, if present, the ticket
 * text on the right.
 */
@Composable
fun ServiceItem(
    tittleButton: String,
    ticket: String?,
    onItemClick: () -> Unit
) {
    val tittleStyle = MaterialTheme.typography.headlineSmall
    // The minimum row height comes from the title style, so the card scales with the typography it
    // shows.
    val boxHeight = tittleStyle.toButtonHeight()
    // This is the unscaled title font size as dp, reused as the line height: a 24.sp style
    // gives 24.dp and so a 24.sp line height.
    val verticalPadding = with(LocalDensity.current) {
        tittleStyle.fontSize.toDp() / fontScale
    }
    // Merging descendants makes the title and ticket text one accessibility node, read together
    // for the single click action.
    Card(
        onClick = onItemClick,
        modifier = Modifier.semantics(mergeDescendants = true) {},

        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )

    ) {
        // heightIn sets only a minimum, so a title that wraps to several lines makes the row
        // taller instead of being clipped.
        Row(
            modifier = Modifier
                .background(color = MaterialTheme.extendedColors.buttonContainer)
                .fillMaxWidth()
                .heightIn(min = boxHeight)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the title whatever width the ticket text leaves, so a long title
            // wraps rather than pushing the ticket text out of the row.
            Text(
                text = tittleButton,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .weight(1f),
                lineHeight = verticalPadding.value.sp,
                style = tittleStyle,
            )

                // The ticket label is formatted from a string resource with the ticket value as
                // its argument, and it is left out when no ticket is held.
                if (ticket != null) {
                    Text(
                        text = stringResource(R.string.action_title_ticket,ticket),
                        textAlign = TextAlign.End,
                        lineHeight = verticalPadding.value.sp,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
        }

    }
}

/**
 * Hosts TakeTicketConfirmContent in a dialog card pinned to the bottom of the screen and passes
 * every callback and the ticket state through unchanged.
 */
@Composable
fun ConfirmDialog(
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit,
    ticketState: State<TicketState>,
    selectedTicketTittle: String,
    onDone: () -> Unit
) {

    // With the platform default width turned off, the dialog can span the full window and its
    // width is set by the inner padding. A tap outside runs onDismissRequest, which on the ticket
    // screen also cancels the fetch.
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = Modifier,
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        ),

        ) {
        // The full-size box with bottom-center alignment places the card at the bottom edge, with
        // 32dp on each side.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The default card colors are copied, with only the container and content colors set
            // to surface tones.
            Card(
                colors = CardDefaults.cardColors()
                    .copy(
                        containerColor = MaterialTheme.colorScheme.surface,
                        contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                    )
            ) {
                TakeTicketConfirmContent(
                    ticketState = ticketState,
                    selectedTicketTittle = selectedTicketTittle,
                    onDismissRequest = onDismissRequest,
                    onConfirmRequest = onConfirmRequest,
                    onDone = onDone
                )
            }
        }
    }
}
