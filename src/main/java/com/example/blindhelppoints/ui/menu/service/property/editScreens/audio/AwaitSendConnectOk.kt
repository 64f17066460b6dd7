/*
 * Suspends until a point answer with code CONNECT_OK arrives on the connect event flow, the same
 * match awaitConnectOk makes, and returns that event.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

internal suspend fun ServiceAudioViewModel.awaitSendConnectOk(): ConnectionEvent {
    return bluetoothManager.connectEventFlow.first {
        it is ConnectionEvent.PointAnswer && it.code == "CONNECT_OK"
    }
}
