/*
 * Holds an hour as both an Int and a string, plus its value.
 */
package com.example.blindhelppoints.domain.model

data class ActivityHourDomain(
    val hour: Int,
    val value: String,
    val hourStr: String,
)
