/*
 * Immutable record pairing a weekday label with a string value.
 */
package com.example.blindhelppoints.ui.menu.service.model

data class ActivityDay(
    val dayOfWeek: String,
    val value: String
)
