/*
 * Declares a suspend lookup of one stop's schedule by its integer id. textFormat is false when
 * callers leave it out.
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.domain.model.BusStopScheduleDomain

interface BusStopScheduleRepositoryInteface {
    suspend fun getBusStopSchedule(stopId: Int, textFormat: Boolean = false): Result<BusStopScheduleDomain>
}
