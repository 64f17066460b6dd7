/*
 * Defines the selectable vibration templates. Each has a title, a timing array and an amplitude
 * array of the same length, where index i of one matches index i of the other.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R

/**
 * Even positions have nonzero amplitude and odd positions zero, so every pattern alternates pulse
 * and pause.
 */
enum class VibrationPattern(val titleRes: Int,
                            val pattern: LongArray = longArrayOf(100, 200, 100, 200),
                            val amplitude :IntArray = intArrayOf(80, 0, 80, 0)) {
    /**
     * Uses both defaults: 100 at amplitude 80, then 200 at 0, repeated once, for a total of 600.
     */
    TEMPLATE_1(
        titleRes = R.string.sample_one,
    ),
    TEMPLATE_2(
        titleRes = R.string.sample_two,
       pattern= longArrayOf(300, 70, 200, 70),
        amplitude = intArrayOf(255, 0, 255, 0)
    ),

    TEMPLATE_3(
        titleRes = R.string.sample_three,
        pattern = longArrayOf(70, 70, 70, 70),
        amplitude = intArrayOf(255, 0, 255, 0)
    ),
    TEMPLATE_4(
        titleRes = R.string.sample_four,
        pattern = longArrayOf(100, 50, 100, 50, 100, 50, 100, 50),
        amplitude = intArrayOf(200, 0, 200, 0, 200, 0, 200, 0)
    ),
    TEMPLATE_5(
        titleRes = R.string.sample_five,
        pattern = longArrayOf(50, 25, 50, 25, 50, 25, 50, 100),
        amplitude = intArrayOf(100, 0, 100, 0, 100, 0, 100, 0)
    ),
    TEMPLATE_6(
        titleRes = R.string.sample_six,
        pattern = longArrayOf(20, 10, 20, 10, 20, 10),
        amplitude = intArrayOf(100, 0, 100, 0, 100, 0)
    )
}
