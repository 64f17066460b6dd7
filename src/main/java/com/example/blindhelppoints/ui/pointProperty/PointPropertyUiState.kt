/*
 * Screen states for one point: loading, the loaded point, or an error message to show.
 */
package com.example.blindhelppoints.ui.pointProperty

import com.example.blindhelppoints.ui.model.Point

sealed interface PointPropertyUiState {
    data object Loading : PointPropertyUiState
    data class Success(val point: Point) : PointPropertyUiState
    data class Error(val message: String) : PointPropertyUiState
}
