/*
 * Orders points by ascending distance, using compareValues on each point's distance.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

import kotlin.comparisons.compareValues

 class FetchObjectDistanceComparator : Comparator<Point> {
	override fun compare(o1: Point, o2: Point): Int {
		return compareValues(o1.distance, o2.distance)
	}
}
