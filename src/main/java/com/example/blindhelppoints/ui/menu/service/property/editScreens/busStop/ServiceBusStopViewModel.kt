/*
 * Pages bus stops in Russian from the repository into a Compose list, optionally filtered by name.
 * loadMoreStops appends the next page and advances the page only on success. loadInitialStops
 * cancels any running load and restarts from page 1 with an empty list. updateSearchQuery
 * debounces typing before that restart.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.blindhelppoints.domain.repositoy.ServiceBusStopRepositoryInterface
import com.example.blindhelppoints.ui.menu.service.model.BusStop
import com.example.blindhelppoints.ui.menu.service.model.toUi

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class ServiceBusStopViewModel @Inject constructor(
    private val serviceBusStopRepository: ServiceBusStopRepositoryInterface
): ViewModel() {
    private val _busStops = mutableStateListOf<BusStop>()
    val busStops: List<BusStop> = _busStops

    private val _isLoading = mutableStateOf(false)
    val isLoading: Boolean get() = _isLoading.value

    private val _isError = mutableStateOf(false)
    val isError: Boolean get() = _isError.value

    private val _totalStops = mutableStateOf(0)
    val totalStops: Int get() = _totalStops.value

    /**
     * The next page to request is 1-based. After page 1 loads successfully, this becomes 2.
     */
    private var currentPage = 1
    private val pageSize = 50

    private val searchQueryState = mutableStateOf("")
    private fun setSearchQuery(query: String) {
        searchQueryState.value = query
    }
    val searchQuery:String
        get() = searchQueryState.value

    private var searchJob: Job? = null
    private var loadJob: Job? = null
    init {
        loadInitialStops()
    }
    private fun loadInitialStops() {
        loadJob?.cancel()
        _isLoading.value = false
        currentPage = 1
        _busStops.clear()
        loadMoreStops()
    }

    fun loadMoreStops() {
        // Blocks overlapping page loads. loadInitialStops clears this flag first, so a reset can
        // start even while a load is running.
        if (_isLoading.value) return

        _isLoading.value = true
        _isError.value = false

        loadJob = viewModelScope.launch {
            try {
                // A blank query is sent as null, which means no name filter.
                val response = serviceBusStopRepository.getBusStops(
                    page = currentPage,
                    size = pageSize,
                    name = if (searchQuery.isBlank())null else searchQuery,
                    lang = "ru"
                )

                if (response.isSuccess) {
                    response.getOrNull()?.let { domainResponse ->
                        val uiStops = domainResponse.items.map {
                            it.toUi()
                        }
                        _busStops.addAll(uiStops)
                        _totalStops.value = domainResponse.total
                        currentPage++
                    }
                }else{
                    _isError.value = true
                }

            } catch (e: Exception) {
                // A cancelled older load also ends up here. Comparing with loadJob stops it from
                // raising the error flag or clearing the loading flag of the newer load.
                if (coroutineContext[Job] === loadJob) _isError.value = true
            } finally {
                if (coroutineContext[Job] === loadJob) _isLoading.value = false
            }
        }
    }

    fun updateSearchQuery(query: String) {
        setSearchQuery(query)

        // A one-character query only updates the text and does not cancel a pending search. That
        // search then reloads using whatever text is current when it fires.
        if (query.length == 1) return

        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Each keystroke cancels the previous timer, so only a 1.5 s pause triggers a reload.
            delay(1500) // 1.5 секунды
            loadInitialStops()
        }
    }
}
