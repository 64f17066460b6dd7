/*
 * An audio list is loading, has failed with a message, or has loaded with entries that may be
 * null.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

sealed interface AudioListState {
    data object Loading: AudioListState
    data class Error(val message: String): AudioListState
    data class Success(val audioList: List<String?>): AudioListState
}
