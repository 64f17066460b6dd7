package com.example.blindhelppoints.ui.utils

import android.media.AudioManager
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media.VolumeProviderCompat
import com.example.blindhelppoints.ui.home.HomeViewModel

/** Composable function to manage MediaSessionCompat lifecycle **/
@Composable
fun VolumeControlHandler(viewModel: HomeViewModel) {
    val context = LocalContext.current

    // 1. Create and hold a single instance of the audio focus helper.
    val audioFocusHelper = remember(context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusHelperOreo(context)
        } else {
            AudioFocusHelperLegacy(context)
        }
    }

    // 2. Create VolumeProviderCompat and MediaSessionCompat and keep them as a single instance.
    //    The session should NOT be set active here; that will be managed by the effect below.
    val mediaSession = remember(context, viewModel) {
        // Absolute range 0..100 starting at 50. The current volume is never updated here, so it
        // stays at 50 and the provider still gets both raise and lower.
        val volumeProvider = object : VolumeProviderCompat(
            VOLUME_CONTROL_ABSOLUTE, 100, 50
        ) {
            override fun onAdjustVolume(direction: Int) {
                // The provider lives as long as the session, so presses made while control is off
                // are dropped here.
                if (viewModel.isVolumeControlActive.value) {
                    when (direction) {
                        AudioManager.ADJUST_RAISE -> viewModel.onVolumeUp()
                        AudioManager.ADJUST_LOWER -> viewModel.onVolumeDown()
                    }
                }
            }
        }

        MediaSessionCompat(context, "MyVolumeControlSession").apply {
            // While the session is active, volume keys reach volumeProvider instead of changing
            // stream volume.
            setPlaybackToRemote(volumeProvider)
            setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, -1, 1.0f)
                    .build()
            )
            // DO NOT call isActive = true here.
        }
    }

    // 3. Observe the volume control state from the ViewModel, lifecycle-aware.
    val isVolumeControlActive = viewModel.isVolumeControlActive.collectAsStateWithLifecycle()

    // 4. Use LaunchedEffect to manage the side-effects (activating/deactivating the session)
    //    based on changes in the isVolumeControlActive state.
    LaunchedEffect(isVolumeControlActive.value, mediaSession, audioFocusHelper) {
        if (isVolumeControlActive.value) {
            // If focus is denied the session stays inactive, and volume keys keep changing stream
            // volume.
            if (audioFocusHelper.requestFocus()) {
                mediaSession.isActive = true // Activate the session here.
            }
        } else {
            // The session is deactivated before focus is released, so keys stop reaching the
            // provider first.
            mediaSession.isActive = false
            audioFocusHelper.abandonFocus()
        }
    }

    // 5. Use DisposableEffect for the final cleanup when the composable leaves the composition.
    DisposableEffect(Unit) { // Keyed to Unit to run only once on disposal
        onDispose {
            Log.d("MediaSession", "Releasing MediaSession and abandoning audio focus")
            audioFocusHelper.abandonFocus()
            // Once released, the session cannot be used again; a later composition builds a new
            // one through remember.
            mediaSession.release()
        }
    }
}
