/*
 * One page of bus stops, with the total count and paging numbers.
 */
package com.example.blindhelppoints.domain.model

data class AdminBusStopsResponceDomain (
    val items: List<BusStopDomain>,
    val total: Int,
    val page: Int,
    val size: Int,
)
