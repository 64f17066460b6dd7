/*
 * Pairs each repetition choice with a title and a count. Ordinal differs from value: ONCE has
 * ordinal 0 but value 1.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R

enum class RepetitionCount(val titleRes: Int, val value: Int) {
    ONCE(R.string.repetition_count_once, value = 1),
    TWICE(R.string.repetition_count_twice, value = 2),
    NONE(R.string.without_sound,value = 0)
}
