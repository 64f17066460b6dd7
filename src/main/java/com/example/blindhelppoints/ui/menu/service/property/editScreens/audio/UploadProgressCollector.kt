/*
 * Turns connection events into Processing states on the view model's shared upload state and
 * ignores every other event. It writes _uploadAudioState directly, so it must be given the view
 * model whose state the screen observes.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class UploadProgressCollector(
    private val viewModel: ServiceAudioViewModel
) : FlowCollector<ConnectionEvent> {
    override suspend fun emit(event: ConnectionEvent) {
        when (event) {
            is ConnectionEvent.UploadProgress -> {
                viewModel._uploadAudioState.update {
                    UploadAudioState.Processing(
                        process = event.progress
                    )
                }
            }
            is ConnectionEvent.PointAnswer -> {
                // Completion is marked only by this exact answer code, which sets progress to 1f.
                // Any other PointAnswer leaves the state unchanged.
                if (event.code == "UPLOAD_END_OK"){
                    viewModel._uploadAudioState.update {
                        UploadAudioState.Processing(
                            process = 1f
                        )
                    }
                }
            }

            else -> {}
        }
    }

}
