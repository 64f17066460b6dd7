/*
 * One page of admin vehicle records, with the total count and paging values.
 */
package com.example.blindhelppoints.data.remote.dto

data class AdminTransportResponse(
    val items: List<AdminTransportItemResponse>,
    val total: Int,
    val page: Int,
    val size: Int
)
