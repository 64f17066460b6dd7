/*
 * Compares two points by their distance with compareValues, so nearer points sort first.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

import kotlin.comparisons.compareValues

 class FetchTrafficLightsDistanceComparator :
	Comparator<Point> {
	override fun compare(o1: Point, o2: Point): Int {
		return compareValues(o1.distance, o2.distance)
	}

}
