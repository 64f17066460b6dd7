/*
 * Maps one stop record from JSON through Gson, renaming short wire keys such as stopId, lat and
 * mapPolygon to longer Kotlin property names.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only polygonCoordinates and transportSystemId are declared nullable.
 */
data class RouteStopDto(
    @SerializedName("stopId") val id: Int,
    @SerializedName("nameRu") val russianName: String,
    @SerializedName("nameBy") val belarusianName: String,
    @SerializedName("nameEn") val englishName: String,
    @SerializedName("vector") val directionVector: Int,
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lon") val longitude: Double,
    @SerializedName("mapPolygon") val polygonCoordinates: String?,
    @SerializedName("mspsid") val transportSystemId: String?
)
