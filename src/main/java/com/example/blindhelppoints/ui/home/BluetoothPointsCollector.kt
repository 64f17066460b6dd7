/*
 * Turns each scanned Bluetooth device list into three UI lists of points (transport, object,
 * traffic light) and publishes them through the view model's mutable flows. Each emission maps
 * devices to points and marks the activated point ACTIVE when connected. It then filters and
 * duplicates object points by ticket and branch, and sorts each list by the chosen sort type.
 * Under signal sorting a rebuild happens at most once per 3-second window; between rebuilds, while
 * connected, it only patches the activated point's status in the lists already published. State is
 * read from and written to the view model, including lastSignalSortTime, which links successive
 * emissions.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.domain.model.BluetoothPointDomain
import com.example.blindhelppoints.domain.model.TicketState
import com.example.blindhelppoints.ui.menu.settings.model.SortTypeValue
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.model.PointStatus
import com.example.blindhelppoints.ui.model.PointType
import com.example.blindhelppoints.ui.model.toPoint

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state of its own; each call reads sortType, activatedPoint, isConnected and
 * ticketHandler from viewModel and writes lastSignalSortTime and its three list flows.
 */
class BluetoothPointsCollector(private val viewModel: HomeViewModel) : FlowCollector<List<BluetoothPointDomain>> {

    /**
     * Called once per device list from the upstream flow; each call builds fresh mutable lists, so
     * nothing from a previous rebuild is carried into the next one.
     */
    override suspend fun emit(value: List<BluetoothPointDomain>) {
        val listTransportFlow = mutableListOf<Point>()
        val listObjectFlow = mutableListOf<Point>()
        val listTrafficLightFlow = mutableListOf<Point>()
        // Taken once so the throttle check and the stored lastSignalSortTime use the same instant.
        // Example: a last signal sort at 10000 ms and now 12500 ms gives 2500 < 3000, so there is
        // no rebuild; at 13000 ms the lists are rebuilt.
        val currentTime = System.currentTimeMillis()

        // Signal-based sorting rebuilds the lists at most once every 3 seconds
        if (!(viewModel.sortType.value == SortTypeValue.SIGNAL_INCREASE
                    ||viewModel.sortType.value == SortTypeValue.SIGNAL_DECREASE)
            || currentTime - viewModel.lastSignalSortTime >= 3000L) {

            for (i in value) {
                // A point is ACTIVE only when its nameMac equals the activated point's and a
                // connection is up; every other point starts INACTIVE.
                val currentPoint = i.toPoint(
                    pointStatus = if (viewModel.activatedPoint?.nameMac == i.deviceItem.nameMac && viewModel.isConnected)
                        PointStatus.ACTIVE else PointStatus.INACTIVE
                )

                // Each point lands in exactly one list by its pointType; an OBJECT point may add
                // zero, one or two entries.
                when (currentPoint.pointType) {
                    PointType.TRANSPORT -> {
                        listTransportFlow.add(currentPoint)
                    }
                    PointType.OBJECT -> {
                        // An object point with a non-blank queue workplace id is kept only when it
                        // is ACTIVE, that is, when it is the connected activated point; otherwise
                        // it is dropped entirely.
                        if (!currentPoint.queueOperatorWorkplaceId.isNullOrBlank() &&
                            currentPoint.status == PointStatus.INACTIVE
                        ) {
                            continue
                        }

                        // Only a Taked ticket whose macAddress equals this point's changes how the
                        // point is added; any other ticket state falls through to the branch
                        // handling.
                        when (val ticketState = viewModel.ticketHandler.value) {
                            is TicketState.Taked -> {
                                // The point holding the taken ticket gets two entries: one
                                // carrying the ticket number as actionTitle and one without branchId.
                                // The continue skips the branch handling below, so it is not added
                                // a third time.
                                if (ticketState.macAddress == currentPoint.macAddress) {
                                    listObjectFlow.add(
                                        currentPoint.copy(
                                            actionTitle = ticketState.ticketNumber
                                        )
                                    )
                                    listObjectFlow.add(currentPoint.copy(branchId = null))
                                    continue
                                }
                            }
                            else -> Unit
                        }
                        // Points with a branch appear twice: a copy without branchId first, then
                        // the full point. The object list can therefore hold several entries for
                        // one device.
                        if (currentPoint.branchId.isNullOrBlank()) {
                            listObjectFlow.add(currentPoint)
                        } else {
                            listObjectFlow.add(currentPoint.copy(branchId = null))
                            listObjectFlow.add(currentPoint)
                        }
                    }
                    PointType.TRAFFIC_LIGHT -> {
                        listTrafficLightFlow.add(currentPoint)
                    }
                }
            }

            // Lists of zero or one entry are left unsorted, and each list type gets its own
            // comparator instance for the chosen order.
            when (viewModel.sortType.value) {
                SortTypeValue.SIGNAL_INCREASE, SortTypeValue.SIGNAL_DECREASE -> {
                    if (viewModel.sortType.value == SortTypeValue.SIGNAL_INCREASE) {
                        if (listTransportFlow.count() > 1)
                            // sortWith is stable, so entries with equal signal keep their insertion
                            // order relative to each other.
                            listTransportFlow.sortWith(RssiAscendingComparator1())
                        if (listObjectFlow.count() > 1)
                            listObjectFlow.sortWith(RssiAscendingComparator2())
                        if (listTrafficLightFlow.count() > 1)
                            listTrafficLightFlow.sortWith(RssiAscendingComparator3())
                    } else {
                        if (listTransportFlow.count() > 1)
                            listTransportFlow.sortWith(RssiDescendingComparator1())
                        if (listObjectFlow.count() > 1)
                            listObjectFlow.sortWith(RssiDescendingComparator2())
                        if (listTrafficLightFlow.count() > 1)
                            listTrafficLightFlow.sortWith(RssiDescendingComparator3())
                    }
                    // The throttle timestamp moves only after a signal sort, so the floor and time
                    // orders rebuild on every emission.
                    viewModel.lastSignalSortTime = currentTime
                }
                SortTypeValue.FLOOR_INCREASE -> {
                    if (listTransportFlow.count() > 1)
                        listTransportFlow.sortWith(FloorAscendingComparator1())
                    if (listObjectFlow.count() > 1)
                        listObjectFlow.sortWith(FloorAscendingComparator2())
                    if (listTrafficLightFlow.count() > 1)
                        listTrafficLightFlow.sortWith(FloorAscendingComparator3())
                }
                SortTypeValue.FLOOR_DECREASE -> {
                    if (listTransportFlow.count() > 1)
                        listTransportFlow.sortWith(FloorDescending4())
                    if (listObjectFlow.count() > 1)
                        listObjectFlow.sortWith(FloorDescending5())
                    if (listTrafficLightFlow.count() > 1)
                        listTrafficLightFlow.sortWith(FloorDescending6())
                }
                SortTypeValue.TIME_INCREASE -> {
                    if (listTransportFlow.count() > 1)
                        listTransportFlow.sortWith(AppearTimeAscendingComparator1())
                    if (listObjectFlow.count() > 1)
                        listObjectFlow.sortWith(AppearTimeAscendingComparator2())
                    if (listTrafficLightFlow.count() > 1)
                        listTrafficLightFlow.sortWith(AppearTimeAscendingComparator3())
                }
                SortTypeValue.TIME_DECREASE -> {
                    if (listTransportFlow.count() > 1)
                        listTransportFlow.sortWith(AppearTimeDescending7())
                    if (listObjectFlow.count() > 1)
                        listObjectFlow.sortWith(AppearTimeDescending8())
                    if (listTrafficLightFlow.count() > 1)
                        listTrafficLightFlow.sortWith(AppearTimeDescending9())
                }
            }
            // All three flows are replaced on each rebuild, even with empty lists, in the order
            // transport, object, traffic light.
            viewModel._listTransportFlow.emit(listTransportFlow)
            viewModel._listObjectFlow.emit(listObjectFlow)
            viewModel._listTrafficLightFlow.emit(listTrafficLightFlow)
        } else if (viewModel.isConnected) {
            // Reached only under signal sorting inside the 3-second window while connected. The
            // published lists keep their old contents and order, and only the activated point's
            // status is patched. When not connected, nothing is emitted.
            var activeTransportPoint = -1
            var activeObjectPoints = mutableListOf<Int>()
            var activeTrafficLightPoint = -1
            // Entries are matched by pointItem nameMac. The object list may hold several matches
            // because of the duplicated entries built above, so all their indices are kept.
            val existingTransportPointStatus = viewModel._listTransportFlow.value.indexOfFirst {
                it.pointItem?.nameMac == viewModel.activatedPoint?.nameMac
            }
            val existingObjectPointStatus =
                viewModel._listObjectFlow.value.withIndex().filter {
                    it.value.pointItem?.nameMac == viewModel.activatedPoint?.nameMac
                }.map { it.index }
            val existingTrafficLightPointStatus = viewModel._listTrafficLightFlow.value.indexOfFirst {
                it.pointItem?.nameMac == viewModel.activatedPoint?.nameMac
            }
            // Lists are tried in the order transport, object, traffic light, and only the first
            // list with a match is updated.
            if (existingTransportPointStatus != -1) {
                activeTransportPoint = existingTransportPointStatus
            } else if (existingObjectPointStatus.isNotEmpty()) {
                activeObjectPoints += existingObjectPointStatus
            } else if (existingTrafficLightPointStatus != -1) {
                activeTrafficLightPoint = existingTrafficLightPointStatus
            }

            if (activeTransportPoint != -1) {
                // Nothing is emitted when the entry is already ACTIVE; otherwise a copy of the
                // list with that one entry replaced is emitted.
                if (viewModel._listTransportFlow.value[activeTransportPoint].status != PointStatus.ACTIVE) {
                    val modifiedListTransportFlow = viewModel._listTransportFlow.value.toMutableList()
                    modifiedListTransportFlow[activeTransportPoint] =
                        viewModel._listTransportFlow.value[activeTransportPoint].copy(status = PointStatus.ACTIVE)
                    viewModel._listTransportFlow.emit(modifiedListTransportFlow)
                }
            } else if (activeObjectPoints.isNotEmpty()) {
                // Only the first matching entry's status is checked: if it is already ACTIVE, none
                // of the duplicates are touched.
                if (viewModel._listObjectFlow.value[activeObjectPoints.first()].status != PointStatus.ACTIVE) {
                    val modifiedListObjectsFlow = viewModel._listObjectFlow.value.toMutableList()
                    for (i in activeObjectPoints) {
                        modifiedListObjectsFlow[i] =
                            viewModel._listObjectFlow.value[i].copy(status = PointStatus.ACTIVE)
                        viewModel._listObjectFlow.emit(modifiedListObjectsFlow)
                    }
                    viewModel._listObjectFlow.emit(modifiedListObjectsFlow)
                }
            } else if (activeTrafficLightPoint != -1) {
                if (viewModel._listTrafficLightFlow.value[activeTrafficLightPoint].status != PointStatus.ACTIVE) {
                    val modifiedListTrafficLightFlow = viewModel._listTrafficLightFlow.value.toMutableList()
                    modifiedListTrafficLightFlow[activeTrafficLightPoint] =
                        viewModel._listTrafficLightFlow.value[activeTrafficLightPoint].copy(status = PointStatus.ACTIVE)
                    viewModel._listTrafficLightFlow.emit(modifiedListTrafficLightFlow)
                }
            }
        }
    }
}
