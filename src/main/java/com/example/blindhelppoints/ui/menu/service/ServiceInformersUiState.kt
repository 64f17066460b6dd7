/*
 * Models an informer-list load as one of four states; a `when` over this sealed interface must
 * cover Idle, Loading, Success and Error.
 */
package com.example.blindhelppoints.ui.menu.service

import com.example.blindhelppoints.ui.menu.service.informers.ServiceInformerPointUI

sealed interface ServiceInformersUiState {
    data object Idle : ServiceInformersUiState
    data object Loading : ServiceInformersUiState
    data class Success(val informers: List<ServiceInformerPointUI>) : ServiceInformersUiState
    data class Error(val message: String) : ServiceInformersUiState
}
