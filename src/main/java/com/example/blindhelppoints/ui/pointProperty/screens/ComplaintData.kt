/*
 * Holds the chosen complaint type plus free text, which defaults to empty.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

data class ComplaintData(
    val type: ComplaintType,
    val customDescription: String = ""
) {

}
