/*
 * Click handler for a route stop, usable wherever a () -> Unit is expected: a stop with a known
 * time opens its schedule, and one without requests its time.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import com.example.blindhelppoints.domain.model.RouteStopDomain

class StopClickAction(
    private val stop: RouteStopDomain,
    private val onOpenSchedule: (RouteStopDomain) -> Unit,
    private val onLoadTime: (RouteStopDomain) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        if (stop.time != null) {
            onOpenSchedule(stop)
        } else {
            onLoadTime(stop)
        }
    }
}
