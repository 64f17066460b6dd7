/*
 * Sorts Points newest-first by appearTime, reversing natural order by swapping the compareValues
 * arguments.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

import java.util.Comparator

import kotlin.comparisons.compareValues

class AppearTimeDescending9<T> : Comparator<T> {
    /**
     * Equal appearTime values return 0; a stable sort keeps their original order.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((b as Point).appearTime, (a as Point).appearTime)
}
