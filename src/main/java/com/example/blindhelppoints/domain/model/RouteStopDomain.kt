/*
 * Holds one route stop's identifiers, three names, coordinates and optional fields, with time
 * defaulting to null.
 */
package com.example.blindhelppoints.domain.model

data class RouteStopDomain(
    val stopId: Int,
    val nameRu: String,
    val nameBy: String,
    val nameEn: String,
    val vector: Int,
    val latitude: Double,
    val longitude: Double,
    val mapPolygon: String?,
    val mspsId: String?,
    val time: String? = null
)
