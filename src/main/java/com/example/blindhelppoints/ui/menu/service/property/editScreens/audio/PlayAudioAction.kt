/*
 * Wraps the view model's playAudio call in a plain no-argument function.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

class PlayAudioAction(private val viewModel: ServiceAudioViewModel): () -> Unit {
    override fun invoke() {
        viewModel.playAudio()
    }
}
