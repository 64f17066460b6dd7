/*
 * Playback is either stopped or playing, with no track or position data.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

sealed interface AudioPlayingState {
    data object Stopped: AudioPlayingState
    data object Playing: AudioPlayingState
}
