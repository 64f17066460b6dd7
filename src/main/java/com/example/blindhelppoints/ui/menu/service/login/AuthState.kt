/*
 * Closed set of login screen states that AuthViewModel publishes; only Error carries a message to
 * show.
 */
package com.example.blindhelppoints.ui.menu.service.login

sealed class AuthState {
    data object Idle : AuthState()
    data object CodeRequested : AuthState()
    data object Loading : AuthState()
    data object Authorized : AuthState() // Состояние, когда доступ разрешен
    data class Error(val message: String) : AuthState()
}
