/*
 * Ranks Points with the highest appearTime first by comparing b's time against a's.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.model.Point

import java.util.Comparator

import kotlin.comparisons.compareValues

class AppearTimeDescending8<T> : Comparator<T> {
    /**
     * Both arguments are cast to Point, so any other element type fails the cast.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((b as Point).appearTime, (a as Point).appearTime)
}
