/*
 * Holds a dialog's visibility and remaining time, starting hidden with 10.
 */
package com.example.blindhelppoints.ui.home

data class DialogState(
    val isVisible: Boolean = false,
    val remainingTime: Int = 10,
)
