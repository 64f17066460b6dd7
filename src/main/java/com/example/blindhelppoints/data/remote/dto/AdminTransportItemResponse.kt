/*
 * One vehicle record from the admin transport list, with helpers that turn its type code and
 * feature flags into Russian display labels.
 */
package com.example.blindhelppoints.data.remote.dto

data class AdminTransportItemResponse(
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
     * Codes 1 to 3 get fixed labels; any other code, including 0 or a negative one, gets the
     * unknown-type label.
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
     * Labels follow a fixed order, so wheelchair space plus video gives two labels, wheelchair
     * first; with no flags and an empty device number the list is empty.
     */
    fun getAccessibilityFeatures(): List<String> {
        val features = mutableListOf<String>()
        if (weelchairSpace) features.add("Доступно для колясок")
        if (apparel) features.add("Кондиционер")
        if (videoWatching) features.add("Видеонаблюдение")
        if (badVisionDeviceNumber.isNotEmpty()) features.add("Устройство для слабовидящих")
        return features
    }
}
