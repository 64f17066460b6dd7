package com.example.blindhelppoints.data.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The top-level delegate keeps one DataStore per process for "network_prefs".
 */
val Context.networkParamsDataStore: DataStore<Preferences> by preferencesDataStore(name = "network_prefs")
