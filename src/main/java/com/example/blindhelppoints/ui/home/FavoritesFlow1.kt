/*
 * A flow whose lists reach the collector filtered to favorites by FavoritesCollector1.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoritesFlow1(private val flow: Flow<List<Point>>): Flow<List<Point>> {
    override suspend fun collect(collector: FlowCollector<List<Point>>) {
        // Each collect call starts a new collection of the wrapped flow; nothing is filtered
        // before that.
        flow.collect(FavoritesCollector1(collector))
    }

}
