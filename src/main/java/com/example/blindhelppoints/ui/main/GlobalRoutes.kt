/*
 * Defines each screen's navigation route as a fixed string. Routes that take arguments hold a
 * pattern whose braced placeholders mark the arguments, and each such object's function builds a
 * concrete route by filling them in, so the pattern and the built string must keep the same prefix
 * and segment count.
 */
package com.example.blindhelppoints.ui.main

/**
 * Class with routes on various global screens.
 * Contains routes data while switching across screen
 */
sealed class GlobalRoutes(val route: String) {

    data object ScreenMenu: GlobalRoutes("menu_screen")

    data object Menu: GlobalRoutes("menu_section")

    data object Education: GlobalRoutes("education_section")

    data object Home: GlobalRoutes(
        "home_section/{favorite_section}"
    ) {
        /**
         * Writes the Boolean as text, e.g. toFavorite() gives "home_section/true".
         */
        fun toFavorite(isFavorite: Boolean = true) = "home_section/$isFavorite"
    }

    data object Search: GlobalRoutes(
        "search_section/{searchFromFavorite}/{searchFromType}"
    ) {
        /**
         * Both segments are always filled, and the defaults give "search_section/true/all".
         */
        fun fromFavoriteAndType(
            isFromFavorite: Boolean = true,
            type: String = "all"
        ) = "search_section/$isFromFavorite/$type"
    }

    data object PointProperty: GlobalRoutes(
        "property_screen/{point_mac_address}"
    ) {
        fun toPoint(pointMac: String) = "property_screen/$pointMac"
    }

    data object PointAction: GlobalRoutes(
        "action_screen/{point_mac_address}"
    ) {
        fun toPoint(pointMac: String) = "action_screen/$pointMac"
    }

    data object TransportSchedule: GlobalRoutes(
        "transport_screen/{point_bus_id}"
    ) {
        /**
         * The id is written in decimal, e.g. toPoint(12) gives "transport_screen/12".
         */
        fun toPoint(busId: Int) = "transport_screen/$busId"
    }

    data object BusStopSchedule: GlobalRoutes(
        "bus_stop_screen/{point_stop_id}"
    ) {
        fun toPoint(stopId: Int) = "bus_stop_screen/$stopId"
    }
}
