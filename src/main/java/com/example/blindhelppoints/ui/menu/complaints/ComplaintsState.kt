/*
 * Models the load states of the complaints screen; only Success carries data and only Error
 * carries a message.
 */
package com.example.blindhelppoints.ui.menu.complaints

sealed class ComplaintsState {
    data object Idle : ComplaintsState()
    data object Loading : ComplaintsState()
    data object Empty : ComplaintsState()
    data class Error(val message: String) : ComplaintsState()
    data class Success(val complaints: ComplaintData) : ComplaintsState()
}
