/*
 * Tracks a number-sending request from idle through loading to success, or to an error carrying a
 * message.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.volume

sealed class SendNumberState {
    object Idle : SendNumberState()     // начальное состояние
    object Loading : SendNumberState()  // отправка запроса
    object Success : SendNumberState()  // успех
    data class Error(val message: String) : SendNumberState()
}
