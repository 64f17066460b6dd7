/*
 * Returns true only for a point answer whose code is exactly "DELETE_OK", without a trailing NUL.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import com.bignerdranch.android.domain.ConnectionEvent

internal class DeleteOkPredicate {
    suspend operator fun invoke(value: ConnectionEvent): Boolean {
        return value is ConnectionEvent.PointAnswer && value.code == "DELETE_OK"
    }
}
