/*
 * Holds one complaint's fields for display, plus a caller-given name and a point that may be null.
 */
package com.example.blindhelppoints.ui.menu.complaints

import com.example.blindhelppoints.domain.model.PointDomain

data class ComplaintPoint(
    val isActive: Boolean,
    val id: String,
    val deviceUuid: String,
    val description: String,
    val informatorMacAddress: String,
    val createdAt: String,
    val updatedAt: String,
    val name: String,
    val point: PointDomain?
)
