package com.example.blindhelppoints.ui.utils

import android.content.Context
import android.media.AudioManager

/**
 * Audio focus through the stream-based calls, for Android before 8.0.
 */
@Suppress("DEPRECATION")
class AudioFocusHelperLegacy(context: Context) : AudioFocusHelper {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // The same listener must be passed to abandonAudioFocus to release this request.
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { }

    override fun requestFocus(): Boolean =
        audioManager.requestAudioFocus(
            focusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    override fun abandonFocus() {
        audioManager.abandonAudioFocus(focusChangeListener)
    }
}
