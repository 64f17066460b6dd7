/*
 * Defines point categories, each pairing a string resource id for its on-screen title with a text
 * label used for lookup.
 */
package com.example.blindhelppoints.ui.model

import com.example.blindhelppoints.R

enum class PointType(
    val title: Int,
    val label: String,
) {
    TRANSPORT(R.string.transport, "transport"),
    OBJECT(R.string.objects, "object"),
    TRAFFIC_LIGHT(R.string.traffic_lights, "light");

    companion object {

        /**
         * Returns the first entry whose label equals value exactly and case-sensitively, or null
         * if none matches; e.g. "light" gives TRAFFIC_LIGHT but "Light" gives null.
         */
        fun from(value: String) = entries.find { it.label == value }
    }
}
