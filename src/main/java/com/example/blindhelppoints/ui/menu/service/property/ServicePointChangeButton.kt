/*
 * Renders a menu button as a lazy-list item, labelled from a string resource, whose action hands
 * the given point back to the caller.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

@Composable
fun LazyItemScope.ServicePointChangeButton(
    point: ServicePoint,
    onChangeParameters: (point: ServicePoint) -> Unit
) {
    MenuButton(
        text = stringResource(R.string.change_point_property)
    ) {
        // Forwards the same point the button was built with, so the handler gets the item's point
        // without looking it up.
        onChangeParameters(point)
    }
}
