/*
 * Persists the app's user settings, onboarding flag and sort choice in a Preferences DataStore,
 * and exposes them as flows that read each stored value back with a fixed default when the key is
 * absent. Enum settings are stored by their constant name and read back with valueOf, so the write
 * methods and the read flows must use the same key and the same enum. Writes go through DataStore
 * edit, and each emission of the data flow rebuilds the mapped value. cleanLocal and
 * resetToDefaults both clear the stored preferences, which also resets the onboarding flag and the
 * sort type.
 */
package com.example.blindhelppoints.ui.menu.settings.core

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.example.blindhelppoints.data.utils.networkParamsDataStore
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.menu.settings.model.AppTheme
import com.example.blindhelppoints.ui.menu.settings.model.AttributesOrder
import com.example.blindhelppoints.ui.menu.settings.model.FontSize
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.menu.settings.model.NotificationSettings
import com.example.blindhelppoints.ui.menu.settings.model.RadiusPointsNearby
import com.example.blindhelppoints.ui.menu.settings.model.RepetitionCount
import com.example.blindhelppoints.ui.menu.settings.model.SortTypeValue
import com.example.blindhelppoints.ui.menu.settings.model.VibrationPattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * All reads and writes go through the settingsDataStore and networkParamsDataStore extensions on
 * the given Context, so instances built from any Context share the same stored data.
 */
class SettingsDataStore(private val context: Context) {
    
    /**
     * The string passed to each key constructor is the name the value is stored under, so changing
     * one leaves any value saved under the old name unread.
     */
    companion object {
        // General settings
        private val NAME_TYPE_KEY = booleanPreferencesKey("name_type")
        private val LANGUAGE_KEY = stringPreferencesKey("language")
        private val REPETITION_COUNT_TRANSPORT_KEY = stringPreferencesKey("repetition_transport_count")
        private val REPETITION_COUNT_OBJECT_KEY = stringPreferencesKey("repetition_object_count")
        private val REPETITION_COUNT_LIGHT_KEY = stringPreferencesKey("repetition_light_count")
        private val ATTRIBUTES_ORDER_KEY = stringPreferencesKey("attributes_order")
        private val FONT_SIZE_KEY = stringPreferencesKey("font_size")
        private val THEME_KEY = stringPreferencesKey("app_theme")
        /**
         * Holds a RadiusPointsNearby constant name; when absent, settingsFlow falls back to
         * RADIUS_200.
         */
        private val RADIUS_POINTS_NEARBY = stringPreferencesKey("radius_points_nearby")
		/**
		 * Absent means false, so the proximity sensor setting stays off until updateSettings
		 * writes true.
		 */
		private val PROXIMITY_SENSOR_KEY = booleanPreferencesKey("proximity_sensor")

        // Notification settings
        private val NOTIFICATION_VIBRATION_ENABLED = booleanPreferencesKey("notification_vibration_enabled")
        private val NOTIFICATION_OBJECTS_VIBRATION_PATTERN_KEY = stringPreferencesKey("objects_vibration_pattern")
        private val NOTIFICATION_TRANSPORT_VIBRATION_PATTERN_KEY = stringPreferencesKey("transport_vibration_pattern")
        private val NOTIFICATION_FAVORITE_OBJECTS_VIBRATION_PATTERN_KEY = stringPreferencesKey("favorite_objects_vibration_pattern")
        private val NOTIFICATION_FAVORITE_TRANSPORT_VIBRATION_PATTERN_KEY = stringPreferencesKey("favorite_transport_vibration_pattern")

        // Other settings
        private val IS_FIRST_LAUNCH = booleanPreferencesKey("is_first_launch")
        /**
         * Holds a SortTypeValue constant name, written only by changeSortType.
         */
        private val SORT_TYPE = stringPreferencesKey("sort_type")
    }
    
    /**
     * A missing key reads as true, so a fresh install or any clear of this store reports a first
     * launch until onboardingComplete runs.
     */
    val isFirstLaunchFlow: Flow<Boolean> = context.settingsDataStore.data
        .map { preferences ->
            preferences[IS_FIRST_LAUNCH] ?: true
        }
    
    /**
     * Suspends until the write is stored; after that isFirstLaunchFlow emits false.
     */
    suspend fun onboardingComplete() {
        context.settingsDataStore.edit { preferences ->
            preferences[IS_FIRST_LAUNCH] = false
        }
    }
    
    val sortTypeFlow: Flow<SortTypeValue> = context.settingsDataStore.data
        .map { preferences ->
            val sortTypeName = preferences[SORT_TYPE] ?: SortTypeValue.SIGNAL_DECREASE.name
            // valueOf throws IllegalArgumentException if the stored text is not an exact
            // SortTypeValue constant name, and the exception surfaces in the collector.
            SortTypeValue.valueOf(sortTypeName)
        }
    
    /**
     * Stores the constant name so that sortTypeFlow can turn it back into the enum with valueOf.
     */
    suspend fun changeSortType(sortType: SortTypeValue) {
        context.settingsDataStore.edit { preferences ->
            preferences[SORT_TYPE] = sortType.name
        }
    }
    
    // Delete all data
    fun cleanLocal() {
        // Each clear runs in its own new IO-dispatcher coroutine, so cleanLocal returns before
        // either store is emptied and the two clears finish in no fixed order.
        CoroutineScope(Dispatchers.IO).launch {
            context.networkParamsDataStore.edit { preferences ->
                preferences.clear()
            }
        }
        // Clearing this store also removes IS_FIRST_LAUNCH and SORT_TYPE, so isFirstLaunchFlow
        // emits true again and the sort type reverts to SIGNAL_DECREASE.
        CoroutineScope(Dispatchers.IO).launch {
            context.settingsDataStore.edit { preferences ->
                preferences.clear()
            }
        }
    }
    
    /**
     * Rebuilds the whole AppSettings on every change to the store, including changes to the
     * onboarding and sort keys. With empty preferences it yields RADIUS_200, TOL, RUSSIAN,
     * VERY_SMALL, DEFAULT, vibration on, patterns TEMPLATE_1 for objects and TEMPLATE_2 for
     * transport, ONCE for all three repetition counts, proximity off and short name on. Any stored
     * enum name that valueOf does not recognise throws while mapping.
     */
    val settingsFlow = context.settingsDataStore.data.map { preferences ->
        AppSettings(
            radiusPointsNearby = RadiusPointsNearby.valueOf(
                preferences[RADIUS_POINTS_NEARBY] ?: RadiusPointsNearby.RADIUS_200.name
            ),
            attributesOrder = AttributesOrder.valueOf(
                preferences[ATTRIBUTES_ORDER_KEY] ?: AttributesOrder.TOL.name
            ),
            language = Language.valueOf(
                preferences[LANGUAGE_KEY] ?: Language.RUSSIAN.name
            ),
            fontSize = FontSize.valueOf(
                preferences[FONT_SIZE_KEY] ?: FontSize.VERY_SMALL.name
            ),
            theme = AppTheme.valueOf(
                preferences[THEME_KEY] ?: AppTheme.DEFAULT.name
            ),
            notificationSettings = NotificationSettings(
                vibrationEnabled = preferences[NOTIFICATION_VIBRATION_ENABLED] ?: true,
                objectsVibrationPattern = VibrationPattern.valueOf(
                    preferences[NOTIFICATION_OBJECTS_VIBRATION_PATTERN_KEY]
                        ?: VibrationPattern.TEMPLATE_1.name
                ),
                transportVibrationPattern = VibrationPattern.valueOf(
                    preferences[NOTIFICATION_TRANSPORT_VIBRATION_PATTERN_KEY]
                        ?: VibrationPattern.TEMPLATE_2.name
                ),
                favoriteObjectsVibrationPattern = VibrationPattern.valueOf(
                    preferences[NOTIFICATION_FAVORITE_OBJECTS_VIBRATION_PATTERN_KEY] 
                        ?: VibrationPattern.TEMPLATE_1.name
                ),
                favoriteTransportVibrationPattern = VibrationPattern.valueOf(
                    preferences[NOTIFICATION_FAVORITE_TRANSPORT_VIBRATION_PATTERN_KEY] 
                        ?: VibrationPattern.TEMPLATE_2.name
                ),
                repetitionCountTransport = RepetitionCount.valueOf(
                    preferences[REPETITION_COUNT_TRANSPORT_KEY] ?: RepetitionCount.ONCE.name
                ),
                repetitionCountObject = RepetitionCount.valueOf(
                    preferences[REPETITION_COUNT_OBJECT_KEY] ?: RepetitionCount.ONCE.name
                ),
                repetitionCountLight = RepetitionCount.valueOf(
                    preferences[REPETITION_COUNT_LIGHT_KEY] ?: RepetitionCount.ONCE.name
                )
            ),
	        proximitySensorEnabled = preferences[PROXIMITY_SENSOR_KEY] ?: false,
	        shortNameEnabled = preferences[NAME_TYPE_KEY] ?: true
	        )
    }
    
    /**
     * Writes every field inside one edit, so collectors see the new settings as a single change.
     * The enum fields are stored as names, which matches the valueOf reads in settingsFlow.
     */
    suspend fun updateSettings(settings: AppSettings) {
        context.settingsDataStore.edit { preferences ->
            preferences[RADIUS_POINTS_NEARBY] = settings.radiusPointsNearby.name
            preferences[ATTRIBUTES_ORDER_KEY] = settings.attributesOrder.name
            preferences[LANGUAGE_KEY] = settings.language.name
            preferences[FONT_SIZE_KEY] = settings.fontSize.name
            preferences[THEME_KEY] = settings.theme.name
	        // Booleans are stored directly under their own boolean keys, with no name conversion.
	        preferences[PROXIMITY_SENSOR_KEY] = settings.proximitySensorEnabled
	        preferences[NAME_TYPE_KEY] = settings.shortNameEnabled
	
	        // Notification settings
	        preferences[REPETITION_COUNT_TRANSPORT_KEY] = settings.notificationSettings.repetitionCountTransport.name
	        // The three repetition counts are stored under separate keys and read back separately
	        // in settingsFlow.
	        preferences[REPETITION_COUNT_OBJECT_KEY] = settings.notificationSettings.repetitionCountObject.name
	        preferences[REPETITION_COUNT_LIGHT_KEY] = settings.notificationSettings.repetitionCountLight.name
            preferences[NOTIFICATION_VIBRATION_ENABLED] = settings.notificationSettings.vibrationEnabled
            preferences[NOTIFICATION_OBJECTS_VIBRATION_PATTERN_KEY] = 
                settings.notificationSettings.objectsVibrationPattern.name
            preferences[NOTIFICATION_TRANSPORT_VIBRATION_PATTERN_KEY] = 
                settings.notificationSettings.transportVibrationPattern.name
            preferences[NOTIFICATION_FAVORITE_OBJECTS_VIBRATION_PATTERN_KEY] = 
                settings.notificationSettings.favoriteObjectsVibrationPattern.name
            preferences[NOTIFICATION_FAVORITE_TRANSPORT_VIBRATION_PATTERN_KEY] = 
                settings.notificationSettings.favoriteTransportVibrationPattern.name
        }
    }
    
    /**
     * Clears only the settings store, leaving networkParamsDataStore untouched, and suspends until
     * the clear is stored. After it returns, settingsFlow emits defaults and isFirstLaunchFlow
     * emits true.
     */
    suspend fun resetToDefaults() {
        context.settingsDataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
