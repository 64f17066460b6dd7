/*
 * Renders one company of a lazy list as a selectable button tied to the selectedOrganizationId
 * state shared with the rest of the companies flow. Given an index, it shows that company's name.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.menu.service.model.Company

public class CompanyItemContent(
  private val items: List<Company>,
  private val selectedOrganizationId: MutableState<String?>
) {
  @Composable
  public operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val item = items[index]
    val title = item.companyName
    // Reading the state during composition means any change to the selection redraws this item
    // with the right highlight.
    val selected = item.id == selectedOrganizationId.value
    CenterAlignSimpleButton(
      tittleButton = title,
      // Clicking the selected company clears the selection, any other one selects it.
      onItemClick = {
        if (item.id == selectedOrganizationId.value) {
          selectedOrganizationId.value = null
        } else {
          selectedOrganizationId.value = item.id
        }
      },
      isSelected = selected
    )
  }
}
