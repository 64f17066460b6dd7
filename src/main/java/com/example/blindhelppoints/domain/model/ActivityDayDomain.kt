/*
 * Pairs a day-of-week label with its value, both kept as strings.
 */
package com.example.blindhelppoints.domain.model

data class ActivityDayDomain(
    val dayOfWeek: String,
    val value: String
)
