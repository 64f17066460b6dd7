/*
 * Carries one route's arrival data at a stop for the first and next vehicle, and derives short
 * Russian arrival text for each.
 */
package com.example.blindhelppoints.ui.pointProperty.busStopSchedule

data class ScheduleInfoUi(
    val transportType: String,
    val routeNumber: String,
    val endStopName: String,
    val attributeFirst: String,
    val attributeNext: String,
    val idVehicleFirst: Int,
    val idVehicleNext: Int,
    val distanceFactMetersFirst: Int,
    val distanceFactMetersNext: Int,
    val plannedArrivalTimeSecFirst: Int,
    val plannedArrivalTimeSecNext: Int,
    val deviationPlanFactSecFirst: Int,
    val deviationPlanFactSecNext: Int,
    val estimatedTimeArrivalSecFirst: Int,
    val estimatedTimeArrivalSecNext: Int
) {
    /**
     * Prefers the estimate and falls back to the planned time when the estimate is zero or less;
     * for example estimate 0, planned 150 gives "через 2 мин".
     */
    val firstVehicleArrivalTime: String? get() = secondsToMinutes(if (estimatedTimeArrivalSecFirst > 0)  estimatedTimeArrivalSecFirst else plannedArrivalTimeSecFirst)
    /**
     * Uses only the estimate with no planned fallback, so a non-positive estimate yields null.
     */
    val nextVehicleArrivalTime: String? get() = secondsToMinutes(estimatedTimeArrivalSecNext)

    private fun secondsToMinutes(seconds: Int): String? {
        if (seconds <= 0) {
            return null
        }

        // Minutes come from integer division: 59 shows seconds, while 119 shows 1 minute.
        return when {
            seconds < 60 -> "через $seconds сек"
            else -> "через ${seconds/60} мин"
        }
    }
}
