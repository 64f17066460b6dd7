/*
 * Undoes the detail screen's side state on disposal: it lets the screen sleep again, calls
 * cancelSend on the view model and resets the shared isNosound flag from the Bluetooth module to
 * false.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import com.example.bluetoothmodule.Base.isNosound

internal class DetailAudioDisposeResult(
    private val view: View,
    private val viewModel: ServiceAudioViewModel
) : DisposableEffectResult {

    override fun dispose() {
        view.keepScreenOn = false
        viewModel.cancelSend()
        isNosound = false
    }
}
