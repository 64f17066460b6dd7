/*
 * Suspends until the connect event flow emits a point answer with code DELETE_OK and returns it,
 * throwing NoSuchElementException if the flow completes first.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

internal suspend fun ServiceAudioViewModel.awaitDeleteOk(): ConnectionEvent {
    return bluetoothManager.connectEventFlow.first {
        it is ConnectionEvent.PointAnswer && it.code == "DELETE_OK"
    }
}
