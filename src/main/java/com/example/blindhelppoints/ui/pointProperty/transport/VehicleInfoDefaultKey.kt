package com.example.blindhelppoints.ui.pointProperty.transport

/**
 * Returns null for any item, ignoring the argument entirely.
 */
object VehicleInfoDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?) = null
}
