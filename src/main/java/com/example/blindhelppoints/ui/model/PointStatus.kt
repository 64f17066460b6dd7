/*
 * Defines the two states a point can be in: inactive or active.
 */
package com.example.blindhelppoints.ui.model

enum class PointStatus {
    INACTIVE, ACTIVE
}
