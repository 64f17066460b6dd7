package com.example.blindhelppoints.data.utils

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject

/**
 * Gives this install its own id, which the server uses to tell one user's complaints from another's.
 */
class DeviceHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val prefs = context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE)

    /**
     * Made on first use and kept in SharedPreferences, so it stays the same until the app's data is
     * cleared or the app is removed.
     */
    fun getDeviceUUID(): String {
        return prefs.getString("device_uuid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("device_uuid", it).apply()
        }
    }
}
