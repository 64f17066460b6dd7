/*
 * Text-size choices running from VERY_SMALL up to HUGE, each paired with the string resource ID of
 * its title.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R

enum class FontSize(
    val titleRes: Int
) {
    VERY_SMALL(R.string.font_size_very_small),
    SMALL(R.string.font_size_small),
    SYSTEM(R.string.font_size_system),
    LARGE(R.string.font_size_large),
    VERY_LARGE(R.string.font_size_very_large),
    HUGE(R.string.font_size_huge)
}
