/*
 * Suspends the caller until the Bluetooth manager reports a CONNECT_OK point answer, then returns
 * that event.
 */
package com.example.blindhelppoints.ui.home

import com.bignerdranch.android.domain.ConnectionEvent
import kotlinx.coroutines.flow.first

internal suspend fun awaitConnectOkEvent(viewModel: HomeViewModel): ConnectionEvent {
    return viewModel.bluetoothManager.connectEventFlow
        .first { it is ConnectionEvent.PointAnswer && it.code == "CONNECT_OK" }
}
