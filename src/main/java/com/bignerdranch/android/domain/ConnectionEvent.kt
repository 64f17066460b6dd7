/*
 * Closed set of events reported on a Bluetooth connection flow; some carry a device answer code,
 * error text or upload progress.
 */
package com.bignerdranch.android.domain

sealed class ConnectionEvent {
    data class PointAnswer(val code: String) : ConnectionEvent()
    data class Error(val message: String) : ConnectionEvent()
    data object ShowTimer : ConnectionEvent()
    data object Connected : ConnectionEvent()
    data object Disconnected : ConnectionEvent()
    data object Playing : ConnectionEvent()
    data class UploadProgress(val progress: Float) : ConnectionEvent()
}
