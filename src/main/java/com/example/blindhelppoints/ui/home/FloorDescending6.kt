/*
 * Ranks Points from the highest floor down by swapping the arguments to compareValues.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

import java.util.Comparator

import kotlin.comparisons.compareValues

class FloorDescending6<T> : Comparator<T> {
    /**
     * Points on the same floor compare as 0 and keep their relative order under stable sorts.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as Point).floor, (a as Point).floor)
}
