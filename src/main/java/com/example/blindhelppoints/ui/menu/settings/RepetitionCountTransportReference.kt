/*
 * Wraps SettingsViewModel.updateRepetitionCountTransport as a (RepetitionCount) -> Unit callback,
 * passing each value to the view model unchanged.
 */
package com.example.blindhelppoints.ui.menu.settings

import com.example.blindhelppoints.ui.menu.settings.model.RepetitionCount

internal class RepetitionCountTransportReference(
    private val receiver: SettingsViewModel,
) : (RepetitionCount) -> Unit {
    override fun invoke(p1: RepetitionCount) {
        receiver.updateRepetitionCountTransport(p1)
    }
}
