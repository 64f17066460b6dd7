/*
 * Raw Gson model of one company from JSON, holding its identity, service category, official
 * contact strings, three feature flags and a priority string.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null Kotlin type, but Gson sets fields by reflection, so a key missing from
 * the JSON can still leave null here.
 */
data class CompanyDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("companyName")
    val companyName: String,
    @SerializedName("serviceCategory")
    val serviceCategory: String,

    // Официальная информация
    @SerializedName("officialSite")
    val officialSite: String,
    @SerializedName("officialEmail")
    val officialEmail: String,
    @SerializedName("officialPhone")
    val officialPhone: String,

    // Возможности
    @SerializedName("usePreRegistration")
    val usePreRegistration: Boolean,
    @SerializedName("useRegistration")
    val useRegistration: Boolean,
    @SerializedName("useBuzzPoint")
    val useBuzzPoint: Boolean,
    @SerializedName("priority")
    val priority: String
)
