/*
 * Holds one company's contact details, category and priority as plain text, plus three independent
 * feature flags.
 */
package com.example.blindhelppoints.domain.model

data class CompanyDomain(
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
