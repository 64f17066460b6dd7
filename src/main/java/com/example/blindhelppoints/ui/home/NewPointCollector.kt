/*
 * Handles each newly detected point by announcing it as a NewPointDetected event. If the point
 * activates on approach and nothing is connected yet, the collector then activates it
 * automatically.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.domain.model.BluetoothPointDomain
import com.example.blindhelppoints.ui.model.PointStatus
import com.example.blindhelppoints.ui.model.toPoint

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class NewPointCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<BluetoothPointDomain> {
    override suspend fun emit(domain: BluetoothPointDomain) {
        viewModel._pointEventFlow.emit(PointEvent.NewPointDetected(domain.pointDomain.toPoint()))
        if (domain.pointDomain.isActivateOnApproach && !viewModel.isConnected) {
            // The event comes before the point joins the list that startSession looks it up in.
            withTimeoutOrNull(5000L) {
                viewModel.processorInterface.userBltDevices.first { list -> list.any { it.deviceItem.nameMac == domain.deviceItem.nameMac } }
            }
            viewModel.onToggleActivatePoint(PointStatus.INACTIVE, domain.deviceItem)
        }
    }
}
