/*
 * Groups the notification preferences into one immutable value, changed one field at a time with
 * copy(). With no arguments, vibration is on, object alerts use TEMPLATE_1, transport alerts use
 * TEMPLATE_2, and every repetition count is ONCE.
 */
package com.example.blindhelppoints.ui.menu.settings.model

data class NotificationSettings(
    val vibrationEnabled: Boolean = true,
    val objectsVibrationPattern: VibrationPattern = VibrationPattern.TEMPLATE_1,
    val transportVibrationPattern: VibrationPattern = VibrationPattern.TEMPLATE_2,
    val favoriteObjectsVibrationPattern: VibrationPattern = VibrationPattern.TEMPLATE_1,
    val favoriteTransportVibrationPattern: VibrationPattern = VibrationPattern.TEMPLATE_2,
    val repetitionCountObject: RepetitionCount = RepetitionCount.ONCE,
    val repetitionCountTransport: RepetitionCount = RepetitionCount.ONCE,
    val repetitionCountLight:RepetitionCount = RepetitionCount.ONCE
)
