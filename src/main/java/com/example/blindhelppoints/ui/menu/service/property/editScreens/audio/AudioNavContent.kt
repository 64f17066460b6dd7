/*
 * Renders the audio-editing destination from the view model's audio load state, showing an error,
 * a loading spinner, or the selectable audio list. Its invoke takes two navigation-host arguments
 * and reads only the view model's state flow. When the list has loaded, tapping an item first
 * selects it in the view model and then pushes the "audio_detail_screen" route on the audio nav
 * controller. Close actions in every state go to the supplied onCloseButton callback.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

class AudioNavContent(
    private val viewModel: ServiceAudioViewModel,
    private val audioNavController: NavHostController,
    private val onCloseButton: () -> Unit
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The state is collected with lifecycle awareness, so collection pauses while the owner is
        // below STARTED, and each new emission recomposes this block.
        val audiosState by viewModel.audiosLoadState.collectAsStateWithLifecycle()
        // Binding the state to s lets the branches smart-cast it and read message or audioList.
        when (val s = audiosState) {
            is AudioListState.Error -> Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SimpleTopBar(stringResource(R.string.change_audio))
                // weight(1f) gives the box all height left between the top bar and the close
                // button, which keeps the button pinned at the bottom while the message stays
                // centred.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.error) + "\n" + s.message,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                CloseButton(stringResource(R.string.cancel), onClick = onCloseButton)
            }
            // Loading is matched by equality rather than is, because it is a single object. It
            // uses the same layout as the error branch, with a spinner in place of the text.
            AudioListState.Loading -> Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SimpleTopBar(stringResource(R.string.change_audio))
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
                CloseButton(stringResource(R.string.cancel), onClick = onCloseButton)
            }
            is AudioListState.Success -> {
                // Order matters in onItemClick: selectAudio(index) updates the view model before
                // the detail route is pushed, so the selection is in place when that screen opens.
                SelectAudioScreen(
                    listAudioState = s.audioList,
                    viewModel = viewModel,
                    onItemClick = { index ->
                        Log.d("SelectAudioScreen", "=== НАЖАТИЕ НА ЯЧЕЙКУ АУДИО $index ===")
                        Log.d("SelectAudioScreen", "Вызываем viewModel.selectAudio($index)")
                        viewModel.selectAudio(index)
                        audioNavController.navigate("audio_detail_screen")
                    },
                    onDeleteAll = viewModel::removeAllAudios,
                    onCloseButton = onCloseButton
                )
            }
        }
    }
}
