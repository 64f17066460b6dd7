/*
 * Sorts Points by floor in descending order by passing b's floor to compareValues first.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

import java.util.Comparator

import kotlin.comparisons.compareValues

class FloorDescending5<T> : Comparator<T> {
    /**
     * Each argument must be a Point, otherwise the cast throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as Point).floor, (a as Point).floor)
}
