/*
 * Periodically asks the view model to fetch points, only while the lifecycle owner is started.
 */
package com.example.blindhelppoints.ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun startPolling(
    lifecycleOwner: LifecycleOwner,
    viewModel: HomeViewModel
) {
    // Each restart relaunches the loop, so points are fetched immediately rather than after the
    // remaining delay.
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Refresh the points every 30 seconds while the owner is started
        while(isActive) {
            viewModel.fetchPoints()
            delay(30000L)
        }
    }
}
