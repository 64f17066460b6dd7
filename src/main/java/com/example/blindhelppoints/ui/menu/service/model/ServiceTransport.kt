/*
 * Holds one vehicle record for display and fills it field by field from the domain vehicle. Two
 * helpers turn the numeric type code and the feature flags into fixed Russian display text.
 */
package com.example.blindhelppoints.ui.menu.service.model

import com.example.blindhelppoints.domain.model.AdminTransportItemDomain

data class ServiceTransport(
    val vehicleId: Int,
    val sid: String,
    val serialNumber: String,
    val navDataId: Int,
    val vehicleType: Int,
    val gosnum: String,
    val duplicateGosnum: String,
    val garnum: Int,
    val modelName: String,
    val parkName: String,
    val videoWatching: Boolean,
    val apparel: Boolean,
    val weelchairSpace: Boolean,
    val badVisionDeviceNumber: String
) {
    /**
     * Only codes 1, 2 and 3 have names; any other value, including 0, gets the unknown-type text.
     */
    fun getVehicleTypeName(): String {
        return when (vehicleType) {
            1 -> "Автобус"
            2 -> "Трамвай"
            3 -> "Троллейбус"
            else -> "Неизвестный тип"
        }
    }

    /**
     * Checks the flags in a fixed order, so weelchairSpace and videoWatching alone give two
     * entries with the wheelchair one first. An empty device number adds nothing, and with no
     * flags set the list is empty.
     */
    fun getAccessibilityFeatures(): List<String> = buildList {
        if (weelchairSpace) add("Доступно для колясок")
        if (apparel) add("Кондиционер")
        if (videoWatching) add("Видеонаблюдение")
        if (badVisionDeviceNumber.isNotEmpty()) add("Устройство для слабовидящих")
    }
}

/**
 * Straight field copy of the domain vehicle into the UI model.
 */
fun AdminTransportItemDomain.toUi() = ServiceTransport(
    vehicleId = vehicleId,
    sid = sid,
    serialNumber = serialNumber,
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
    weelchairSpace = weelchairSpace
)
