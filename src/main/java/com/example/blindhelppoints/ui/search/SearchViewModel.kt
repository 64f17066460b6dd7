/*
 * Runs point searches for the screen and publishes each outcome as a SearchState flow. Every input
 * change stores the text, cancels any running search job and starts a new one. After an optional
 * 1.5-second wait, that job sets Loading and then Empty, Success or Error. The favorite flag and
 * the starting type come from saved navigation arguments. The type can change later, which reruns
 * the stored text at once, and because older jobs are cancelled first, only the newest search
 * normally sets the final state.
 */
package com.example.blindhelppoints.ui.search

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.blindhelppoints.domain.repositoy.SearchRepositoryInterface
import com.example.blindhelppoints.ui.model.toPoint

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val searchRepository: SearchRepositoryInterface,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private var searchJob: Job? = null
    /**
     * Defaults to false when the argument is absent and stays fixed for this view model's
     * lifetime.
     */
    private val searchFromFavorite = savedStateHandle.get<Boolean>("searchFromFavorite") ?: false
    /**
     * Defaults to "all" and only seeds searchTypeState, which holds the current type.
     */
    private val searchType = savedStateHandle.get<String>("searchFromType") ?: "all"

    val searchTypeState: MutableState<String> = mutableStateOf(searchType)

    private val _searchState = MutableStateFlow<SearchState>(SearchState.Idle)
    val searchState: StateFlow<SearchState> = _searchState.asStateFlow()

    private val searchTextState: MutableState<String> = mutableStateOf("")

    private fun setSearchText(text: String) {
        searchTextState.value = text
    }

    fun getSearchText(): String {
        return searchTextState.value
    }

    fun onSearchInputChange(query: String, isNeedDelay: Boolean = true) {
        setSearchText(query)
        Log.d(
            "SearchViewModel",
            "onSearchInputChange: $query, isNeedDelay $isNeedDelay, searchType ${searchTypeState.value}"
        )
        searchJob?.cancel() // Отменяем предыдущий поиск если он идет
        searchJob = viewModelScope.launch {
            // Empty text sets Idle without calling the repository, so clearing the field drops
            // earlier results.
            if (query.isEmpty()) {
                _searchState.value = SearchState.Idle
                return@launch
            }
            if (isNeedDelay) delay(1500) // дебаунс для поиска (1.5 сек)

            _searchState.value = SearchState.Loading
            val searchResult = try {
                searchRepository
                    .searchPoint(query, searchFromFavorite, searchTypeState.value.lowercase())
            } catch (e: IOException) {
                // Only IOException becomes Error here; other exceptions are not caught by this
                // block.
                _searchState.value = SearchState.Error(e.message ?: "Error")
                return@launch
            }

            try {
                val pointList = searchResult.map { it.toPoint() }
                if (!isActive) return@launch // не надо менять _searchState если job уже отменили (поиск по новым параметрам)
                _searchState.value = when {
                    pointList.isEmpty() -> SearchState.Empty
                    else -> SearchState.Success(pointList)
                }
            } catch (e: IOException) {
                _searchState.value = SearchState.Error(e.message ?: "Error")
                return@launch
            }
        }
    }

    fun onSearchTypeChange(type: String) {
        searchTypeState.value = type
        // Skips the wait so a type switch reruns the stored text immediately; with empty text it
        // only sets Idle.
        onSearchInputChange(getSearchText(), isNeedDelay = false)
    }
}
