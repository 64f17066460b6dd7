/*
 * UI model of a queue service; ticket is set only when already taken.
 */
package com.example.blindhelppoints.ui.pointAction

data class Service(
    val id: String,
    val defaultName: String,
    val ticket: String?
)
