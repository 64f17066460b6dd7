/*
 * Suspends until connectEventFlow emits a CONNECT_OK point answer and returns it; first then stops
 * collecting.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

suspend fun ServiceAudioViewModel.awaitConnectEvent(): ConnectionEvent =
    bluetoothManager.connectEventFlow.first {
        isConnectedEvent(it)
    }
