package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

/**
 * Suspends until an event passes isGet211Event; throws NoSuchElementException if the flow
 * completes first.
 */
internal suspend fun ServiceAudioViewModel.awaitConnectEvent211(): ConnectionEvent {
    return bluetoothManager.connectEventFlow.first(::isGet211Event)
}
