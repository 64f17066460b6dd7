/*
 * Pairs arrival data for a route's first and next vehicle and turns arrival seconds into short
 * Russian phrases; both getters go through the private formatter.
 */
package com.example.blindhelppoints.domain.model

data class RouteDomain(
    val mType: String,
    val numl: String,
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
    private fun secondsToMinutes(timeSeconds: Int): String? {
        // No text for a non-positive time
        if (timeSeconds <= 0) return null

        return if (timeSeconds < 60) {
            "через $timeSeconds сек"
        } else {
            // Integer division drops the remainder, so 150 seconds reads as 2 minutes.
            val minutes = timeSeconds / 60
            "через $minutes мин"
        }
    }

    fun getFirstVehicleArrivalTime(): String? {
        // A non-positive estimate falls back to the planned time; if both are zero, null results.
        val relevantTime = if(estimatedTimeArrivalSecFirst > 0)
            estimatedTimeArrivalSecFirst
        else plannedArrivalTimeSecFirst
        return secondsToMinutes(relevantTime)
    }

    fun getNextVehicleArrivalTime(): String? {
        // Here no planned-time fallback applies, so a zero estimate gives null.
        return secondsToMinutes(estimatedTimeArrivalSecNext)
    }
}
