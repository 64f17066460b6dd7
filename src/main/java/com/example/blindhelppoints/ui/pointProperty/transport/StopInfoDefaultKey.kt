package com.example.blindhelppoints.ui.pointProperty.transport

/**
 * Key function that ignores its argument and returns null for every item.
 */
object StopInfoDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?) = null
}
