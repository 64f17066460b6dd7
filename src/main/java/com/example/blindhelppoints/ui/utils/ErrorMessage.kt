/*
 * Pairs a Long id with an Android string resource id.
 */
package com.example.blindhelppoints.ui.utils

import androidx.annotation.StringRes

data class ErrorMessage(
    val id: Long,
    @StringRes val messageId: Int
)
