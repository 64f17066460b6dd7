/*
 * Shows a modal dialog, anchored to the bottom of the window, that displays the caller's `time`
 * value in very large text above two buttons that call `stopSession` or `continueSession`. The
 * composable keeps no state of its own. The number changes only when the caller recomposes with a
 * new `time`. Its semantics are set up for screen readers: the heading and number form one
 * accessibility node, the number is a polite live region, and each button exposes a single
 * labelled node.
 */
package com.example.blindhelppoints.ui.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton

/**
 * The opt-in is required because `BasicAlertDialog` is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivationSession(
    onDismissRequest: () -> Unit,
    time: Int,
    stopSession: () -> Unit,
    continueSession: () -> Unit
) {

    val context = LocalContext.current
    // The window's container width is reported in pixels and is converted to dp with the current
    // density. For example, 1440 px at density 3.0 gives 480 dp, which is below the 600 threshold.
    val screenWidthDp = with(LocalDensity.current) {
        LocalWindowInfo.current.containerSize.width.toDp().value
    }
    // `usePlatformDefaultWidth = false` lets the dialog content span the whole window, so the Box
    // and the card width rule below decide the layout.
    BasicAlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // The Box fills the dialog window, so `BottomCenter` pins the card to the bottom edge.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // Windows wider than 600 dp get a fixed 580 dp card, and narrower ones get a
            // full-width card. The padding is applied after the width, so the 16 dp margins sit
            // inside those 580 dp.
            Card(modifier = Modifier
                .then(
                    if (screenWidthDp > 600) Modifier.width(580.dp)
                    else Modifier.fillMaxWidth()
                )
                .padding(horizontal = 16.dp),
                colors = CardDefaults.cardColors().copy(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor =  MaterialTheme.colorScheme.onSurfaceVariant
                )
            ) {
                Column( modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // `weight(1f, fill = false)` lets this block shrink on short screens so the
                    // buttons below keep their space, without stretching it when space is spare.
                    // `mergeDescendants` makes the heading and the number read as a single
                    // accessibility item.
                    Column(modifier = Modifier
                        .padding(vertical = 16.dp)
                        .weight(1f, fill = false)
                        .semantics(mergeDescendants = true) {},
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only the heading scrolls. If the text is too tall for the space left, it
                        // scrolls instead of pushing the number and buttons out of view.
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState()),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(text = stringResource(R.string.session_alert),
                                modifier = Modifier
                                    .semantics {
                                        // The spoken label is the same string resource as the
                                        // visible heading.
                                        contentDescription =
                                            context.getString(R.string.session_alert)
                                    }
                                    .fillMaxWidth()
                                    .padding(top = 16.dp),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.headlineMedium.copy(
                                    fontSize = 32.sp,
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = 30.sp

                                ))

                        }
                        // The time value is drawn at 180 sp, so it dominates the card.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .semantics {
                                focused = false
                                    // The polite live region makes accessibility services announce
                                    // each new `time` value after any current speech finishes,
                                    // without the user moving focus here.
                                    liveRegion = LiveRegionMode.Polite
                                    contentDescription =
                                        "$time"
                                },
                            text = "${time}",
                            fontSize = 180.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                    // `clearAndSetSemantics` replaces the button's own semantics with one node
                    // that has a label, the Button role and a click action. That action calls
                    // `stopSession` and returns true to report the click as handled.
                    CenterAlignSimpleButton(
                        stringResource(R.string.stop_session),
                        stopSession,
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription =context.getString(R.string.stop_session)
                            role = Role.Button
                            onClick { stopSession(); true }
                        }
                    )

                    // The 30 dp gap separates the two actions visually and makes them harder to
                    // tap by mistake.
                    Spacer(Modifier.height(30.dp))

                    // This button mirrors the stop button's semantics setup, but its action calls
                    // `continueSession`.
                    CenterAlignSimpleButton(
                        stringResource(R.string.continue_session),
                        continueSession,
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription =context.getString(R.string.continue_session)
                            role = Role.Button
                            onClick { continueSession(); true }
                        }
                    )
                }
            }
        }
    }
}
