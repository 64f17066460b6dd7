/*
 * Suspends until an AUDIO_START_OK point answer arrives on the connection event flow and returns
 * it, ignoring other events.
 */
package com.example.blindhelppoints.ui.home

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

internal suspend fun HomeViewModel.get202ResultSecond(): ConnectionEvent {
    // If the flow completes without a match, first throws NoSuchElementException.
    val message = bluetoothManager.connectEventFlow.first { event ->
        event is ConnectionEvent.PointAnswer && event.code == "AUDIO_START_OK"
    }
    return message
}
