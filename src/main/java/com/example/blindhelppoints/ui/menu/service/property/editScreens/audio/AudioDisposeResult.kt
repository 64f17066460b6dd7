/*
 * Ends the audio screen's device connection when the surrounding DisposableEffect is disposed,
 * logging a debug line under the Audio tag before calling viewModel.disconnect.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult

internal class AudioDisposeResult(
    private val viewModel: ServiceAudioViewModel
) : DisposableEffectResult {

    override fun dispose() {

        Log.d("Audio", "Экран аудио уничтожается, отключаем устройство")
        viewModel.disconnect()


    }

}
