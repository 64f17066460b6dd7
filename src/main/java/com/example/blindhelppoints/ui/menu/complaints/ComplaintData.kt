/*
 * Pairs active and resolved complaint groups, both defaulting to empty groups.
 */
package com.example.blindhelppoints.ui.menu.complaints

data class ComplaintData(
    val activeComplaint: Complaint = Complaint(),
    val resolvedComplaint: Complaint = Complaint(),
)
