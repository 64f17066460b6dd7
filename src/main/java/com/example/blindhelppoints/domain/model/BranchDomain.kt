package com.example.blindhelppoints.domain.model

/**
 * Чистая доменная модель филиала.
 */
data class BranchDomain(
    val id: String,
    val defaultName: String,
    val branchExternalId: String,
    val virtual: Boolean,

    val gpsLatitude: Double,
    val gpsLongitude: Double,
    val defaultAddress: LocalizedAddressDomain,

    val waitingClientsCount: Int,

    val online: Boolean,
    val workByScheduleNow: Boolean,

    val activityHours: List<ActivityHourDomain>,
    val activityDays: List<ActivityDayDomain>,
    val avgWaitingTime: Int,

    // Признаки обязательности полей для записи
    val mandatoryFirstName: Boolean,
    val mandatoryLastName: Boolean,
    val mandatoryMiddleName: Boolean,
    val mandatoryPhone: Boolean,
    val mandatoryEmail: Boolean,
    val mandatoryPhoneOrEmail: Boolean,

    // Регулярные выражения для валидации (nullable)
    val phoneCheckRegex: String?,
    val emailCheckRegex: String?,

    // Локализованные коллекции
    val localizedNames: List<LocalizedNameDomain>,
    val localizedAddresses: List<LocalizedAddressDomain>
)
