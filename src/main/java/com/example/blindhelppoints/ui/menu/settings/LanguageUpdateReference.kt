/*
 * Adapts the view model's language update into a (Language) -> Unit function that forwards each
 * chosen language unchanged.
 */
package com.example.blindhelppoints.ui.menu.settings

import com.example.blindhelppoints.ui.menu.settings.model.Language

class LanguageUpdateReference(private val viewModel: SettingsViewModel): (Language) -> Unit {
    override fun invoke(language: Language) {
        viewModel.updateLanguage(language)
    }
}
