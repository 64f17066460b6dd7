/*
 * Suspends until the connect event flow emits a point answer with code CONNECT_OK and returns it,
 * throwing NoSuchElementException if the flow completes first.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

internal suspend fun ServiceAudioViewModel.awaitConnectOk(): ConnectionEvent {
    return bluetoothManager.connectEventFlow.first {
        it is ConnectionEvent.PointAnswer && it.code == "CONNECT_OK"
    }
}
