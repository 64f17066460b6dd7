/*
 * Orders Points by floor, highest first, since b's floor is compared before a's.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

import java.util.Comparator

import kotlin.comparisons.compareValues

class FloorDescending4<T> : Comparator<T> {
    /**
     * For example, floors 3 and 1 give a negative result, so 3 sorts first.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as Point).floor, (a as Point).floor)
}
