/*
 * Immutable id and default name pair, equal only when both strings match.
 */
package com.example.blindhelppoints.domain.model

data class ServiceDomain(
    val id: String,
    val defaultName: String
)
