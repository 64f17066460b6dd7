/*
 * Collects processorInterface.userBltDevices into a BluetoothPointsCollector bound to this view
 * model.
 */
package com.example.blindhelppoints.ui.home

internal suspend fun HomeViewModel.collectUserBltDevices() {
    processorInterface.userBltDevices.collect(
        BluetoothPointsCollector(this)
    )
}
