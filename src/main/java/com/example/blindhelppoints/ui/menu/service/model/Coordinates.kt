package com.example.blindhelppoints.ui.menu.service.model

/**
 * Модель представляет координаты геоточки. В ней указываются:
 * @param latitude широта
 * @param longitude долгота
 * @param street улица
 */
data class Coordinates(
    /**
     * Широта
     */
    val latitude: Double,
    /**
     * Долгота
     */
    val longitude: Double,
    /**
     * Улица
     */
    val street: String? = null
)
