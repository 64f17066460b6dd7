/*
 * Shows a modal dialog, pinned to the bottom of the screen, that tells the user their queue turn
 * has come. It displays the ticket number in very large text, a line naming the workplace to go to
 * when one is given, and a close button. Closing happens only through that button calling onClose,
 * because the dialog's own dismiss request is ignored. The text group is tuned for screen readers:
 * its parts are merged into one focus stop, and the ticket number is a polite live region.
 */
package com.example.blindhelppoints.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.example.blindhelppoints.R
import com.example.blindhelppoints.domain.model.QueueUpdate
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton

/**
 * The caller decides when this is shown, and onClose must remove it from composition, since
 * nothing else here hides it.
 */
@Composable
fun QueueDialog(
    data: QueueUpdate,
    onClose: () -> Unit
) {
    val context = LocalContext.current

    // The dismiss lambda is empty, so tapping outside or pressing back reaches it and does
    // nothing, even with dismissOnClickOutside set. Turning off the platform default width lets
    // the Box below use the full window width.
    BasicAlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        ),
    ) {
        // Filling the window and aligning to BottomCenter places the card at the bottom edge with
        // 16dp side margins.
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Card(
                colors = CardDefaults.cardColors().copy(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
            ) {
                // With a 650dp minimum height and Bottom arrangement, any spare space collects
                // above the text group, keeping the close button at the bottom.
                Column(
                    modifier = Modifier.heightIn(min = 650.dp).padding(16.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Merging descendants makes the heading, ticket number and workplace line a
                    // single accessibility node, separate from the close button.
                    Column(
                        modifier = Modifier.semantics(mergeDescendants = true) {},
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        run {
                            val descriptionText = stringResource(R.string.your_queue_turn_come)
                            Text(
                                text = descriptionText,
                                modifier = Modifier.semantics(mergeDescendants = false) {
                                    // The description repeats the visible heading, so the merged
                                    // node reads the same words that are shown.
                                    contentDescription = descriptionText
                                }
                                    .fillMaxWidth()
                                    .padding(top = 16.dp),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.headlineMedium.copy(
                                    fontSize = 32.sp,
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = 30.sp
                                ),
                            )
                        }
                        // Keeps at least 50dp between the heading and the ticket number.
                        Spacer(Modifier.heightIn(min = 50.dp))
                        // The 320dp minimum reserves space whether or not the workplace line
                        // appears, so the close button does not move between those two cases.
                        Column(
                            modifier = Modifier.heightIn(min = 320.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = data.ticketNumber,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .semantics(mergeDescendants = false) {
                                        focused = false
                                        // Polite mode has screen readers announce a new ticket
                                        // number after current speech finishes, without
                                        // interrupting it.
                                        liveRegion = LiveRegionMode.Polite
                                        contentDescription = data.ticketNumber.toString()
                                    },
                                fontSize = 100.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            // Rendered only when operatorWorkplaceName is non-null. The hint and
                            // the name are joined with no separator, so any space between them
                            // must come from the string resource.
                            data.operatorWorkplaceName?.let {
                                val descriptionText = stringResource(R.string.go_to_workspace_hint)
                                    .plus(it)
                                Text(
                                    text = descriptionText,
                                    modifier = Modifier.semantics(mergeDescendants = false) {
                                        contentDescription = descriptionText
                                    }
                                        .fillMaxWidth()
                                        .padding(top = 16.dp),
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.headlineMedium.copy(
                                        fontSize = 32.sp,
                                        fontWeight = FontWeight.Medium,
                                        lineHeight = 30.sp
                                    ),
                                )
                            }
                        }
                    }
                    // The button's label comes from resources, and it calls onClose directly.
                    CenterAlignSimpleButton(
                        stringResource(R.string.close_button_text),
                        onClose
                    )
                }
            }
        }
    }
}
