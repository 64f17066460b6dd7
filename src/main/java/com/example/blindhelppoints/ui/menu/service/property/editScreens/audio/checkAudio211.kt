/*
 * Waits up to eight seconds for the 211 answer, sets the audio list state from the outcome, then
 * disconnects and cancels fetchJob.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.util.Log
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

suspend fun checkAudio211(viewModel: ServiceAudioViewModel) {
    val met211 = withTimeoutOrNull(8_000) {
        viewModel.awaitWait211()
    }
    // A null from the timeout or from awaitWait211 keeps handledList as the shown list.
    if (met211 == null) {
        viewModel._audiosLoadState.update { AudioListState.Success(viewModel.handledList) }
    } else {
        Log.d("ServiceAudioViewModel", "Получен ответ 211")
        // Four empty audio slots
        viewModel._audiosLoadState.update {
            AudioListState.Success(List(4) { null })
        }
        Log.d(
            "ServiceAudioViewModel",
            "Инициализировано состояние аудио: ${viewModel._audiosLoadState.value}"
        )
    }
    Log.d("AVM", "211 ne prishel, disconnect")
    // Runs after both branches, so the connection is closed once the check ends.
    viewModel.disconnect()
    viewModel.fetchJob?.cancel()
}
