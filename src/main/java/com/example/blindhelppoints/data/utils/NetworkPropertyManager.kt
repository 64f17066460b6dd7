/*
 * Persists an access token, a last-update timestamp and a set of five ticket connection values,
 * all as strings, in a Preferences DataStore named network_prefs. Save and clear methods launch
 * their edit on a private IO scope and return the Job at once, so the caller does not wait for the
 * write. Read methods suspend on the IO dispatcher and take the current snapshot. Each method
 * catches exceptions and logs them under the DataStore tag, and reads then return null, so a
 * failed read looks the same as a missing value.
 */
package com.example.blindhelppoints.data.utils

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Declared at top level so the delegate gives one DataStore per process for this file name, since
 * DataStore does not allow two active instances on the same file.
 */
val Context.networkParamsDataStore: DataStore<Preferences> by preferencesDataStore(name = "network_prefs")

class NetworkPropertyManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val dataStore: DataStore<Preferences> = context.networkParamsDataStore
    // This scope is not tied to any lifecycle and nothing here cancels it, so launched writes keep
    // running after the caller's own scope ends.
    private val ioScope = CoroutineScope(Dispatchers.IO)

    // Общие ключи для всех данных
    private object Keys {
        // Connection params keys
        val TIMESTAMP_TICKET = stringPreferencesKey("ticket_timestamp")
        val QUEUE_SERVICE_ID = stringPreferencesKey("queue_service_id")
        val MAC_ADDRESS_POINT_TICKET = stringPreferencesKey("mac_address_point_ticket")
        val CLIENT_ID = stringPreferencesKey("client_id")
        val TICKET_NUMBER = stringPreferencesKey("ticket_number")

        // LastTimeUpdate key
        val BASE_UPDATED_TIME = stringPreferencesKey("base_last_updated")


        // Token key
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
    }

    // TOKEN methods
    fun saveToken(token: String) = ioScope.launch {
        // Because the write runs in a launched coroutine, a getToken call made right after
        // saveToken may still see the old value unless the returned Job is joined first.
        try {
            dataStore.edit { it[Keys.ACCESS_TOKEN] = token }
            Log.d("DataStore", "Token saved")
        } catch (e: Exception) {
            Log.e("DataStore", "Save token error", e)
        }
    }

    suspend fun getToken(): String? = withContext(Dispatchers.IO) {
        try {
            // firstOrNull reads only the current preferences snapshot; a missing key maps to null.
            dataStore.data.map { it[Keys.ACCESS_TOKEN] }.firstOrNull()
        } catch (e: Exception) {
            Log.e("DataStore", "Get token error", e)
            null
        }
    }

    fun clearToken() = ioScope.launch {
        try {
            dataStore.edit { it.remove(Keys.ACCESS_TOKEN) }
        } catch (e: Exception) {
            Log.e("DataStore", "Clear token error", e)
        }
    }


    // TimeUpdate methods
    suspend fun saveLastTimeUpdate() = withContext(Dispatchers.IO) {
        try {
            // Both branches pin the zone to GMT+3, so the stored string carries a +03:00 offset
            // whatever the device's own zone is.
            val formatter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            } else {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
            }.apply {
                timeZone = TimeZone.getTimeZone("GMT+3")
            }

            var formattedDate = formatter.format(Date())

            // Older APIs lack the XXX pattern, so turn "+0300" into "+03:00" by hand
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N &&
                formattedDate.length >= 5) {
                // For example, a string ending in "+0300" is split before its last two characters
                // into "+03" and "00" and rejoined as "+03:00".
                formattedDate = formattedDate.substring(0, formattedDate.length - 2) +
                        ":" +
                        formattedDate.substring(formattedDate.length - 2)
            }

            dataStore.edit { it[Keys.BASE_UPDATED_TIME] = formattedDate }
        } catch (e: Exception) {
            Log.e("DataStore", "Save time error", e)
        }
    }

    suspend fun getLastTimeUpdate(): String? = withContext(Dispatchers.IO) {
        try {
            dataStore.data.map { it[Keys.BASE_UPDATED_TIME] }.firstOrNull()
        } catch (e: Exception) {
            Log.e("DataStore", "Get time error", e)
            null
        }
    }

    fun clearLastTimeUpdate() = ioScope.launch {
        try {
            dataStore.edit { it.remove(Keys.BASE_UPDATED_TIME) }
        } catch (e: Exception) {
            Log.e("DataStore", "Clear time error", e)
        }
    }

    // ConnectionParams methods
    fun saveConnectionParams(
        timestampTicket: Long,
        queueServiceId: String,
        macAddress: String,
        clientId: String,
        ticketNumber: String
    ) = ioScope.launch {
        try {
            // All five values are written in one edit, so they are stored together.
            dataStore.edit {
                // The Long is kept as its decimal text, so 42 is stored as "42" and
                // getConnectionParams returns it in that form.
                it[Keys.TIMESTAMP_TICKET] = timestampTicket.toString()
                it[Keys.QUEUE_SERVICE_ID] = queueServiceId
                it[Keys.MAC_ADDRESS_POINT_TICKET] = macAddress
                it[Keys.CLIENT_ID] = clientId
                it[Keys.TICKET_NUMBER] = ticketNumber
            }
            Log.d("DataStore", "Connection params saved")
        } catch (e: Exception) {
            Log.e("DataStore", "Save connection params error", e)
        }
    }

    suspend fun getConnectionParams(): List<String>? = withContext(Dispatchers.IO) {
        try {
            val prefs = dataStore.data.first()
            val timestamp = prefs[Keys.TIMESTAMP_TICKET]
            val serviceId = prefs[Keys.QUEUE_SERVICE_ID]
            val macAddress = prefs[Keys.MAC_ADDRESS_POINT_TICKET]
            val clientId = prefs[Keys.CLIENT_ID]
            val ticketNumber = prefs[Keys.TICKET_NUMBER]

            // The list is returned only when all five keys are present; if any one is missing, the
            // result is null rather than a partial list.
            if (timestamp != null && serviceId != null && macAddress != null &&
                clientId != null && ticketNumber != null) {
                // The order is fixed: timestamp, service id, MAC address, client id, ticket
                // number.
                listOf(timestamp, serviceId, macAddress, clientId, ticketNumber)
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("DataStore", "Get connection params error", e)
            null
        }
    }

    fun clearConnectionParams() = ioScope.launch {
        try {
            // Removing all five keys in one edit matches the all-or-nothing read in
            // getConnectionParams.
            dataStore.edit {
                it.remove(Keys.TIMESTAMP_TICKET)
                it.remove(Keys.QUEUE_SERVICE_ID)
                it.remove(Keys.MAC_ADDRESS_POINT_TICKET)
                it.remove(Keys.CLIENT_ID)
                it.remove(Keys.TICKET_NUMBER)
            }
        } catch (e: Exception) {
            Log.e("DataStore", "Clear connection params error", e)
        }
    }

}
