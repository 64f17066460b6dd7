/*
 * Groups complaint points into three category lists (transport, objects and traffic lights), each
 * of which starts empty.
 */
package com.example.blindhelppoints.ui.menu.service

import com.example.blindhelppoints.ui.menu.service.complaints.ServiceComplaintPointUI

data class ServiceComplaint(
    val listTransport: List<ServiceComplaintPointUI> = emptyList(),
    val listObject: List<ServiceComplaintPointUI> = emptyList(),
    val listTrafficLights: List<ServiceComplaintPointUI> = emptyList(),
)
