/*
 * Reads the current locale from the context's resources. Switches the app language by setting the
 * JVM default locale and rewriting the resources configuration in place.
 */
package com.example.blindhelppoints.ui.menu.settings.core

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.example.blindhelppoints.ui.menu.settings.model.Language
import java.util.Locale

class LocaleManager(private val context: Context) {
    @Suppress("DEPRECATION")
    val currentLocale: Locale
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the configuration holds a locale list, and the first entry is the
            // primary locale.
            context.resources.configuration.locales[0]!!
        } else {
            context.resources.configuration.locale!!
        }

    fun setLocale(language: Language) {
        // The when covers every Language constant, so a new constant fails to compile until it is
        // mapped here. These tags match Language.code.
        val locale = when (language) {
            Language.ENGLISH -> Locale("en")
            Language.RUSSIAN -> Locale("ru")
            Language.BELORUSSIAN -> Locale("be")
        }
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        context.createConfigurationContext(config)

        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
