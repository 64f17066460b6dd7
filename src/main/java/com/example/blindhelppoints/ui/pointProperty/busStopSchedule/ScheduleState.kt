/*
 * Represents a schedule load as loaded, still loading, or failed with a message.
 */
package com.example.blindhelppoints.ui.pointProperty.busStopSchedule

sealed class ScheduleState {
    data class Success(val schedule: BusStopSchedule) : ScheduleState()
    data object Loading : ScheduleState()
    data class Error(val message: String) : ScheduleState()
}
