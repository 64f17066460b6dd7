/*
 * Wraps a downstream collector and forwards each emitted list with only its isFavorite points, in
 * their original order.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point
import kotlinx.coroutines.flow.FlowCollector

class FavoritesCollector3(
    private val collector: FlowCollector<List<Point>>,
): FlowCollector<List<Point>> {
    override suspend fun emit(value: List<Point>) {
        // A list with no favorites still goes downstream, as an empty list.
        collector.emit(value.filter { it.isFavorite })
    }

}
