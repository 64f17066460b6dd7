/*
 * Adapts the view model's sendMedia to a two-argument function, passing the audio Uri and Context
 * through unchanged.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.content.Context
import android.net.Uri

class SendMediaAction(private val viewModel: ServiceAudioViewModel): (Uri, Context) -> Unit {
    override fun invoke(audio: Uri, context: Context) {
        viewModel.sendMedia(audio, context)
    }
}
