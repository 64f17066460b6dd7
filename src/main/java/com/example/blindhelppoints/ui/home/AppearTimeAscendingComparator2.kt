/*
 * Orders points by appearTime ascending, so earlier values sort first and equal values compare as
 * zero.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

class AppearTimeAscendingComparator2: Comparator<Point> {
    override fun compare(first: Point, second: Point): Int {
        return compareValues(first.appearTime, second.appearTime)
    }
}
