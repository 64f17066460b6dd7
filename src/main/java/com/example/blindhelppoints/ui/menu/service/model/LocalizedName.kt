/*
 * Pairs a language tag with a name that may be null.
 */
package com.example.blindhelppoints.ui.menu.service.model

data class LocalizedName(
    val language: String,
    val name: String?,
)
