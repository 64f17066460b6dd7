/*
 * Orders points by rssi, largest first, so -50 sorts before -80.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

class RssiDescendingComparator2: Comparator<Point>{
    override fun compare(first: Point, second: Point): Int {
        // The swapped arguments reverse the ascending order.
        return compareValues(second.rssi, first.rssi)
    }
}
