package com.example.blindhelppoints.ui.menu.service.model

import com.example.blindhelppoints.domain.model.AdminTransportItemDomain

/**
 * Both badVisionDeviceNumber and deviceNumber take the domain's badVisionDeviceNumber, so the two
 * UI fields always hold the same value.
 */
fun AdminTransportItemDomain.toUi() = ServiceTransport(
    id = vehicleId,
    sid = sid,
    badVisionDeviceNumber = badVisionDeviceNumber,
    dataID = navDataId,
    deviceGUID = vehicleType,
    govNumber = gosnum,
    govNumberDuplicate = duplicateGosnum,
    inventoryNumber = garnum,
    model = modelName,
    park = parkName,
    isCameraOn = videoWatching,
    wear = apparel,
    wagonCapacity = weelchairSpace,
    deviceNumber = badVisionDeviceNumber
)
