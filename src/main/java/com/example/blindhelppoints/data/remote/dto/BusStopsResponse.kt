package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Оболочка ответа для списка остановок.
 * Мапит поле "items" из JSON на поле "items" в объекте.
 */
data class BusStopsResponse(
    @SerializedName("items") val items: List<BusStopDto>,
    @SerializedName("total") val total: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("size") val size: Int
)
