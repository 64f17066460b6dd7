/*
 * Closed set of change outcomes, so a when over ChangesEvent needs no else branch.
 */
package com.example.blindhelppoints.ui.menu.service.property

sealed interface ChangesEvent {
    data object BaseUpdated: ChangesEvent
    data object InformerCreated: ChangesEvent
    data object InformerDeleted: ChangesEvent
    /**
     * Only case carrying data: the error text.
     */
    data class ErrorSending(val message: String) : ChangesEvent
    data object SaveSuccessful : ChangesEvent
}
