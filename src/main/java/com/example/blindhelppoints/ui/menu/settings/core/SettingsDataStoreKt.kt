/*
 * Declares the preferences DataStore kept in the file "settings". A top-level delegate gives a
 * single instance, because the library allows only one active DataStore per file.
 */
@file:JvmName("SettingsDataStoreKt")

package com.example.blindhelppoints.ui.menu.settings.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.settingsDataStore: DataStore<Preferences>
        by preferencesDataStore(name = "settings")
