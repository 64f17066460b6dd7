/*
 * Suspends until the connection event flow emits a point answer with code "211" plus a trailing
 * NUL, then returns that event, without timeout.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

import kotlinx.coroutines.flow.first

internal class Code211Waiter(
    private val viewModel: ServiceAudioViewModel
) {
    suspend fun awaitCode211(): ConnectionEvent {
        return viewModel.bluetoothManager.connectEventFlow.first {
            it is ConnectionEvent.PointAnswer && it.code == "211\u0000"
        }
    }
}
