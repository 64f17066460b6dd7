/*
 * Supported interface languages. code is the tag that createLocalizedContext passes to Locale.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R

enum class Language(val titleRes: Int, val code: String) {
    RUSSIAN(R.string.language_rus, "ru"),
    ENGLISH(R.string.language_english, "en"),
    BELORUSSIAN(R.string.language_bel, "be")
}
