/*
 * Runs the service login: it requests a code for an email, then signs in with the email and code,
 * or with a stored token when both are blank. Each call cancels the previous job, sets Loading,
 * then maps the repository result into the state.
 */
package com.example.blindhelppoints.ui.menu.service.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.blindhelppoints.domain.repositoy.AuthRepositoryInterface
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepositoryInterface
) : ViewModel() {

    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)

    /**
     * The first subscriber starts a token login through onStart. After five seconds without
     * subscribers collection stops, so a later subscriber triggers the token check again.
     */
    val authState: StateFlow<AuthState> = _authState
        .onStart {
            // Проверяем токен при запуске
            login("", "")
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AuthState.Loading // Даем время на проверку токена
        )

    // Отдельный Job для отмены запросов
    var authJob: Job? = null

    fun login(email: String, code: String) {
        // Cancelling first keeps a slower earlier request from overwriting the state of the newest
        // one.
        authJob?.cancel()
        authJob = viewModelScope.launch {
            _authState.value = AuthState.Loading

            val result = if (email.isBlank() && code.isBlank()) {
                // Пробуем войти по токену
                authRepository.loginWithToken()
            } else {
                // Пробуем войти по коду
                authRepository.login(email, code)
            }

            _authState.value = if (result.isSuccess) {
                AuthState.Authorized
            } else {
                // A failure whose message is exactly "Token Error" becomes "Session ended"; a
                // failure with no message becomes "Login failed".
                if (result.exceptionOrNull()?.message == "Token Error") AuthState.Error("Session ended")
                else AuthState.Error(result.exceptionOrNull()?.message ?: "Login failed")
            }
        }
    }

    /**
     * Cancels any running request so it cannot set Authorized or Error after the state returns to
     * Idle.
     */
    fun resetAuthorization() {
        authJob?.cancel()
        _authState.update { AuthState.Idle }
    }

    fun requestCode(email: String) {
        authJob?.cancel()
        authJob = viewModelScope.launch {
            _authState.value = AuthState.Loading
            val result = authRepository.requestCode(email)
            _authState.value = if (result.isSuccess) AuthState.CodeRequested
            else AuthState.Error(result.exceptionOrNull()?.message ?: "Error")
        }
    }
}
