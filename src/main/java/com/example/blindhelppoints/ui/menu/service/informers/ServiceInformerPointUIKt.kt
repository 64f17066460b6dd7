/*
 * Converts a domain informer record into the service screen UI model by copying fields from its
 * nested point.
 */
package com.example.blindhelppoints.ui.menu.service.informers

import com.example.blindhelppoints.domain.model.AdminInformatorWithComplaintsDomain

/**
 * Complaints on the receiver are not carried over, and objQueueId is filled from the point's
 * companyId. Every field is passed explicitly, so none of the UI model's defaults apply.
 */
fun AdminInformatorWithComplaintsDomain.toServiceInformerPointUI(): ServiceInformerPointUI =
    ServiceInformerPointUI(
        macAddress = pointDomain.macAddress,
        serialNumber = pointDomain.serialNumber,
        name = pointDomain.name,
        fullName = pointDomain.fullName,
        type = pointDomain.type,
        latitude = pointDomain.latitude,
        longitude = pointDomain.longitude,
        description = pointDomain.description,
        floor = pointDomain.floor,
        objQueueId = pointDomain.companyId,
        busStopId = pointDomain.busStopId,
        createdAt = pointDomain.createdAt,
        updatedAt = pointDomain.updatedAt,
        id = pointDomain.id
    )
