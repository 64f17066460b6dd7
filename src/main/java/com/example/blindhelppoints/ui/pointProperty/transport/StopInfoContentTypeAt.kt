/*
 * Adapts a per-route content-type function into a per-index one for a lazy list; an index outside
 * items throws.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import com.example.blindhelppoints.domain.model.RouteDomain

class StopInfoContentTypeAt(
    private val contentType: (RouteDomain) -> Any?,
    private val items: List<RouteDomain>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
