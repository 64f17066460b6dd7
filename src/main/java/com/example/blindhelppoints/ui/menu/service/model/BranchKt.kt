/*
 * Converts a BranchDomain into the UI Branch model, copying each scalar field by name. Nested
 * lists of hours, days, names and localized addresses are mapped element by element into their UI
 * types, and the address conversion below is reused for them.
 */
package com.example.blindhelppoints.ui.menu.service.model

import com.example.blindhelppoints.domain.model.BranchDomain
import com.example.blindhelppoints.domain.model.LocalizedAddressDomain

/**
 * Each map keeps element order and gives an empty list for an empty input; the let blocks only
 * rename the lambda parameter.
 */
fun BranchDomain.toUi() = Branch(
    id = id,
    defaultName = defaultName,
    branchExternalId = branchExternalId,
    virtual = virtual,
    gpsLatitude = gpsLatitude,
    gpsLongitude = gpsLongitude,
    defaultAddress = defaultAddress.toUi(),
    waitingClientsCount = waitingClientsCount,
    online = online,
    workByScheduleNow = workByScheduleNow,
    activityHours = activityHours.map { domain -> domain.let { ActivityHour(it.hour, it.value, it.hourStr) } },
    activityDays = activityDays.map { domain ->
        domain.let {
            ActivityDay(
                dayOfWeek = it.dayOfWeek,
                value = it.value
            )
        }
    },
    avgWaitingTime = avgWaitingTime,
    mandatoryFirstName = mandatoryFirstName,
    mandatoryLastName = mandatoryLastName,
    mandatoryMiddleName = mandatoryMiddleName,
    mandatoryPhone = mandatoryPhone,
    mandatoryEmail = mandatoryEmail,
    mandatoryPhoneOrEmail = mandatoryPhoneOrEmail,
    phoneCheckRegex = phoneCheckRegex,
    emailCheckRegex = emailCheckRegex,
    localizedNames = localizedNames.map { domain -> domain.let { LocalizedName(it.language, it.name) } },
    localizedAddresses = localizedAddresses.map { it.toUi() }
)

/**
 * Copies one address field by field; also applied to each entry of localizedAddresses.
 */
fun LocalizedAddressDomain.toUi() = LocalizedAddress(
    language = language,
    country = country,
    region = region,
    city = city,
    street = street,
    building = building,
    flat = flat,
    postalCode = postalCode,
    phoneNumber = phoneNumber
)
