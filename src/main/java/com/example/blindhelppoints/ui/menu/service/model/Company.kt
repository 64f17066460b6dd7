/*
 * UI-layer company record with contact details, three registration flags and a priority held as a
 * String, none nullable.
 */
package com.example.blindhelppoints.ui.menu.service.model

data class Company(
    val id: String,
    val companyName: String,
    val serviceCategory: String,
    val officialSite: String,
    val officialEmail: String,
    val officialPhone: String,
    val usePreRegistration: Boolean,
    val useRegistration: Boolean,
    val useBuzzPoint: Boolean,
    val priority: String
)
