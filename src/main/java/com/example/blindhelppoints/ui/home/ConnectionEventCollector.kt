/*
 * Reacts to connection events by changing HomeViewModel state in place and emitting point events.
 * Disconnected clears the activated point, the timer, the dialog and the skip count, then reports
 * a status event and turns volume control off. Playing only sets isPlaying. ShowTimer counts
 * skipped events before it starts the timer. An error event equal to Error("busy") is forwarded as
 * a connection error, and every other event is ignored.
 */
package com.example.blindhelppoints.ui.home

import android.util.Log

import com.bignerdranch.android.domain.ConnectionEvent
import com.example.bluetoothmodule.Base.isNosound

import kotlinx.coroutines.flow.FlowCollector

class ConnectionEventCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<ConnectionEvent> {
    override suspend fun emit(event: ConnectionEvent) {
        when (event) {
            ConnectionEvent.Connected -> {}
            ConnectionEvent.Disconnected -> {
                viewModel.activatedPoint = null
                viewModel.isConnected = false
                viewModel.isShowTimer = false
                viewModel.closeDialog()
                // With the count back at zero, the next connection again skips ShowTimer events
                // before a timer appears.
                viewModel.skipTimerCount = 0
                viewModel._pointEventFlow.emit(PointEvent.PointStatusConnected)
                Log.e("HVM 117", "POINT DISCONNECTED")
                viewModel.setVolumeControl(false)
            }
            ConnectionEvent.Playing -> {
                Log.e("HVM 124", "POINT PLAYING")
                viewModel.isPlaying = true
            }

            ConnectionEvent.ShowTimer -> {
                // The timer is shown only once three ShowTimer events have been skipped
                if (viewModel.skipTimerCount >= 3) {
                    viewModel.bluetoothManager.continueSession()
                    // The isShowTimer flag keeps later ShowTimer events from restarting the count;
                    // only Disconnected clears it.
                    if (!viewModel.isShowTimer) {
                        viewModel.startCounting()
                        viewModel.isShowTimer = true
                    }
                    Log.e("HVM 131", "POINT SHOW TIMER")
                } else {
                    // When isNosound is true, the event neither continues the session nor counts
                    // as a skip.
                    if (!isNosound) {
                        viewModel.bluetoothManager.continueSession()
                        viewModel.skipTimerCount++
                        Log.e("HVM 131", "REQ DISC POINT ${viewModel.skipTimerCount}")
                    }
                }
            }

            ConnectionEvent.Error("busy") -> viewModel._pointEventFlow.emit(PointEvent.PointConnectedError)

            else -> {}
        }
    }
}
