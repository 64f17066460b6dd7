/*
 * Shows the onboarding prompt as a dialog whose card sits at the bottom of the screen, like a
 * sheet, with a greeting, the onboarding text and two buttons. The dialog keeps no state of its
 * own. It only reports the user's choice through onNext or onLater, so the caller must stop
 * showing it. A tap outside the card, a back press and the Later button all lead to onLater, so
 * every way of dismissing counts as "later".
 */
package com.example.blindhelppoints.ui.onboarding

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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.theme.MyAppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnboardingDialog(
    onLater: () -> Unit,
    onNext: () -> Unit
){
    // Window width in dp, from the current window info.
    val screenWidth = with(LocalDensity.current) {
        // containerSize is in pixels, and toDp divides it by the density. For example, 1080 px at
        // density 2.625 gives about 411 dp, which takes the full-width branch below.
        LocalWindowInfo.current.containerSize.width.toDp().value
    }
    // With usePlatformDefaultWidth set to false, the dialog window is not narrowed to the platform
    // width, so the Box below can fill the whole window.
    BasicAlertDialog(
        onDismissRequest = onLater,
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false)
    ){
        // fillMaxSize together with BottomCenter pins the card to the bottom edge instead of
        // centring it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Card(
                modifier = if(screenWidth > 600){
                    Modifier
                        .width(580.dp)
                        .padding(horizontal = 16.dp)
                }else{
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                },
                colors = CardDefaults.cardColors().copy(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
            ) {
                // Through its weight(1f, false) modifier, the text block takes only the height it
                // needs but shrinks first when space runs short. This keeps the button column
                // below at its full height.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    val textHello = stringResource(R.string.hello_onboarding)
                    // The same uppercased string is shown on screen and also spoken through the
                    // merged description.
                    val textOnboard = stringResource(R.string.text_onboard_dialog).uppercase()
                    // Screen readers announce greeting and text together as one polite live region
                    Column(
                        modifier = Modifier
                            .weight(1f, false)
                            .padding(16.dp)
                            .semantics(true) {
                                // semantics(true) merges the child Texts into this node, so the
                                // screen reader reads this one joined description instead of each
                                // Text separately.
                                contentDescription = "$textHello\n$textOnboard"
                                liveRegion = LiveRegionMode.Polite
                            },
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = textHello,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineMedium
                        )
                        Spacer(Modifier.height(16.dp))
                        // Only the body text scrolls, so the greeting above stays visible when the
                        // text block has shrunk.
                        Column(Modifier.verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.Start) {
                            // The headline-size letters use bodyLarge's line height, so the line
                            // spacing follows the body style rather than the headline style.
                            Text(
                                text = textOnboard,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.headlineSmall.copy(
                                    lineHeight = MaterialTheme.typography.bodyLarge.lineHeight
                                )
                            )
                        }
                    }
                    // Next is placed above Later, and each button calls its callback directly
                    // without any confirmation step.
                    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
                        CenterAlignSimpleButton(
                            tittleButton = stringResource(R.string.next),
                            onItemClick = onNext)
                        Spacer(Modifier.height(16.dp))
                        CenterAlignSimpleButton(
                            tittleButton = stringResource(R.string.later),
                            onItemClick = onLater)
                    }
                }
            }
        }
    }
}

@PreviewFontScale
@PreviewLightDark
@Composable
private fun sdf() {
    MyAppTheme{
    }
}
