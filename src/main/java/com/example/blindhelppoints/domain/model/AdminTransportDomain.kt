/*
 * One page of transport items, plus the total, page and size values.
 */
package com.example.blindhelppoints.domain.model

data class AdminTransportDomain(
    val items: List<AdminTransportItemDomain>,
    val total: Int,
    val page: Int,
    val size: Int,
)
