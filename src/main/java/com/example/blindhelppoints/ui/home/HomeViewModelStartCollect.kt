package com.example.blindhelppoints.ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startCollect(
    lifecycleOwner: LifecycleOwner,
    viewModel: HomeViewModel
) {
    // Cancelled whenever the owner stops and relaunched on each start, running collectUserBltDevices off
    // the main thread.
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        withContext(Dispatchers.Default) {
            viewModel.collectUserBltDevices()
        }
    }
}
