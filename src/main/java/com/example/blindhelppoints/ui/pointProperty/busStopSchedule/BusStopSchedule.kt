/*
 * Holds a bus stop's name together with its UI-ready route schedule entries.
 */
package com.example.blindhelppoints.ui.pointProperty.busStopSchedule

data class BusStopSchedule(
    val stopName: String,
    val routes: List<ScheduleInfoUi>
)
