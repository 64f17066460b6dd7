/*
 * Pairs each type with a string resource id and a label; the label for TRAFFIC_LIGHT is "light",
 * not its enum name.
 */
package com.example.blindhelppoints.ui.menu.service.model

import com.example.blindhelppoints.R

enum class ServicePointType(val title: Int, val label: String) {
    TRANSPORT(R.string.transport, "transport"),
    OBJECT(R.string.objects, "object"),
    TRAFFIC_LIGHT(R.string.traffic_lights, "light")
}
