/*
 * Pairs a language string with a name, which may be null.
 */
package com.example.blindhelppoints.domain.model

data class LocalizedNameDomain(
    val language: String,
    val name: String?
)
