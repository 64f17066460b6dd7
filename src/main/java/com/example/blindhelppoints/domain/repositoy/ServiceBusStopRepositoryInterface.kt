/*
 * Declares a paged suspend query for bus stops. When omitted, name is null and lang is "ru".
 */
package com.example.blindhelppoints.domain.repositoy

import com.example.blindhelppoints.domain.model.AdminBusStopsResponceDomain

interface ServiceBusStopRepositoryInterface {
    suspend fun getBusStops(
        page: Int,
        size: Int,
        name: String? = null,
        lang: String = "ru"
    ): Result<AdminBusStopsResponceDomain>
}
