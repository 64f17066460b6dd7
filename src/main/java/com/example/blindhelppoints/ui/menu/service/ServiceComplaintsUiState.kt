/*
 * Models a complaint load as one of four states: Idle, Loading, Success holding
 * ServiceComplaintData, or Error holding a message.
 */
package com.example.blindhelppoints.ui.menu.service

sealed interface ServiceComplaintsUiState {
    data object Idle : ServiceComplaintsUiState
    data object Loading : ServiceComplaintsUiState
    data class Success(val data: ServiceComplaintData) : ServiceComplaintsUiState
    data class Error(val message: String) : ServiceComplaintsUiState
}
