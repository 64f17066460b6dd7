/*
 * Renders the body of a ticket confirmation panel, choosing one of five layouts from the current
 * TicketState held in the State argument. Idle and HasPreviousTicket ask for confirmation with Yes
 * and Cancel buttons wired to onConfirmRequest and onDismissRequest. Loading and Error offer only
 * Cancel. Success shows the ticket number with an OK button wired to onDone. Every branch uses a
 * fixed 670dp column in which a weighted box takes the space left above the buttons, and because
 * the state value is read during composition, each state change recomposes and swaps the layout.
 */
package com.example.blindhelppoints.ui.pointAction.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.pointAction.TicketState

@Composable
fun ColumnScope.TakeTicketConfirmContent(
    ticketState: State<TicketState>,
    selectedTicketTittle: String,
    onConfirmRequest: () -> Unit,
    onDismissRequest: () -> Unit,
    onDone: () -> Unit
) {
    // Reading value here subscribes this composable to the state, and binding it to a val lets the
    // smart casts below reach each subtype's own fields (service, message, ticketData).
    when (val state = ticketState.value) {
        TicketState.Idle -> {
            Column(
                modifier = Modifier
                    .height(670.dp)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives this box all the height the button column does not use, so the
                // question is centered in the space above the buttons rather than at the top.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The selected title is formatted into the question resource first, and then
                    // the whole resulting sentence is uppercased, including the title.
                    Text(
                        text = stringResource(R.string.question_ticket, selectedTicketTittle).uppercase(),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Yes and Cancel are wired the same way here and in the HasPreviousTicket
                    // branch, so the two branches differ only in the hint text.
                    CenterAlignSimpleButton(
                        tittleButton = stringResource(R.string.yes),
                        onItemClick = onConfirmRequest
                    )
                    Spacer(Modifier.height(32.dp))
                    CenterAlignSimpleButton(
                        tittleButton = stringResource(R.string.cancel),
                        onItemClick = onDismissRequest
                    )
                }
            }
        }
        is TicketState.HasPreviousTicket -> {
            Column(
                modifier = Modifier.height(670.dp).padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // A null previous ticket falls back to an empty string so the hint still
                    // formats. The arguments are the previous ticket, the previous service's
                    // defaultName and the newly selected title, in the order the resource expects.
                    Text(
                        text = stringResource(R.string.has_prev_ticket_hint, state.service.ticket ?: "", state.service.defaultName, selectedTicketTittle),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CenterAlignSimpleButton(
                        tittleButton = stringResource(R.string.yes),
                        onItemClick = onConfirmRequest
                    )
                    Spacer(Modifier.height(32.dp))
                    CenterAlignSimpleButton(
                        tittleButton = stringResource(R.string.cancel),
                        onItemClick = onDismissRequest
                    )
                }
            }
        }
        is TicketState.Error -> {
            val error = state.message
            Column(
                modifier = Modifier.height(670.dp).padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Only a message exactly equal to the English connection text is replaced by
                    // the localized resource. Any other message, including one that differs only
                    // in case, is shown as received.
                    Text(
                        when (error) {
                            "No internet connection" -> stringResource(R.string.no_internet_connection)
                            else -> state.message
                        }
                    )
                }

                // The error layout offers no retry, so leaving through onDismissRequest is the
                // only action.
                CenterAlignSimpleButton(
                    tittleButton = stringResource(R.string.cancel),
                    onItemClick = onDismissRequest
                )
            }
        }
        TicketState.Loading -> {
            Column(
                modifier = Modifier.height(670.dp).padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.Center
                ){
                    CircularProgressIndicator()
                }

                // Cancel stays available while loading, so the user is not stuck waiting on the
                // spinner.
                CenterAlignSimpleButton(
                    tittleButton = stringResource(R.string.cancel),
                    onItemClick = onDismissRequest
                )
            }
        }
        is TicketState.Success -> {
            // These are the bounds for the fit loop below. The number always starts at the largest
            // size and only ever shrinks.
            val maxSize = 150.sp
            val minSize = 50.sp
            // remember keeps the size and visibility across the recompositions that the fit loop
            // itself triggers. Without it every pass would reset to 150sp and loop forever.
            var titleSize by remember { mutableStateOf(maxSize) }
            var textVisible by remember { mutableStateOf(false) }
            val ticketNumber = state.ticketData.clientTicketNumber
            // Captured here because the LaunchedEffect block is not composable and cannot read a
            // CompositionLocal itself.
            val view = LocalView.current
            Column(
                modifier = Modifier
                    .height(670.dp)
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Merging descendants makes the heading and the number one accessibility node, and
                // the polite live region lets screen readers announce it when it changes.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) { liveRegion = LiveRegionMode.Polite},
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.your_ticket),
                        modifier = Modifier.padding(50.dp).fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Spacer(Modifier.height(50.dp))
                    // drawWithContent skips drawing while textVisible is false, so the oversized
                    // intermediate layouts never flash on screen, although the text still takes
                    // part in layout and semantics.
                    Text(
                        text = ticketNumber,
                        modifier = Modifier
                            .fillMaxWidth()
                            .drawWithContent { if (textVisible) { drawContent() } },
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Clip,
                        softWrap = false,
                        maxLines = 1,
                        // Shrink the number step by step until it fits on one line; it stays hidden until then
                        onTextLayout = { result ->
                            val isOverflow = result.hasVisualOverflow || result.lineCount > 1

                            if (isOverflow) {
                                // Each overflowing pass cuts the size by 10% and hides the text,
                                // and the new size causes another layout. For example, 150sp goes
                                // through 135sp and 121.5sp and reaches about 52.3sp after ten
                                // steps and about 47.1sp after eleven. The final size can
                                // therefore dip just below minSize.
                                if (titleSize > minSize) {
                                    titleSize = (titleSize.value * 0.9f).sp
                                    textVisible = false
                                } else {
                                    // Once the size is at or below the minimum, the text is shown
                                    // even if it still overflows, and TextOverflow.Clip cuts off
                                    // the excess.
                                    textVisible = true
                                }
                            } else {
                                textVisible = true
                            }
                        },
                        style = MaterialTheme.typography.headlineMedium.copy(
                            fontSize = titleSize,
                            lineHeight = 150.sp,
                        )
                    )
                }

                // The success layout has no Cancel, only OK, which hands control back through
                // onDone.
                CenterAlignSimpleButton(
                    tittleButton = stringResource(R.string.ok),
                    onItemClick = onDone
                )
            }

            // The Unit key runs this once when the Success branch enters composition, not again on
            // later recompositions such as the fit loop's.
            LaunchedEffect(Unit) {
                TakeTicketConfirmAccessibility(view)
            }
        }
    }
}
