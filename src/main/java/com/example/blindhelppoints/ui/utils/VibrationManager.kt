package com.example.blindhelppoints.ui.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.example.blindhelppoints.ui.menu.settings.model.VibrationPattern

/**
 * Plays a VibrationPattern once on the device's vibrator.
 */
class VibrationManager(context: Context) {

    private val vibrator: Vibrator =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

    fun vibrate(pattern: VibrationPattern) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Step i lasts pattern[i] ms at amplitude[i]; -1 plays the waveform once.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern.pattern, pattern.amplitude, -1))
        } else {
            // The old API starts with a pause, so a 0 ms pause goes first and the steps keep their
            // on/off order; amplitudes are not supported there.
            @Suppress("DEPRECATION")
            vibrator.vibrate(longArrayOf(0) + pattern.pattern, -1)
        }
    }
}
