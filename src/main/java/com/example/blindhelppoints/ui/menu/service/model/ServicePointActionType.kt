/*
 * Lists two action kinds, SESSION and TICKET, and no others.
 */
package com.example.blindhelppoints.ui.menu.service.model

enum class ServicePointActionType {
    SESSION,
    TICKET
}
