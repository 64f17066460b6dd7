/*
 * Stores each emitted sort type in the view model and resets lastSignalSortTime to zero.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.menu.settings.model.SortTypeValue

import kotlinx.coroutines.flow.FlowCollector

class SortTypeCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<SortTypeValue> {
    override suspend fun emit(value: SortTypeValue) {
        viewModel.sortType.value = value
        viewModel.lastSignalSortTime=0
    }
}
