/*
 * Suspends until the connection event flow emits a point answer with code AUDIO_START_OK, then
 * returns that event.
 */
package com.example.blindhelppoints.ui.home

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

internal suspend fun HomeViewModel.get202Result(): ConnectionEvent {
    // first skips every other event and stops collecting once the match arrives.
    return bluetoothManager.connectEventFlow.first { event ->
        event is ConnectionEvent.PointAnswer && event.code == "AUDIO_START_OK"
    }
}
