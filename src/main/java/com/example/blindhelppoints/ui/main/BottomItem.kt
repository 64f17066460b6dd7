/*
 * Defines three fixed entries, each pairing a string resource id and a drawable id with a route
 * string and a type string; entry order follows declaration order.
 */
package com.example.blindhelppoints.ui.main

import com.example.blindhelppoints.R

enum class BottomItem(
    val titleId: Int,
    val iconId: Int,
    val route: String,
    val type: String
) {
    Transport(
        titleId = R.string.transport,
        iconId = R.drawable.icon_transport,
        route = "transport_screen",
        type = "transport"
    ),
    Object(
        titleId = R.string.objects,
        iconId = R.drawable.icon_object,
        route = "objects_screen",
        type = "object"
    ),
    Light(
        titleId = R.string.traffic_lights,
        iconId = R.drawable.icon_traffic_light,
        route = "traffic_lights_screen",
        type = "light"
    ),
}
