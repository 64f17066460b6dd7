/*
 * Converts an admin complaint into the service UI model. Its fields are passed by position, so
 * reordering the String parameters would silently swap values; namePoint comes from name.
 */
@file:JvmName("ServiceComplaintPointUIKt")

package com.example.blindhelppoints.ui.menu.service.complaints

import com.example.blindhelppoints.domain.model.AdminComplaintDomain

fun AdminComplaintDomain.toServiceComplaintPointUI(
    name: String
) = ServiceComplaintPointUI(
    isActive,
    id,
    deviceUuid,
    description,
    informatorMacAddress,
    createdAt,
    updatedAt,
    namePoint = name,
    pointDomain
)
