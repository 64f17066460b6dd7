/*
 * Immutable display model of one informer point for the service screens; only the MAC address is
 * required, and every other field has a default.
 */
package com.example.blindhelppoints.ui.menu.service.informers

data class ServiceInformerPointUI(
    val macAddress: String,
    val serialNumber: String = "",
    val name: String = "НЕТ ИМЕНИ",
    val fullName: String? = null,
    val type: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val description: String? = null,
    val floor: Int = 0,
    val objQueueId: String? = null,
    val busStopId: String? = null,
    val createdAt: String = "",
    val updatedAt: String = "",
    val id: String = ""
)
