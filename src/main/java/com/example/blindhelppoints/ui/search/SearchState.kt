/*
 * Models the search screen's states: nothing to search, in progress, points found, no points
 * found, or failure with a message.
 */
package com.example.blindhelppoints.ui.search

import com.example.blindhelppoints.ui.model.Point

sealed class SearchState {
    data object Idle : SearchState()

    data object Loading : SearchState()

    data class Success(val searchResultList: List<Point>) : SearchState()

    data object Empty : SearchState()

    data class Error(val message: String) : SearchState()
}
