/*
 * Renders one branch from a list as a selectable button. Tapping it writes the branch's id into
 * shared state, and the button shows as selected whenever that state holds its id.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.menu.service.model.Branch

@Composable
fun LazyItemScope.BranchItem(
    items: List<Branch>,
    index: Int,
    selectedOrganizationId: MutableState<String?>
) {
    // index must lie within items, or this lookup throws.
    val item = items[index]
    // remember(item) keeps the same click lambda across recompositions until the item changes.
    CenterAlignSimpleButton(
        tittleButton = item.defaultName,
        onItemClick = remember(item) { { selectedOrganizationId.value = item.id } },
        isSelected = item.id == selectedOrganizationId.value
    )
}
