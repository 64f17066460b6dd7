/*
 * Orders Points by appearTime, largest first, because b is passed to compareValues ahead of a.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

import java.util.Comparator

import kotlin.comparisons.compareValues

class AppearTimeDescending7<T> : Comparator<T> {
    /**
     * A non-Point argument throws ClassCastException, and equal times give 0.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((b as Point).appearTime, (a as Point).appearTime)
}
