/*
 * Exposes stored app settings to the UI as observable state and turns UI choices into writes to
 * SettingsDataStore. Reads come from the store's flows, which are turned into StateFlows in
 * viewModelScope. Most update methods take the latest full AppSettings with first(), copy it with
 * one field changed, and write the whole object back. Vibration-pattern updates also play the
 * chosen pattern at once, and the onboarding dialog flag is Compose state seeded a single time
 * from the first-launch flow.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.blindhelppoints.ui.menu.settings.core.SettingsDataStore
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.menu.settings.model.AppTheme
import com.example.blindhelppoints.ui.menu.settings.model.AttributesOrder
import com.example.blindhelppoints.ui.menu.settings.model.FontSize
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.menu.settings.model.RadiusPointsNearby
import com.example.blindhelppoints.ui.menu.settings.model.RepetitionCount
import com.example.blindhelppoints.ui.menu.settings.model.SortTypeValue
import com.example.blindhelppoints.ui.menu.settings.model.VibrationPattern
import com.example.blindhelppoints.ui.utils.VibrationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel constructor(
    private val settingsDataStore: SettingsDataStore,
    private val vibrationManager: VibrationManager
) : ViewModel() {

    /**
     * Holds true until the init coroutine reads the stored first-launch value, so the UI sees true
     * during that gap even on later launches.
     */
    val showOnboardingDialog: MutableState<Boolean> = mutableStateOf(true)

    init {
        viewModelScope.launch {
            // first() takes one value and stops collecting, so later changes to the stored flag do
            // not update this state; only closeOnboardingDialog changes it afterwards.
            showOnboardingDialog.value = settingsDataStore.isFirstLaunchFlow.first()
        }
    }

    /**
     * Only records completion in the store; it does not touch showOnboardingDialog, so hiding the
     * dialog in this session needs a separate closeOnboardingDialog call.
     */
    fun completeOnboarding() {
        viewModelScope.launch {
            settingsDataStore.onboardingComplete()
        }
    }
    fun closeOnboardingDialog() {
        showOnboardingDialog.value = false
    }

    /**
     * Eagerly starts collecting when the ViewModel is built and keeps collecting for its whole
     * lifetime, so SIGNAL_INCREASE is seen only until the store's first emission.
     */
    val sortType: StateFlow<SortTypeValue> = settingsDataStore.sortTypeFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = SortTypeValue.SIGNAL_INCREASE
        )

    /**
     * Writes through the store's own sort-type method rather than updateSettings, and sortType
     * changes only when sortTypeFlow emits the new value.
     */
    fun changeSortType(sortType: SortTypeValue) {
        viewModelScope.launch {
            settingsDataStore.changeSortType(sortType)
        }
    }


    /**
     * Starts true and is set to false by the onEach below on the first emission of settingsFlow;
     * nothing sets it back to true.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * WhileSubscribed(5000) collects the store only while something observes settings, and stops 5
     * seconds after the last observer leaves. Because the onEach only runs during that collection,
     * isLoading stays true until some observer subscribes to settings. When a new observer
     * subscribes after a stop, the store emits again and isLoading is set to false once more.
     */
    val settings: StateFlow<AppSettings> = settingsDataStore.settingsFlow
        .onEach { _isLoading.value = false }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AppSettings()
    )

    fun updateLanguage(language: Language) {
        viewModelScope.launch {
            // Reads settingsFlow directly instead of the settings StateFlow, because with no
            // subscriber that StateFlow may still hold the default AppSettings(). Writing a copy
            // of that default would overwrite the stored values.
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(currentSettings.copy(language = language))
            // The locale is applied only after the write finishes. forLanguageTags parses
            // language.code as a comma-separated list of language tags.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language.code))
        }
    }

    fun updateAttributesOrder(order: AttributesOrder) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(currentSettings.copy(attributesOrder = order))
        }
    }

    fun updateFontSize(size: FontSize) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(currentSettings.copy(fontSize = size))
        }
    }

    fun updateTheme(theme: AppTheme) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(currentSettings.copy(theme = theme))
        }
    }

    fun toggleProximitySensor(enabled: Boolean) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(currentSettings.copy(proximitySensorEnabled = enabled))
        }
    }

    fun toggleShortName(enabled: Boolean) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(currentSettings.copy(shortNameEnabled = enabled))
        }
    }

    /**
     * Delegates the reset entirely to the store; settings picks up the defaults when settingsFlow
     * emits them.
     */
    fun resetToDefaults() {
        viewModelScope.launch {
            settingsDataStore.resetToDefaults()
        }
    }

    fun updateRadiusPointsNearby(radiusPointsNearby: RadiusPointsNearby) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(currentSettings.copy(radiusPointsNearby = radiusPointsNearby))
        }
    }

    /**
     * The nested copy replaces only repetitionCountTransport and keeps every other
     * notificationSettings field as it was read. The other notification updates below follow the
     * same pattern.
     */
    fun updateRepetitionCountTransport(count: RepetitionCount) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(
                currentSettings.copy(
                    notificationSettings = currentSettings.notificationSettings.copy(
                        repetitionCountTransport = count
                    )
                )
            )
        }
    }

    fun updateRepetitionCountObject(count: RepetitionCount) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(
                currentSettings.copy(
                    notificationSettings = currentSettings.notificationSettings.copy(
                        repetitionCountObject = count
                    )
                )
            )
        }
    }

    fun updateRepetitionCountLight(count: RepetitionCount) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(
                currentSettings.copy(
                    notificationSettings = currentSettings.notificationSettings.copy(
                        repetitionCountLight = count
                    )
                )
            )
        }
    }

    fun toggleVibrationEnabled(enabled: Boolean) {
        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(
                currentSettings.copy(
                    notificationSettings = currentSettings.notificationSettings.copy(
                        vibrationEnabled = enabled
                    )
                )
            )
        }
    }

    /**
     * vibrate runs synchronously on the caller's thread before the coroutine starts. The user
     * therefore feels the pattern even if the store write is delayed or fails. The same order
     * holds in the three pattern updates below.
     */
    fun updateObjectsVibrationPattern(pattern: VibrationPattern) {
        vibrationManager.vibrate(pattern)

        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(
                currentSettings.copy(
                    notificationSettings = currentSettings.notificationSettings.copy(
                        objectsVibrationPattern = pattern
                    )
                )
            )
        }
    }

    fun updateTransportVibrationPattern(pattern: VibrationPattern) {
        vibrationManager.vibrate(pattern)

        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(
                currentSettings.copy(
                    notificationSettings = currentSettings.notificationSettings.copy(
                        transportVibrationPattern = pattern
                    )
                )
            )
        }
    }

    /**
     * Plays the pattern, then stores it as favoriteObjectsVibrationPattern while keeping the other
     * notification fields.
     */
    fun updateFavoriteObjectsVibrationPattern(pattern: VibrationPattern) {
        vibrationManager.vibrate(pattern)


        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(
                currentSettings.copy(
                    notificationSettings = currentSettings.notificationSettings.copy(
                        favoriteObjectsVibrationPattern = pattern
                    )
                )
            )
        }
    }

    /**
     * Plays the pattern, then stores it as favoriteTransportVibrationPattern, which is the last
     * notification field this class edits.
     */
    fun updateFavoriteTransportVibrationPattern(pattern: VibrationPattern) {
        vibrationManager.vibrate(pattern)

        viewModelScope.launch {
            val currentSettings = settingsDataStore.settingsFlow.first()
            settingsDataStore.updateSettings(
                currentSettings.copy(
                    notificationSettings = currentSettings.notificationSettings.copy(
                        favoriteTransportVibrationPattern = pattern
                    )
                )
            )
        }
    }
}
