/*
 * Converts network response objects into domain models, and turns one point response into a local
 * database entity. Every function here is an internal extension that builds a new object from its
 * receiver, holds no state and may be called in any order. Nested objects and lists go through the
 * other mappers in this file or through inline constructors. Lists are mapped element by element,
 * which keeps their order and size. Apart from renamed route stop fields and unescaped point
 * descriptions, values are copied under the same names.
 */
package com.example.blindhelppoints.data.mapper

import com.example.blindhelppoints.data.local.PointDboEntity
import com.example.blindhelppoints.data.remote.dto.AdminComplaintResponse
import com.example.blindhelppoints.data.remote.dto.AdminInformatorWithComplaintsResponse
import com.example.blindhelppoints.data.remote.dto.AdminTransportItemResponse
import com.example.blindhelppoints.data.remote.dto.AdminTransportResponse
import com.example.blindhelppoints.data.remote.dto.BranchDto
import com.example.blindhelppoints.data.remote.dto.BusStopDto
import com.example.blindhelppoints.data.remote.dto.BusStopsResponse
import com.example.blindhelppoints.data.remote.dto.CompanyDto
import com.example.blindhelppoints.data.remote.dto.GetTicketResponse
import com.example.blindhelppoints.data.remote.dto.LocalizedAddressNetwork
import com.example.blindhelppoints.data.remote.dto.PointResponse
import com.example.blindhelppoints.data.remote.dto.QueueService
import com.example.blindhelppoints.data.remote.dto.RouteDto
import com.example.blindhelppoints.data.remote.dto.RouteStopDto
import com.example.blindhelppoints.data.remote.dto.ScheduleInfo
import com.example.blindhelppoints.data.remote.dto.ScoreboardResponse
import com.example.blindhelppoints.data.remote.dto.ServiceDto
import com.example.blindhelppoints.data.remote.dto.StopScheduleResponse
import com.example.blindhelppoints.data.remote.dto.VehicleStateResponse
import com.example.blindhelppoints.domain.model.ActivityDayDomain
import com.example.blindhelppoints.domain.model.ActivityHourDomain
import com.example.blindhelppoints.domain.model.AdminBusStopsResponceDomain
import com.example.blindhelppoints.domain.model.AdminComplaintDomain
import com.example.blindhelppoints.domain.model.AdminInformatorWithComplaintsDomain
import com.example.blindhelppoints.domain.model.AdminTransportDomain
import com.example.blindhelppoints.domain.model.AdminTransportItemDomain
import com.example.blindhelppoints.domain.model.BranchDomain
import com.example.blindhelppoints.domain.model.BusStopDomain
import com.example.blindhelppoints.domain.model.BusStopScheduleDomain
import com.example.blindhelppoints.domain.model.CompanyDomain
import com.example.blindhelppoints.domain.model.GetTicketResponseDomain
import com.example.blindhelppoints.domain.model.LocalizedAddressDomain
import com.example.blindhelppoints.domain.model.LocalizedNameDomain
import com.example.blindhelppoints.domain.model.PointDomain
import com.example.blindhelppoints.domain.model.QueueServiceDomain
import com.example.blindhelppoints.domain.model.RouteDomain
import com.example.blindhelppoints.domain.model.RouteStopDomain
import com.example.blindhelppoints.domain.model.ScheduleInfoDomain
import com.example.blindhelppoints.domain.model.ScoreboardDomain
import com.example.blindhelppoints.domain.model.ServiceDomain
import com.example.blindhelppoints.domain.model.VehicleStateDomain

/**
 * PointResponse carries no user state, so isFavorite, isActivateOnApproach and customDescription
 * come from the caller, usually the values already stored for this point. The response's own id is
 * kept as id. The unsuffixed name, fullName, description, city, region and fullAddress
 * fields fill the unsuffixed columns, and the Eng and Bel fields fill the Eng and Bel columns.
 */
internal fun PointResponse.toDboEntity(
    isFavorite: Boolean,
    isActivateOnApproach: Boolean,
    customDescription: String?,
) : PointDboEntity {
    // Only the three description fields are unescaped. Each two-character sequence of backslash
    // and n becomes a real line break, so "Hall\nExit" with a literal backslash is stored as two
    // lines. A null description stays null through the safe call. Names, addresses and
    // customDescription are stored exactly as received.
    return PointDboEntity(
        macAddress = macAddress,
        serialNumber = serialNumber,
        longitude = longitude,
        latitude = latitude,
        floor = floor,
        type = type,
        name = name,
        nameEng = nameEng,
        nameBel = nameBel,
        fullName = fullName,
        fullNameEng = fullNameEng,
        fullNameBel = fullNameBel,
        description = description?.replace(oldValue = "\\n", newValue = "\n"),
        companyId = companyId,
        branchId = branchId,
        queueOperatorWorkplaceId = queueOperatorWorkplaceId,
        busStopId = busStopId,
        busId = busId,
        city = city,
        region = region,
        fullAddress = fullAddress,
        id = id,
        createdAt = createdAt,
        updatedAt = updatedAt,
        isFavorite = isFavorite,
        isActivateOnApproach = isActivateOnApproach,
        customDescription = customDescription,
        descriptionEng = descriptionEng?.replace("\\n", "\n"),
        descriptionBel = descriptionBel?.replace("\\n", "\n"),
        cityEng = cityEng,
        cityBel = cityBel,
        regionEng = regionEng,
        regionBel = regionBel,
        fullAddressEng = fullAddressEng,
        fullAddressBel = fullAddressBel,

        )
}

/**
 * pointDomain defaults to null for callers that have no PointDomain at hand. The nested complaints
 * in toServiceInformatorWithComplaintsDomain use that default.
 */
internal fun AdminComplaintResponse.toServiceComplaintDomain(pointDomain: PointDomain? = null): AdminComplaintDomain {
    // Each complaint field is copied under the same name. pointDomain is attached as passed, so it
    // is null unless the caller supplies a point.
    return AdminComplaintDomain(
        isActive = isActive,
        id = id,
        deviceUuid = deviceUuid,
        description = description,
        informatorMacAddress = informatorMacAddress,
        createdAt = createdAt,
        updatedAt = updatedAt,
        pointDomain = pointDomain
    )
}

/**
 * The flat response fields are regrouped into a PointDomain. The nested complaints are mapped
 * without a point, so each complaint's pointDomain is null and the point is reached through this
 * object's pointDomain instead. An empty complaints list maps to an empty list.
 */
internal fun AdminInformatorWithComplaintsResponse.toServiceInformatorWithComplaintsDomain(): AdminInformatorWithComplaintsDomain {
    // The description fields go into the PointDomain as received, without the line-break
    // replacement that toDboEntity applies. The complaints keep the order of the response list.
    return AdminInformatorWithComplaintsDomain(
        pointDomain = PointDomain(
            macAddress = macAddress,
            serialNumber = serialNumber,
            name = name,
            fullName = fullName,
            type = type,
            latitude = latitude,
            longitude = longitude,
            description = description,
            floor = floor,
            companyId = companyId,
            branchId = branchId,
            queueOperatorWorkplaceId = queueOperatorWorkplaceId,
            busStopId = busStopId,
            busId = busId,
            createdAt = createdAt,
            updatedAt = updatedAt,
            id = id,
            nameEng = nameEng,
            nameBel = nameBel,
            fullNameEng = fullNameEng,
            fullNameBel = fullNameBel,
            descriptionEng = descriptionEng,
            descriptionBel = descriptionBel,
            cityEng = cityEng,
            cityBel = cityBel,
            regionEng = regionEng,
            regionBel = regionBel,
            fullAddressEng = fullAddressEng,
            fullAddressBel = fullAddressBel,
        ),
        serviceComplaintDomainList = complaints.map { it.toServiceComplaintDomain() }
    )
}

/**
 * Flags and priority are copied unchanged. No default is filled in and no value is checked, so
 * whatever the server sends reaches the domain as is.
 */
internal fun CompanyDto.toDomain(): CompanyDomain = CompanyDomain(
    id = id,
    companyName = companyName,
    serviceCategory = serviceCategory,
    officialSite = officialSite,
    officialEmail = officialEmail,
    officialPhone = officialPhone,
    usePreRegistration = usePreRegistration,
    useRegistration = useRegistration,
    useBuzzPoint = useBuzzPoint,
    priority = priority,
)

/**
 * Nested lists are mapped element by element, so order and size are kept, and empty lists stay
 * empty. The network field online keeps its name. defaultAddress and each entry of
 * localizedAddresses go through the same LocalizedAddressNetwork mapper.
 */
internal fun BranchDto.toDomain(): BranchDomain = BranchDomain(
    id = id,
    defaultName = defaultName,
    branchExternalId = branchExternalId,
    virtual = virtual,
    gpsLatitude = gpsLatitude,
    gpsLongitude = gpsLongitude,
    defaultAddress = defaultAddress.toDomain(),
    waitingClientsCount = waitingClientsCount,
    online = online,
    workByScheduleNow = workByScheduleNow,
    activityHours = activityHours.map {
        // Each activity hour entry becomes its own domain object, keeping hour, value and hourStr
        // exactly as received.
        ActivityHourDomain(
            hour = it.hour,
            value = it.value,
            hourStr = it.hourStr
        )
    },
    activityDays = activityDays.map {
        // Each day entry keeps its dayOfWeek and value exactly as received. This mapper neither
        // sorts the days nor removes duplicates.
        ActivityDayDomain(
            dayOfWeek = it.dayOfWeek,
            value = it.value
        )
    },
    avgWaitingTime = avgWaitingTime,
    mandatoryFirstName = mandatoryFirstName,
    mandatoryLastName = mandatoryLastName,
    mandatoryMiddleName = mandatoryMiddleName,
    mandatoryPhone = mandatoryPhone,
    mandatoryEmail = mandatoryEmail,
    mandatoryPhoneOrEmail = mandatoryPhoneOrEmail,
    phoneCheckRegex = phoneCheckRegex,
    emailCheckRegex = emailCheckRegex,
    localizedNames = localizedNames.map {
        // Localized names keep their language tag beside the name. Picking a name for a language
        // is left to whoever reads the list.
        LocalizedNameDomain(
            language = it.language,
            name = it.name
        )
    },
    localizedAddresses = localizedAddresses.map {
        // These are the same address mapper calls as for defaultAddress, so a default address and
        // a localized address carry the same fields.
        it.toDomain()
    },
)

/**
 * Copies every address part under the same name, including language and phoneNumber, with no
 * trimming or merging of parts.
 */
internal fun LocalizedAddressNetwork.toDomain(): LocalizedAddressDomain = LocalizedAddressDomain(
    language = language,
    country = country,
    region = region,
    city = city,
    street = street,
    building = building,
    flat = flat,
    postalCode = postalCode,
    phoneNumber = phoneNumber,
)

/**
 * Only id and defaultName are taken from the service.
 */
internal fun ServiceDto.toDomain(): ServiceDomain = ServiceDomain(
    id = id,
    defaultName = defaultName
)

// Маппер для BusStopsResponse
internal fun BusStopsResponse.toDomain(): AdminBusStopsResponceDomain {
    // The paging fields total, page and size are passed through unchanged. Only the items of the
    // current page are converted, each through the BusStopDto mapper.
    return AdminBusStopsResponceDomain(
        items = items.map { it.toDomain() },
        total = total,
        page = page,
        size = size
    )
}

// Маппер для BusStopDto
internal fun BusStopDto.toDomain(): BusStopDomain {
    // Names in the three languages, vector, polygon and mspsId are copied one to one.
    return BusStopDomain(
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
}

internal fun StopScheduleResponse.toDomain(): BusStopScheduleDomain {
    return BusStopScheduleDomain(
        stopName = stopName,
        routes = routes.map { it.toDomain() }
    )
}

/**
 * Every First and Next pair is copied as a pair, with no value derived. An estimated arrival is
 * not worked out here from the planned time and the deviation.
 */
internal fun ScheduleInfo.toDomain(): ScheduleInfoDomain {
    return ScheduleInfoDomain(
        transportType = transportType,
        routeNumber = routeNumber,
        endStopName = endStopName,
        attributeFirst = attributeFirst,
        attributeNext = attributeNext,
        idVehicleFirst = idVehicleFirst,
        idVehicleNext = idVehicleNext,
        distanceFactMetersFirst = distanceFactMetersFirst,
        distanceFactMetersNext = distanceFactMetersNext,
        plannedArrivalTimeSecFirst = plannedArrivalTimeSecFirst,
        plannedArrivalTimeSecNext = plannedArrivalTimeSecNext,
        deviationPlanFactSecFirst = deviationPlanFactSecFirst,
        deviationPlanFactSecNext = deviationPlanFactSecNext,
        estimatedTimeArrivalSecFirst = estimatedTimeArrivalSecFirst,
        estimatedTimeArrivalSecNext = estimatedTimeArrivalSecNext
    )
}

/**
 * This has the same paging shape as the bus stop list: total, page and size are copied and only
 * the page's items are mapped.
 */
internal fun AdminTransportResponse.toDomain(): AdminTransportDomain {
    return AdminTransportDomain(
        items = items.map { it.toDomain() },
        total = total,
        page = page,
        size = size
    )
}

/**
 * Vehicle fields, including duplicateGosnum and weelchairSpace, are copied under the names the
 * response uses. None of them is checked or defaulted.
 */
internal fun AdminTransportItemResponse.toDomain(): AdminTransportItemDomain {
    return AdminTransportItemDomain(
        vehicleId = vehicleId,
        sid = sid,
        badVisionDeviceNumber = badVisionDeviceNumber,
        navDataId = navDataId,
        vehicleType = vehicleType,
        gosnum = gosnum,
        duplicateGosnum = duplicateGosnum,
        garnum = garnum,
        modelName = modelName,
        parkName = parkName,
        videoWatching = videoWatching,
        apparel = apparel,
        weelchairSpace = weelchairSpace,
        serialNumber = serialNumber
    )
}

/**
 * queueService is mapped by a plain call rather than a safe call, so the nested service object is
 * converted to its domain form together with the ticket.
 */
internal fun GetTicketResponse.toDomain(): GetTicketResponseDomain {
    return GetTicketResponseDomain(
        clientLanguage = clientLanguage,
        companyBranch = companyBranch,
        queueService = queueService.toDomain(),
        clientTicketNumber = clientTicketNumber,
        clientId = clientId
    )
}

/**
 * Like ServiceDto, a queue service is reduced to id and defaultName.
 */
internal fun QueueService.toDomain(): QueueServiceDomain {
    return QueueServiceDomain(
        id = id,
        defaultName = defaultName
    )
}

/**
 * routeStops is the only list in this file mapped through a safe call. A null list stays null,
 * while an empty list becomes an empty list, so callers can still tell the two apart.
 */
internal fun VehicleStateResponse.toDomain(): VehicleStateDomain {
    return VehicleStateDomain(
        routeNumber = routeNumber,
        vehicleType = vehicleType,
        vehicleSubtype = vehicleSubtype,
        trafficCategory = trafficCategory,
        routeStops = routeStops?.map { it.toDomain() },
        tripNumber = tripNumber,
        lastStopId = lastStopId,
        direction = direction,
        licensePlate = licensePlate,
        vehicleNumber = vehicleNumber
    )
}

/**
 * Unlike the other mappers, this one renames its fields. id becomes stopId, russianName,
 * belarusianName and englishName become nameRu, nameBy and nameEn, directionVector becomes vector,
 * polygonCoordinates becomes mapPolygon, and transportSystemId becomes mspsId. A route stop
 * therefore carries the same field names as BusStopDomain.
 */
internal fun RouteStopDto.toDomain(): RouteStopDomain {
    return RouteStopDomain(
        stopId = id,
        nameRu = russianName,
        nameBy = belarusianName,
        nameEn = englishName,
        vector = directionVector,
        latitude = latitude,
        longitude = longitude,
        mapPolygon = polygonCoordinates,
        mspsId = transportSystemId
    )
}

/**
 * Like the stop schedule mapper, it keeps the stop name and converts each route entry in order.
 */
internal fun ScoreboardResponse.toDomain(): ScoreboardDomain {
    return ScoreboardDomain(
        stopName = stopName,
        routes = routes.map { it.toDomain() }
    )
}


/**
 * mType and numl are copied under their own names. The First and Next arrival fields are passed
 * through unchanged, as in the ScheduleInfo mapper.
 */
internal fun RouteDto.toDomain(): RouteDomain {
    return RouteDomain(
        mType = mType,
        numl = numl,
        endStopName = endStopName,
        attributeFirst = attributeFirst,
        attributeNext = attributeNext,
        idVehicleFirst = idVehicleFirst,
        idVehicleNext = idVehicleNext,
        distanceFactMetersFirst = distanceFactMetersFirst,
        distanceFactMetersNext = distanceFactMetersNext,
        plannedArrivalTimeSecFirst = plannedArrivalTimeSecFirst,
        plannedArrivalTimeSecNext = plannedArrivalTimeSecNext,
        deviationPlanFactSecFirst = deviationPlanFactSecFirst,
        deviationPlanFactSecNext = deviationPlanFactSecNext,
        estimatedTimeArrivalSecFirst = estimatedTimeArrivalSecFirst,
        estimatedTimeArrivalSecNext = estimatedTimeArrivalSecNext
    )
}
