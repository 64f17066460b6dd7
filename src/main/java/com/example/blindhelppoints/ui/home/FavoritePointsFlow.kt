/*
 * Wraps a points flow so that each list it emits is cut down to the favorite points, in their
 * original order.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoritePointsFlow(private val source: Flow<List<Point>>) : Flow<List<Point>> {
	override suspend fun collect(collector: FlowCollector<List<Point>>) {
		source.collect { points: List<Point> ->
			collector.emit(points.filter { it.isFavorite })
		}
	}
}
