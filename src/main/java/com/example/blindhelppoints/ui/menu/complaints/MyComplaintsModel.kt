/*
 * Maps a domain complaint to a ComplaintPoint by copying each field one-to-one.
 */
package com.example.blindhelppoints.ui.menu.complaints

import com.example.blindhelppoints.domain.model.ComplaintDomain

/**
 * Name comes from the caller, not the domain object; pointDomain is passed through as point.
 */
fun ComplaintDomain.toComplaintPoint(name: String): ComplaintPoint =
    ComplaintPoint(
        isActive = isActive,
        id = id,
        deviceUuid = deviceUuid,
        description = description,
        informatorMacAddress = informatorMacAddress,
        createdAt = createdAt,
        updatedAt = updatedAt,
        name = name,
        point = pointDomain
    )
