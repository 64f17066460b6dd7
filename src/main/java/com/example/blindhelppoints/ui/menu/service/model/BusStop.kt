/*
 * UI-layer bus stop record in which only mapPolygon and mspsId may be null.
 */
package com.example.blindhelppoints.ui.menu.service.model

data class BusStop(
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
