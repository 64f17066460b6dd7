package com.example.blindhelppoints.ui.pointProperty.transport

import com.example.blindhelppoints.domain.model.RouteDomain

/**
 * Turns a per-route key function into a per-index one by reading the route at that position; an
 * out-of-range index throws.
 */
class StopInfoKeyAt(
    private val key: (RouteDomain) -> Any,
    private val items: List<RouteDomain>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
