package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

internal class AudioLoadWithTimeout(
    private val viewModel: ServiceAudioViewModel
) {
    /**
     * fetchAudio always runs, whether the disconnect arrived or the 2000 ms wait expired.
     */
    suspend fun loadWithTimeout() {
        // Wait up to 2 s for a disconnect before fetching the audio list
        withTimeoutOrNull(2000L) {
            viewModel.bluetoothManager.connectEventFlow.first {
                it is ConnectionEvent.Disconnected
            }
        }
        viewModel.fetchAudio()
    }
}
