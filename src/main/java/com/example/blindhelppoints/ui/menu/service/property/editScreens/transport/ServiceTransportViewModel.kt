/*
 * Keeps a paged list of transport vehicles for a Compose screen. It loads them from the repository
 * 50 at a time, filtered by two optional text queries. The first page loads on creation, and
 * loadMoreTransports appends each later page. A query change waits 1.5 s, clears the list and
 * reloads from page 1. A generation counter makes any request begun before that reset drop its
 * result.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.transport

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.blindhelppoints.domain.repositoy.ServiceTransportRepositoryInterface
import com.example.blindhelppoints.ui.menu.service.model.ServiceTransport
import com.example.blindhelppoints.ui.menu.service.model.toUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class ServiceTransportViewModel @Inject constructor(
    private val serviceTransportRepository: ServiceTransportRepositoryInterface
) : ViewModel() {

    private var searchJob: Job? = null
    private val _transports = mutableStateListOf<ServiceTransport>()
    val transportList: List<ServiceTransport> = _transports

    private val _isLoading = mutableStateOf(false)
    val isLoading: Boolean get() = _isLoading.value

    private val _isError = mutableStateOf<String?>(null)
    val isError: String? get() = _isError.value

    private val _totalTransports = mutableStateOf(0)
    val totalTransports: Int get() = _totalTransports.value

    private var currentPage = 1
    private val pageSize = 50
    /**
     * Raised on every reset; each request captures it at launch and ignores its own outcome once
     * it differs.
     */
    private var loadGeneration = 0

    var gosnum by mutableStateOf("")
        private set
    var vehicleId by mutableStateOf("")
        private set


    init {
        loadInitialTransports()
    }

    /**
     * Первоначальная загрузка транспорта.
     */
    private fun loadInitialTransports() {
        currentPage = 1
        _transports.clear()
        // Clearing isLoading after bumping the generation lets the reload start even while an
        // older request is still in flight.
        loadGeneration++
        _isLoading.value = false
        loadMoreTransports()
    }

    /**
     * Загрузка следующей страницы транспорта.
     */
    fun loadMoreTransports() {
        // While a page is loading, further calls return at once; only a reload from the first page
        // starts a new request, and the older request's result is then dropped.
        if (_isLoading.value) return
        _isLoading.value = true
        _isError.value = null
        val generation = loadGeneration

        viewModelScope.launch {
            try {
                // Blank query fields are sent as null, so an empty box applies no filter.
                val result = serviceTransportRepository.getVehicles(
                    page = currentPage,
                    size = pageSize,
                    gosnum = gosnum.ifBlank { null },
                    vehicleId = vehicleId.ifBlank { null },
                )
                // A reset happened during the request, so its page is neither added nor counted
                // toward currentPage.
                if (generation != loadGeneration) return@launch

                result.onSuccess { domainData ->
                    _transports.addAll(domainData.items.map { item -> item.toUi() })
                    _totalTransports.value = domainData.total
                    // Advanced only on success, so after a failure the next call asks for the same
                    // page again.
                    currentPage++
                }.onFailure { error ->
                    _isError.value = error.message ?: "Inner ERROR"
                }
            } catch (e: Exception) {
                if (generation == loadGeneration) _isError.value = e.message ?: "Inner ERROR"
            } finally {
                // A stale request leaves isLoading alone because the newer load now owns that
                // flag.
                if (generation == loadGeneration) _isLoading.value = false
            }
        }
    }

    /**
     * Обновление поискового запроса с дебаунсингом.
     */
    fun updateGosnumQuery(query: String) {
        gosnum = query
        // A one-character query is stored but cancels nothing, so an earlier pending reload still
        // runs and reads this value.
        if (query.length == 1) return
        // Each change within 1.5 s cancels the previous wait, so only the last one reloads.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            delay(1500L)
            loadInitialTransports()
        }
    }
    /**
     * Shares searchJob with the number query, so a change to either cancels the other's pending
     * reload; both fields are read when it runs.
     */
    fun updateVehicleIdQuery(query: String) {
        vehicleId = query
        if (query.length == 1) return
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            delay(1500L)
            loadInitialTransports()
        }
    }

}
