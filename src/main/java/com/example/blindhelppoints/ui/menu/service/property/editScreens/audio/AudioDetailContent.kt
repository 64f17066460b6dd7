/*
 * Builds the audio detail screen for one navigation destination: it forms a title from a string
 * resource and the view model's audioOrder, collects the upload state lifecycle-aware, wraps the
 * view model in three action objects plus a navigate-up lambda, and hands all of them to
 * DetailAudioScreen.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.R

internal class AudioDetailContent(
    private val viewModel: ServiceAudioViewModel,
    private val audioNavController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // audioOrder is shown one-based, so an audioOrder of 0 appends 1 to the title and 2
        // appends 3.
        val topTitle = stringResource(R.string.audio_top_bar) + (viewModel.audioOrder + 1)
        // The State object itself is passed on rather than its value, so reads happen inside
        // DetailAudioScreen and collection pauses while the lifecycle is below STARTED.
        val waveField = viewModel.uploadAudioState.collectAsStateWithLifecycle()

        // Each action is remembered per view model instance, so recompositions pass the same
        // objects unless the view model changes.
        val discardWaveform = remember(viewModel) { 
            PlayAudioAction(viewModel)
        }
        val saveWaveform = remember(viewModel) { 
            StopAudioAction(viewModel)
        }
        val previewWaveform = remember(viewModel) { 
            SendMediaAction(viewModel)
        }
        // The Boolean result of navigateUp is dropped
        val returnHierarchy: () -> Unit = remember(audioNavController) {
            { audioNavController.navigateUp() }
        }
        
        DetailAudioScreen(
            title = topTitle,
            viewModel = viewModel,
            stateUpload = waveField,
            onPlayAudio = discardWaveform,
            onStopAudio = saveWaveform,
            onChangeAudio = previewWaveform,
            onCloseButton = returnHierarchy
        )
    }
}
