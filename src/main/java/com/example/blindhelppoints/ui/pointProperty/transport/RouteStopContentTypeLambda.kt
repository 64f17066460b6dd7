package com.example.blindhelppoints.ui.pointProperty.transport

/** Тип содержимого элемента для [androidx.compose.foundation.lazy.LazyListScope.items] по его индексу в списке. */
class RouteStopContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be valid for items, or lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
