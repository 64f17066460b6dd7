/*
 * Suspends until the Bluetooth manager emits a Connected event, returning it; first stops
 * collecting after that match.
 */
package com.example.blindhelppoints.ui.home

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

internal suspend fun awaitConnectedEvent(viewModel: HomeViewModel): ConnectionEvent {
    return viewModel.bluetoothManager.connectEventFlow
        .first { it is ConnectionEvent.Connected }
}
