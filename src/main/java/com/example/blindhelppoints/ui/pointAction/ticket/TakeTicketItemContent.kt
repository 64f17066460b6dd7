/*
 * Shows one service from items as a ServiceItem button; a tap stores that service in
 * selectedTicket, then sets showConfirmDialog to true.
 */
package com.example.blindhelppoints.ui.pointAction.ticket

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.blindhelppoints.ui.pointAction.Service

@Composable
fun LazyItemScope.TakeTicketItemContent(
    index: Int,
    items: List<Service>,
    showConfirmDialog: MutableState<Boolean>,
    selectedTicket: MutableState<Service?>
) {
    // index must lie within items, or this lookup throws.
    val service = items[index]
    ServiceItem(
        tittleButton = service.defaultName,
        ticket = service.ticket,
        onItemClick = {
            selectedTicket.value = service
            showConfirmDialog.value = true
        }
    )
}
