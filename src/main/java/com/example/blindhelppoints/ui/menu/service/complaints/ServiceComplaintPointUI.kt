/*
 * Holds one complaint prepared for the service UI: the complaint's own fields, a display name for
 * its point, and the point itself, which may be null.
 */
package com.example.blindhelppoints.ui.menu.service.complaints

import com.example.blindhelppoints.domain.model.PointDomain

data class ServiceComplaintPointUI(
    val isActive: Boolean,
    val id: String,
    val deviceUuid: String,
    val description: String,
    val informatorMacAddress: String,
    val createdAt: String,
    val updatedAt: String,
    val namePoint: String,
    val pointDomain: PointDomain?
)
