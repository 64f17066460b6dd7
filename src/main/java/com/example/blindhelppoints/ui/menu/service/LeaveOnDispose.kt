/*
 * Disposes a Compose effect by telling the given ServiceViewModel to leave.
 */
package com.example.blindhelppoints.ui.menu.service

import androidx.compose.runtime.DisposableEffectResult

class LeaveOnDispose(private val viewModel: ServiceViewModel) : DisposableEffectResult {

    override fun dispose() {
        viewModel.leave()
    }

}
