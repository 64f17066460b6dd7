/*
 * Sealed states for an audio upload screen: idle, connecting, loading, an error with a message,
 * and uploading or deleting with float progress.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

sealed interface UploadAudioState{
    data object Idle : UploadAudioState

    data object Connecting : UploadAudioState

    // Состояние загрузки
    data object Loading : UploadAudioState

    data class Error(
        val message: String
    ) : UploadAudioState

    /**
     * UploadProgressCollector sets process to 1f once the server answers UPLOAD_END_OK.
     */
    data class Processing(
        val process:Float
    ) : UploadAudioState

    data class Deleting(
        val process: Float
    ) : UploadAudioState
}
