package com.example.blindhelppoints.domain.model

/**
 * Чистая доменная модель остановки.
 */
data class BusStopDomain(
    val stopId: Int,
    val nameRu: String,
    val nameBy: String,
    val nameEn: String,
    val vector: Int,
    val latitude: Double,
    val longitude: Double,
    val mapPolygon: String?,
    val mspsId: String?
)
