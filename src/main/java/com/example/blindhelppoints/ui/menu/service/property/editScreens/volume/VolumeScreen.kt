/*
 * Renders a screen for reading and changing two audio settings, volume and boost, backed by a
 * Hilt-provided view model. The screen collects the model's info state with lifecycle awareness
 * and switches between three layouts: an error message, a spinner, or the editing form. In the
 * form, each setting keeps a local string picked from a 0–10 dropdown, and its send button hands
 * that string to the model. The "current" values shown come from the state, not from the picks, so
 * they only change when the model emits a new Success. Every layout ends with a button that calls
 * onCloseButton.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.volume

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

/**
 * The model defaults to one resolved by hiltViewModel() in the current navigation scope, so
 * callers usually pass only the close callback. onCloseButton is invoked from the bottom button in
 * all three states.
 */
@Composable
fun VolumeScreen(
    onCloseButton: () -> Unit,
    model: VolumeViewModel = hiltViewModel()
) {
    // Both pending picks start at "5" no matter what the current volume or boost is. They are held
    // with remember, so they survive recomposition but reset if this composable leaves
    // composition.
    val selectedVolumeStr = remember { mutableStateOf("5") }
    // Each dropdown has its own expanded flag, so opening the volume menu never opens or closes
    // the boost menu.
    val volumeMenuExpanded = remember { mutableStateOf(false) }
    val selectedBoostStr = remember { mutableStateOf("5") }
    val boostMenuExpanded = remember { mutableStateOf(false) }

    // Binding the collected state to value lets the branches use smart casts to read message,
    // volume and boost. Collection pauses while the lifecycle is below STARTED, so the screen
    // keeps showing the last value it received.
    when(val value = model.audiosInfoState.collectAsStateWithLifecycle().value){
        is  GetInfoVolumeState.Error -> {   /**Screen error*/
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The error and loading layouts both use the change_audio title, while the success
                // layout uses the volume title.
                SimpleTopBar(stringResource(R.string.change_audio))
                // weight(1f) gives this box all the height left between the top bar and the close
                // button, so the message is centred in that space.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The label and the state's message are joined with a newline, so they appear
                    // on two centred lines.
                    Text(
                        text = stringResource(R.string.error) + "\n" + value.message,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.headlineSmall,
                        textAlign = TextAlign.Center
                    )
                }
                /**Close button*/
                CloseButton(
                    text = stringResource(R.string.cancel),
                    onClick = {
                        onCloseButton()
                    }
                )
            }
        }
        // Loading is matched by equality rather than with is, so this branch reads no fields from
        // it.
        GetInfoVolumeState.Loading -> {     /**Screen loading*/
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SimpleTopBar(stringResource(R.string.change_audio))
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner fills the same weighted slot as the error text, which keeps the
                    // top bar and close button in the same places in both layouts.
                    CircularProgressIndicator()
                }
                /**Close button*/
                CloseButton(
                    text = stringResource(R.string.cancel),
                    onClick = {
                        onCloseButton()
                    }
                )
            }
        }
        is GetInfoVolumeState.Success -> {  /**Screen ok*/
            // SpaceBetween, combined with the inner column's non-filling weight, keeps the back
            // button at the bottom while the form above takes only the height it needs.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f, fill = false) caps the form at the height left after the back button
                // without stretching it. If the form is taller than that, verticalScroll lets it
                // scroll instead of pushing the back button off screen.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both the title and the current-volume line are inside the scrolling column,
                    // so they scroll away together with the controls.
                    SimpleTopBar(stringResource(R.string.volume))

                    /**Text volume*/
                    Text(
                        text = stringResource(R.string.current_volume) + " " + value.volume,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )

                    /**Dropdown volume*/
                    Row (
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .background(color = MaterialTheme.colorScheme.background,)
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                shape = RoundedCornerShape(
                                    corner = CornerSize(10.dp)
                                )
                            )
                            .clickable {
                                // Tapping the row toggles the menu. Picking an item or dismissing
                                // the menu also sets the flag to false, so the next tap opens it
                                // again.
                                volumeMenuExpanded.value = !volumeMenuExpanded.value
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // This shows the pending pick, not value.volume. For example, after
                        // choosing 7 it reads "7" even if the current volume is still 3.
                        Text(
                            text = selectedVolumeStr.value,
                            modifier = Modifier
                                .weight(1f)
                                .padding(16.dp),
                            style = MaterialTheme.typography.headlineMedium,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            imageVector = Icons.Default.ArrowDropDown,
                            contentDescription = null
                        )
                        // The DropdownMenu is placed relative to this padded box at the end of the
                        // row, which sets where the menu pops up.
                        Box (
                            modifier = Modifier.padding(16.dp),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            // onDismissRequest only closes the menu, so tapping outside it leaves
                            // the previous pick unchanged.
                            DropdownMenu(
                                expanded = volumeMenuExpanded.value,
                                onDismissRequest = {
                                    volumeMenuExpanded.value = false
                                },
                                modifier = Modifier,
                                containerColor = Color.LightGray
                            ) {
                                // The list is limited to 300dp and gets its own scroll state, so
                                // all eleven entries stay reachable on short screens without
                                // growing the popup.
                                Column(
                                    modifier = Modifier
                                        .heightIn(max = 300.dp)
                                        .verticalScroll(
                                            rememberScrollState()
                                        ),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ){
                                    // The range 0..10 is inclusive and gives eleven choices.
                                    // Tapping index 7 stores the string "7" and closes the menu.
                                    // The send button then passes that string unchanged to
                                    // onSendVolume.
                                    for (index in 0 .. 10){
                                        DropdownMenuItem(
                                            text = {
                                                Text(text = index.toString())
                                            },
                                            onClick = {
                                                volumeMenuExpanded.value = false
                                                selectedVolumeStr.value = index.toString()
                                            }
                                        )/**DropdownMenuItem*/
                                    }
                                }
                            }/**DropdownMenu*/
                        }
                    }

                    /**Button send volume*/
                    CloseButton(
                        text = stringResource(R.string.send) + " " + stringResource(R.string.volume),
                        onClick = {
                            model.onSendVolume(selectedVolumeStr.value)
                        }
                    )

                    // This spacer separates the volume section from the boost section. There is no
                    // divider between them.
                    Spacer(modifier = Modifier.height(16.dp))

                    /**Text boost*/
                    Text(
                        text = stringResource(R.string.boost) + " " + value.boost,
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        style = MaterialTheme.typography.bodyLarge
                    )

                    /**Dropdown boost*/
                    Row (
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .background(color = MaterialTheme.colorScheme.background,)
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                shape = RoundedCornerShape(
                                    corner = CornerSize(10.dp)
                                )
                            )
                            .clickable {
                                // This works like the volume row but uses boostMenuExpanded, so
                                // the two menus open and close independently.
                                boostMenuExpanded.value = !boostMenuExpanded.value
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // This shows the pending boost pick from selectedBoostStr. It differs from
                        // value.boost until the model reports an updated boost.
                        Text(
                            text = selectedBoostStr.value,
                            modifier = Modifier
                                .weight(1f)
                                .padding(16.dp),
                            style = MaterialTheme.typography.headlineMedium,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            imageVector = Icons.Default.ArrowDropDown,
                            contentDescription = null
                        )
                        // This box anchors the boost menu the same way the volume box anchors its
                        // menu, at the end of the row.
                        Box (
                            modifier = Modifier.padding(16.dp),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            // Dismissing the boost menu only clears its flag. The selected boost
                            // string stays as it was.
                            DropdownMenu(
                                expanded = boostMenuExpanded.value,
                                onDismissRequest = {
                                    boostMenuExpanded.value = false
                                },
                                modifier = Modifier,
                                containerColor = Color.LightGray
                            ) {
                                // The boost list also has a 300dp cap and its own scroll state,
                                // separate from the volume list's.
                                Column(
                                    modifier = Modifier
                                        .heightIn(max = 300.dp)
                                        .verticalScroll(
                                            rememberScrollState()
                                        ),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ){
                                    // Eleven boost choices, 0 through 10 inclusive, are shown. The
                                    // chosen index becomes the string passed to onSendBoost when
                                    // the boost send button is pressed.
                                    for (index in 0 .. 10){
                                        DropdownMenuItem(
                                            text = {
                                                Text(text = index.toString())
                                            },
                                            onClick = {
                                                boostMenuExpanded.value = false
                                                selectedBoostStr.value = index.toString()
                                            }
                                        )/**DropdownMenuItem*/
                                    }
                                }
                            }/**DropdownMenu*/
                        }
                    }

                    /**Button send boost*/
                    CloseButton(
                        text = stringResource(R.string.send) + " " + stringResource(R.string.boost),
                        onClick = {
                            model.onSendBoost(selectedBoostStr.value)
                        }
                    )


                }

                /**Close button*/
                CloseButton(
                    text = stringResource(R.string.back),
                    onClick = {
                        onCloseButton()
                    }
                )
            }
        }
    }

}
