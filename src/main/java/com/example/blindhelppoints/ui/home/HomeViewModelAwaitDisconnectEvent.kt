/*
 * Suspends until the Bluetooth connection flow emits Disconnected and returns that event; other
 * events are skipped.
 */
package com.example.blindhelppoints.ui.home

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

internal suspend fun awaitDisconnectEvent(viewModel: HomeViewModel): ConnectionEvent {
    return viewModel.bluetoothManager.connectEventFlow
        .first { it is ConnectionEvent.Disconnected }
}
