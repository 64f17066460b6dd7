/*
 * Same wait as awaitConnectEvent, through isGetConnectEvent: returns the first CONNECT_OK point
 * answer from connectEventFlow.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

suspend fun ServiceAudioViewModel.awaitGetConnectEvent(): ConnectionEvent =
    bluetoothManager.connectEventFlow.first {
        isGetConnectEvent(it)
    }
