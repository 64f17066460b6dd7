/*
 * Orders points by rssi, smallest first, so -80 sorts before -50.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

class RssiAscendingComparator2: Comparator<Point>{
    override fun compare(first: Point, second: Point): Int {
        return compareValues(first.rssi, second.rssi)
    }
}
