/*
 * A closed set of point events: queue updates, newly detected points, and a connection error or
 * connected status.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.domain.model.QueueUpdate
import com.example.blindhelppoints.ui.model.Point

sealed class PointEvent {
    data class Queue(val qData: QueueUpdate) : PointEvent()
    data class NewPointDetected(val point: Point) : PointEvent()
    /**
     * These carry no data, so a when over PointEvent can match them by type alone.
     */
    data object PointConnectedError: PointEvent()
    data object PointStatusConnected: PointEvent()
}
