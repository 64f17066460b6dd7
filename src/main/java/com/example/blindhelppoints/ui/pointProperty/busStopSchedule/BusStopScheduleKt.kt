/*
 * Converts domain schedule models into their UI counterparts: the stop-level mapper keeps the stop
 * name and maps each route through the per-route mapper, which copies every field one to one.
 */
package com.example.blindhelppoints.ui.pointProperty.busStopSchedule

import com.example.blindhelppoints.domain.model.BusStopScheduleDomain
import com.example.blindhelppoints.domain.model.ScheduleInfoDomain

// В пакете ui.pointProperty.busStopSchedule
fun BusStopScheduleDomain.toUi() = BusStopSchedule(
    stopName = stopName,
    routes = routes.map { it.toUi() }
)

/**
 * Fields pass through unchanged with no conversion or checks; route order is kept by map, and an
 * empty route list gives an empty list.
 */
fun ScheduleInfoDomain.toUi() = ScheduleInfoUi(
    transportType = transportType,
    routeNumber = routeNumber,
    endStopName = endStopName,
    attributeFirst = attributeFirst,
    attributeNext = attributeNext,
    idVehicleFirst = idVehicleFirst,
    idVehicleNext = idVehicleNext,
    distanceFactMetersFirst = distanceFactMetersFirst,
    distanceFactMetersNext = distanceFactMetersNext,
    plannedArrivalTimeSecFirst = plannedArrivalTimeSecFirst,
    plannedArrivalTimeSecNext = plannedArrivalTimeSecNext,
    deviationPlanFactSecFirst = deviationPlanFactSecFirst,
    deviationPlanFactSecNext = deviationPlanFactSecNext,
    estimatedTimeArrivalSecFirst = estimatedTimeArrivalSecFirst,
    estimatedTimeArrivalSecNext = estimatedTimeArrivalSecNext
)
