/*
 * Represents fetching volume info as loading, success with volume and boost strings, or an error
 * message.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.volume

sealed class GetInfoVolumeState {
    data object Loading : GetInfoVolumeState()
    data class Success(val volume: String, val boost: String) : GetInfoVolumeState()
    data class Error(val message: String) : GetInfoVolumeState()
}
