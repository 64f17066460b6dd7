/*
 * Suspends until connectEventFlow emits an AUDIO_START_OK point answer and returns it, with no
 * timeout of its own.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

suspend fun ServiceAudioViewModel.awaitPlayingOkEvent(): ConnectionEvent =
    bluetoothManager.connectEventFlow.first {
        isPlayingOkEvent(it)
    }
