/*
 * Hosts the app's Compose tree and asks at start for whichever Bluetooth, location and
 * notification permissions the running Android version needs. Settings from the settings view
 * model feed a composition local that changes with each new value, while the home view model and
 * the vibration manager go straight into the app graph. When the permission request returns,
 * granted Bluetooth and location access restarts scanning, and any refusal opens a dialog that
 * either asks again or sends the user to the app's system settings page.
 */
package com.example.blindhelppoints

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.example.blindhelppoints.ui.home.HomeViewModel
import com.example.blindhelppoints.ui.main.AppGraph
import com.example.blindhelppoints.ui.menu.settings.SettingsViewModel
import com.example.blindhelppoints.ui.menu.settings.core.SettingsDataStore
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.theme.MyAppTheme
import com.example.blindhelppoints.ui.utils.VibrationManager
import com.example.blindhelppoints.ui.utils.hasBluetoothAndLocationPermissions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A static local: any new value recomposes everything under the provider, which suits settings
 * that are read widely but change rarely. Reading it outside a provider throws.
 */
val LocalSettings = staticCompositionLocalOf<AppSettings> {
    error("No Settings provided")
}

/**
 * Fails the same way outside a provider. Inside one it always holds the single activity-scoped
 * view model instance.
 */
val LocalSettingsViewModel = staticCompositionLocalOf<SettingsViewModel> {
    error("No SettingsViewModel provided")
}

/**
 * The only activity. SettingsViewModel is built here by hand (it is not a Hilt view model) from
 * the injected SettingsDataStore; HomeViewModel comes from Hilt. The content provides both locals
 * around the theme and the app graph.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt sets this during onCreate before the body runs, so it is ready when the settings view
     * model's factory first runs.
     */
    @Inject
    lateinit var settingsDataStore: SettingsDataStore

    /**
     * Set in onCreate before setContent, and setContent is the first place that reads
     * settingsViewModel. Touching that view model earlier would throw, because its factory reads
     * this field.
     */
    private lateinit var vibrationManager: VibrationManager

    private val homeViewModel: HomeViewModel by viewModels()

    /**
     * Lazy: the factory runs on first access, and the instance then survives configuration changes
     * in the activity's ViewModelStore.
     */
    private val settingsViewModel: SettingsViewModel by viewModels {
        viewModelFactory {
            initializer { SettingsViewModel(settingsDataStore, vibrationManager) }
        }
    }

    /**
     * The Bluetooth scan and the nearby points need these; without them scanning is skipped.
     */
    private val permissions = buildList {
        // From Android 12 (S) Bluetooth scanning and connecting are runtime permissions. Older
        // versions only need location here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            add(Manifest.permission.BLUETOOTH_SCAN)
            add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        add(Manifest.permission.ACCESS_FINE_LOCATION)
        // Notification posting is a runtime permission only from Android 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }.toTypedArray()

    /**
     * Registered in a field initializer because launchers must be registered before the activity
     * reaches STARTED.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            // Scanning started without the permissions was skipped, so it starts again now.
            if (hasBluetoothAndLocationPermissions(this)) homeViewModel.reloadBt()
            // An empty result, as when the request is cancelled, passes all and shows no dialog.
            if (!result.values.all { it }) showPermissionsDialog()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vibrationManager = VibrationManager(applicationContext)
        enableEdgeToEdge()

        // The request is sent only if at least one permission is missing, so a fully granted app
        // skips the prompt. This check runs again on every recreation.
        if (permissions.any {
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            }) {
            permissionLauncher.launch(permissions)
        }

        setContent {
            // With no initial value, collectAsState reads a StateFlow, so each new settings value
            // rebuilds the providers below.
            val settings by settingsViewModel.settings.collectAsState()
            CompositionLocalProvider(
                LocalSettings provides settings,
                LocalSettingsViewModel provides settingsViewModel
            ) {
                MyAppTheme {
                    // Paints the theme's background and content colour under every screen.
                    Surface(color = MaterialTheme.colorScheme.background) {
                        // The onboarding callbacks are bound references, so the graph acts on this
                        // same settings view model instance.
                        AppGraph(
                            viewModel = homeViewModel,
                            showOnboarding = settingsViewModel.showOnboardingDialog,
                            closeOnboarding = settingsViewModel::closeOnboardingDialog,
                            completeEducation = settingsViewModel::completeOnboarding,
                            vibrationManager = vibrationManager
                        )
                    }
                }
            }
        }
    }

    /**
     * Some permission was denied. While the system may still ask, the user can ask again;
     * once it no longer asks, only the app settings can grant them.
     */
    private fun showPermissionsDialog() {
        // This is true after a denial while the system will still prompt. For example, after
        // location is refused once, the dialog offers to ask again. If it is false for all
        // permissions, the system no longer prompts.
        val canAskAgain = permissions.any { shouldShowRequestPermissionRationale(it) }
        val builder = AlertDialog.Builder(this)
            .setNegativeButton(R.string.cancel_permissions, null)
        if (canAskAgain) {
            builder.setMessage(R.string.permissions_need)
                .setPositiveButton(R.string.ask_permissions) { _, _ ->
                    permissionLauncher.launch(permissions)
                }
        } else {
            builder.setMessage(R.string.permissions_denied_hint)
                .setPositiveButton(R.string.permissions_go_settings) { _, _ ->
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                    )
                }
        }
        builder.show()
    }
}
