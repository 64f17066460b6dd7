/*
 * Maps a CompanyDomain to the UI Company, copying all ten fields by name unchanged; this function
 * is named toUI, unlike the toUi mappers beside it.
 */
package com.example.blindhelppoints.ui.menu.service.model

import com.example.blindhelppoints.domain.model.CompanyDomain

fun CompanyDomain.toUI() = Company(
    id = id,
    companyName = companyName,
    serviceCategory = serviceCategory,
    officialSite = officialSite,
    officialEmail = officialEmail,
    officialPhone = officialPhone,
    usePreRegistration = usePreRegistration,
    useRegistration = useRegistration,
    useBuzzPoint = useBuzzPoint,
    priority = priority
)
