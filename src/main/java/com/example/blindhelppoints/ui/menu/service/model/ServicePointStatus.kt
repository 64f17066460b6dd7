/*
 * Two-state status; INACTIVE is the default in ServicePoint and in both mappings.
 */
package com.example.blindhelppoints.ui.menu.service.model

enum class ServicePointStatus {
    INACTIVE,
    ACTIVE
}
