package com.example.blindhelppoints.ui.pointProperty.transport

/** Ключ элемента для [androidx.compose.foundation.lazy.LazyListScope.items] по его индексу в списке. */
class RouteStopKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    /**
     * Throws IndexOutOfBoundsException when index falls outside items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
