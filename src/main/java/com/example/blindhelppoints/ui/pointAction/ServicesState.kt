/*
 * State of fetching services: loading, a loaded list, or an error message.
 */
package com.example.blindhelppoints.ui.pointAction

sealed class ServicesState {
    data object Loading : ServicesState()
    data class Success(val serviceList: List<Service>) : ServicesState()
    data class Error(val message: String) : ServicesState()
}
