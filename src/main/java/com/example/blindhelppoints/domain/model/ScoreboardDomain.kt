/*
 * Pairs a stop name with its routes; generated equality compares the whole routes list too.
 */
package com.example.blindhelppoints.domain.model

data class ScoreboardDomain(
    val stopName: String,
    val routes: List<RouteDomain>
)
