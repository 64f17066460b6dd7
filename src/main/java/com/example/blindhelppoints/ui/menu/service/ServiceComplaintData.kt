/*
 * Keeps active and resolved complaints apart; both start as empty ServiceComplaint groups.
 */
package com.example.blindhelppoints.ui.menu.service

data class ServiceComplaintData(
    val activeComplaint: ServiceComplaint = ServiceComplaint(),
    val resolvedComplaint: ServiceComplaint = ServiceComplaint(),
)
