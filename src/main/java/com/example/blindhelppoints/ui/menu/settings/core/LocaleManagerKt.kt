/*
 * Returns a context whose resources use the given language. The receiver's configuration is
 * copied, not changed, but the JVM default locale is set for the whole process.
 */
@file:JvmName("LocaleManagerKt")

package com.example.blindhelppoints.ui.menu.settings.core

import android.content.Context
import android.content.res.Configuration
import com.example.blindhelppoints.ui.menu.settings.model.Language
import java.util.Locale

fun Context.createLocalizedContext(language: Language): Context {
    val locale = Locale(language.code)
    Locale.setDefault(locale)

    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)

    return this.createConfigurationContext(configuration)
}
