package com.example.blindhelppoints.ui.pointProperty.transport

/**
 * Route names of the transport screen's own graph. The stop screen's name is the one the vehicle
 * list navigates to.
 */
object Routes {
    const val ROUTE_TRANSPORT_NAV_CONTENT_SCREEN = "stop_info"
}
