/*
 * Holds companies and branches screen state, loads both from an injected repository in coroutines,
 * and exposes each as a StateFlow. Companies load automatically when their flow starts being
 * collected. Branches load only when loadBranches is called, using the current filters. One shared
 * job tracks the active load, so starting either load, or calling cancelFetch, cancels whichever
 * load was running.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.blindhelppoints.domain.repositoy.ServiceCompaniesRepositoryInterface
import com.example.blindhelppoints.ui.menu.service.model.toUi
import com.example.blindhelppoints.ui.menu.service.model.toUI

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CompaniesViewModel @Inject constructor(
    private val serviceCompaniesRepository: ServiceCompaniesRepositoryInterface
) : ViewModel(){

    var fetchJob: Job? = null

    private val _companyState = MutableStateFlow<CompaniesState>(CompaniesState.Loading)

    /**
     * onStart runs each time the upstream starts. With WhileSubscribed(5000), that happens on the
     * first collection and again after subscribers have been gone for more than 5 seconds, so
     * companies reload then.
     */
    val companiesState: StateFlow<CompaniesState> = _companyState.onStart {
        loadCompanies()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        CompaniesState.Loading
    )

    private val _branchState = MutableStateFlow<BranchesState>(BranchesState.Loading)
    val branchesState = _branchState.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        BranchesState.Loading
    )

    private val _filters = MutableStateFlow(BranchFilters())
    val filters: StateFlow<BranchFilters> = _filters.asStateFlow()

    data class BranchFilters(
        val showQueueServices: Boolean = false,
        val onlyOnline: Boolean = false
    )

    private fun loadCompanies(searchQuery: String = "") {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch { // Запоминаем новую задачу
            _companyState.value = CompaniesState.Loading

            val result = serviceCompaniesRepository.getCompanies(searchQuery)

            // A success holding null becomes an empty list; a failure with no message gets
            // "Unknown error".
            _companyState.value = when {
                result.isSuccess -> CompaniesState.Success(result.getOrNull()?.map{it.toUI()} ?: emptyList())
                else -> CompaniesState.Error(result.exceptionOrNull()?.message ?: "Unknown error")
            }
        }
    }

    fun loadBranches(companyId: String = "") {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _branchState.value = BranchesState.Loading

            // The filters are read once here, so a later updateFilters call takes effect only on
            // the next loadBranches.
            val filters = _filters.value

            val result = serviceCompaniesRepository.getBranches(
                companyId = companyId,
                showQueueServices = filters.showQueueServices,
                onlyOnline = filters.onlyOnline
            )

            _branchState.value = when {
                result.isSuccess -> BranchesState.Success(result.getOrNull()?.map { it.toUi() } ?: emptyList())
                else -> BranchesState.Error(result.exceptionOrNull()?.message ?: "Unknown error")
            }
        }
    }

    /**
     * A null argument keeps that filter's current value. For example, updateFilters(onlyOnline =
     * true) leaves showQueueServices as it was.
     */
    fun updateFilters(showQueueServices: Boolean? = null, onlyOnline: Boolean? = null) {
        _filters.value = _filters.value.copy(
            showQueueServices = showQueueServices ?: _filters.value.showQueueServices,
            onlyOnline = onlyOnline ?: _filters.value.onlyOnline
        )
    }

    /**
     * Stops whichever load is active. The state flow keeps its last value, which may still be
     * Loading.
     */
    fun cancelFetch() {
        fetchJob?.cancel()
    }
}
