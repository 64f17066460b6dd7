/*
 * Immutable record holding an integer hour plus two string fields.
 */
package com.example.blindhelppoints.ui.menu.service.model

data class ActivityHour(
    val hour: Int,
    val value: String,
    val hourStr: String
)
