/*
 * Wraps the view model's stopAudio call in a plain no-argument function.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

class StopAudioAction(private val viewModel: ServiceAudioViewModel): () -> Unit {
    override fun invoke() {
        viewModel.stopAudio()
    }
}
