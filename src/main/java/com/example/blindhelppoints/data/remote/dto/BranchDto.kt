/*
 * Holds one branch as Gson parses it from the server's JSON, with each property bound to a JSON
 * key by its SerializedName annotation rather than by its Kotlin name.
 */
package com.example.blindhelppoints.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Several properties differ from their JSON keys: for example, branchActivityHoursStat fills
 * activityHours, and avgWaitingTimeMinutes fills avgWaitingTime, whose value is in minutes. Only
 * phoneCheckRegex and emailCheckRegex are declared nullable. Gson does not run Kotlin's null
 * checks, so a missing key can still leave one of the other properties null.
 */
data class BranchDto(
    @SerializedName("id") val id: String,
    @SerializedName("defaultName") val defaultName: String,
    @SerializedName("branchExternalId") val branchExternalId: String,
    @SerializedName("virtual") val virtual: Boolean,
    @SerializedName("gpsLatitude") val gpsLatitude: Double,
    @SerializedName("gpsLongitude") val gpsLongitude: Double,
    @SerializedName("defaultAddress") val defaultAddress: LocalizedAddressNetwork,
    @SerializedName("waitingClientsCount") val waitingClientsCount: Int,
    @SerializedName("online") val online: Boolean,
    @SerializedName("workByScheduleNow") val workByScheduleNow: Boolean,
    @SerializedName("branchActivityHoursStat") val activityHours: List<ActivityHourNetwork>,
    @SerializedName("branchActivityDowStat") val activityDays: List<ActivityDayNetwork>,
    @SerializedName("avgWaitingTimeMinutes") val avgWaitingTime: Int,
    @SerializedName("mandatoryFirstName") val mandatoryFirstName: Boolean,
    @SerializedName("mandatoryLastName") val mandatoryLastName: Boolean,
    @SerializedName("mandatoryMiddleName") val mandatoryMiddleName: Boolean,
    @SerializedName("mandatoryPhone") val mandatoryPhone: Boolean,
    @SerializedName("mandatoryEmail") val mandatoryEmail: Boolean,
    @SerializedName("mandatoryPhoneOrEmail") val mandatoryPhoneOrEmail: Boolean,
    @SerializedName("phoneCheckRegex") val phoneCheckRegex: String?,
    @SerializedName("emailCheckRegex") val emailCheckRegex: String?,
    @SerializedName("localizedNames") val localizedNames: List<LocalizedNameNetwork>,
    @SerializedName("localizedAddresses") val localizedAddresses: List<LocalizedAddressNetwork>
)
