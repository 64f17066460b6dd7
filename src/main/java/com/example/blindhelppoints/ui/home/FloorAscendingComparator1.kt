/*
 * Orders points by floor, lowest first, and equal floors compare as zero.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

class FloorAscendingComparator1: Comparator<Point>{
    override fun compare(first: Point, second: Point): Int {
        return compareValues(first.floor, second.floor)
    }
}
