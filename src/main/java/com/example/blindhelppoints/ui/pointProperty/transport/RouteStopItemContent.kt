/*
 * Draws one row of a lazy list of stops: it takes the stop at the given index and gives
 * RouteStopCard a click handler that opens the schedule, then loads the time.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.blindhelppoints.domain.model.RouteStopDomain

/**
 * Содержимое элемента списка остановок для `items(...)`: карточка остановки
 * с запомненным обработчиком нажатия.
 */
class RouteStopItemContent(
    private val items: List<RouteStopDomain>,
    private val onOpenSchedule: (stop: RouteStopDomain) -> Unit,
    private val onLoadTime: (stop: RouteStopDomain) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on the stop and both callbacks, so the handler is rebuilt only when one of them
        // changes.
        val onClick: () -> Unit = remember(item, onOpenSchedule, onLoadTime) {
            {
                onOpenSchedule(item)
                onLoadTime(item)
            }
        }
        RouteStopCard(item, onClick)
    }
}
