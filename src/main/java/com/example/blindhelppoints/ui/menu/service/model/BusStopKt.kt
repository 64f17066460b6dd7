/*
 * Maps a BusStopDomain to the UI BusStop by copying each of its nine fields by name, unchanged.
 */
package com.example.blindhelppoints.ui.menu.service.model

import com.example.blindhelppoints.domain.model.BusStopDomain

fun BusStopDomain.toUi() = BusStop(
    stopId = stopId,
    nameRu = nameRu,
    nameBy = nameBy,
    nameEn = nameEn,
    vector = vector,
    latitude = latitude,
    longitude = longitude,
    mapPolygon = mapPolygon,
    mspsId = mspsId
)
