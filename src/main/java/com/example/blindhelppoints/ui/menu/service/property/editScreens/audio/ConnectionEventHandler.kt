/*
 * Turns each connection event into view model state changes, covering device error answers,
 * disconnects, timer prompts and playing notices. An error answer sets handleDisconnectEvent
 * before disconnecting. A later Disconnected event then skips its own generic upload error, so the
 * specific error code stays in the upload state. Both the error path and the disconnect path
 * cancel sendJob. The disconnect path also stops playback and clears isDisconnecting.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.util.Log

import com.bignerdranch.android.domain.ConnectionEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ConnectionEventHandler(
    private val viewModel: ServiceAudioViewModel
) : FlowCollector<ConnectionEvent> {
    override suspend fun emit(value: ConnectionEvent) {
                if (value is ConnectionEvent.PointAnswer) {
                    // Codes are compared exactly, and only "419" carries a trailing NUL here, so
                    // "419" without the NUL would not count as an error.
                    if (value.code == "DEVICE_ISNT_CONNECTED"
                        || value.code == "DELETE_ERROR"
                        || value.code == "DEVICE_fail"
                        || value.code == "AUDIO_START_ERR"
                        || value.code == "NOT_ENOUGH_MEMORY"
                        || value.code == "WRONG_MESSAGE"
                        || value.code == "OVERFLOW ERROR"
                        || value.code == "419\u0000"
                    ) {
                        Log.e("ServiceAudioViewModel", "ERROR AUDIO: $value")
                        // Set before disconnect() so the Disconnected branch below does not
                        // replace this error with its own.
                        viewModel.handleDisconnectEvent = true
                        viewModel._uploadAudioState.update {
                            UploadAudioState.Error(value.code)
                        }
                        viewModel.sendJob?.cancel()
                        viewModel.disconnect()
                    }
                }
                if (value is ConnectionEvent.Disconnected) {
                    if (viewModel.handleDisconnectEvent.not()) {
                        // A disconnect is reported as an upload failure only when no code 200 or
                        // Playing event was seen and an audio load state exists. With a null load
                        // state nothing is reported.
                        if (viewModel.wasCode200Received.not() && viewModel._audiosLoadState.value != null) {
                            viewModel._uploadAudioState.update {
                                UploadAudioState.Error("ТОЧКА ОТКЛЮЧЕНА")
                            }
                        }
                    }
                    viewModel._audioPlayingState.update {
                        AudioPlayingState.Stopped
                    }
                    viewModel.isDisconnecting = false
                    viewModel.sendJob?.cancel()
                }
                // Keeps the session going whenever the device asks to show a timer.
                if (value is ConnectionEvent.ShowTimer) { viewModel.bluetoothManager.continueSession() }

                if (value is ConnectionEvent.Playing) {
                    Log.d("ServiceAudioViewModel", "Получен код 200 (Playing), устанавливаем флаг")
                    viewModel.wasCode200Received = true
                }

            }
        }
