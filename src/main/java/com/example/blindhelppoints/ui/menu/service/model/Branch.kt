/*
 * Immutable record describing one branch: its coordinates, default and localized addresses and
 * names, queue figures, per-hour and per-day activity lists, and which client fields are
 * mandatory.
 */
package com.example.blindhelppoints.ui.menu.service.model

/**
 * Only the two check patterns are nullable, so callers must handle null before using either one.
 */
data class Branch(
    val id: String,
    val defaultName: String,
    val branchExternalId: String,
    val virtual: Boolean,
    val gpsLatitude: Double,
    val gpsLongitude: Double,
    val defaultAddress: LocalizedAddress,
    val waitingClientsCount: Int,
    val online: Boolean,
    val workByScheduleNow: Boolean,
    val activityHours: List<ActivityHour>,
    val activityDays: List<ActivityDay>,
    val avgWaitingTime: Int,
    val mandatoryFirstName: Boolean,
    val mandatoryLastName: Boolean,
    val mandatoryMiddleName: Boolean,
    val mandatoryPhone: Boolean,
    val mandatoryEmail: Boolean,
    val mandatoryPhoneOrEmail: Boolean,
    val phoneCheckRegex: String?,
    val emailCheckRegex: String?,
    val localizedNames: List<LocalizedName>,
    val localizedAddresses: List<LocalizedAddress>
)
