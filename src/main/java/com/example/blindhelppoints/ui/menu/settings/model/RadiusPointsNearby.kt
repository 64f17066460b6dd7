/*
 * Lists the selectable nearby-points radii. Each entry pairs a display string resource with a
 * numeric value.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R

enum class RadiusPointsNearby(val titleRes: Int, val value: Double) {
    /**
     * Off is encoded as the value 0.0, not as null.
     */
    RADIUS_OFF(titleRes = R.string.radius_off, value = 0.0),
    RADIUS_200(titleRes = R.string.radius200, value = 200.0),
    RADIUS_500(titleRes = R.string.radius500, value = 500.0),
    RADIUS_1000(titleRes = R.string.radius1000, value = 1000.0),
    RADIUS_2000(titleRes = R.string.radius2000, value = 2000.0)
}
