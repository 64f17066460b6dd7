package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Сырая модель остановки из JSON ответа API.
 */
data class BusStopDto(
    @SerializedName("stopId") val stopId: Int,
    @SerializedName("nameRu") val nameRu: String,
    @SerializedName("nameBy") val nameBy: String,
    @SerializedName("nameEn") val nameEn: String,
    @SerializedName("vector") val vector: Int,
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lon") val longitude: Double,
    @SerializedName("mapPolygon") val mapPolygon: String?,
    @SerializedName("mspsid") val mspsId: String?
)
