/*
 * Lists the sort orders as ascending and descending pairs for signal, floor and time. Each entry
 * carries only a display title resource.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R

enum class SortTypeValue(val titleRes: Int){
    SIGNAL_INCREASE(R.string.signal_increase),
    SIGNAL_DECREASE(R.string.signal_decrease),
    FLOOR_INCREASE(R.string.floor_increase),
    FLOOR_DECREASE(R.string.floor_decrease),
    TIME_INCREASE(R.string.time_increase),
    TIME_DECREASE(R.string.time_decrease)
}
