/*
 * One AudioFocusRequest is built at construction and used for both request and release, so the two
 * calls match. No focus-change listener is set, so this class is not told about later focus loss.
 */
package com.example.blindhelppoints.ui.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Audio focus through AudioFocusRequest, for Android 8.0 and later.
 */
@RequiresApi(Build.VERSION_CODES.O)
class AudioFocusHelperOreo(context: Context) : AudioFocusHelper {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        .build()

    /**
     * Returns true only for a granted request; any other result gives false.
     */
    override fun requestFocus(): Boolean =
        audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    override fun abandonFocus() {
        // Releases the same request object that was requested above.
        audioManager.abandonAudioFocusRequest(focusRequest)
    }
}
