/*
 * Groups complaint points into three category lists, each empty by default.
 */
package com.example.blindhelppoints.ui.menu.complaints

data class Complaint(
    val listTransport: List<ComplaintPoint> = emptyList(),
    val listObject: List<ComplaintPoint> = emptyList(),
    val listTrafficLights: List<ComplaintPoint> = emptyList(),
)
