/*
 * Shows a screen for choosing a service point's type from every ServicePointType entry. The choice
 * is held in local state, seeded from point.type. A confirm button appears only once a non-blank
 * type is chosen and passes the chosen label to onSaveType and then onNext. A second button,
 * always shown, calls onCloseButton. isNewPoint only switches the button captions.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.model.ServicePointType

@Composable
fun TypeScreen(
    point: ServicePoint,
    isNewPoint: Boolean,
    onSaveType: (String) -> Unit,
    onNext: (String) -> Unit,
    onCloseButton: () -> Unit
) {
    // remember has no key, so point.type is read only on first composition; later changes to point
    // do not reset the selection.
    var selectedType by remember { mutableStateOf(point.type) }
    val context = LocalContext.current

    Column(modifier = Modifier.fillMaxSize()) {
        SimpleTopBar(tittle = stringResource(R.string.change_type_object))

        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // One button per enum entry, in declaration order; the stored and compared value is
            // the entry's label, while the shown text is its title resource.
            items(ServicePointType.entries.toTypedArray()) { typeEntry ->
                val type = stringResource(typeEntry.title)
                CenterAlignSimpleButton(
                    tittleButton = type,
                    onItemClick = {
                        selectedType = typeEntry.label
                    },
                    isSelected = typeEntry.label == selectedType
                )
            }
        }

        Column(modifier = Modifier.animateContentSize()) {
            // If point.type is blank, the confirm button stays hidden until a type is tapped; it
            // enters with a 400 ms slide and a 300 ms fade.
            AnimatedVisibility(
                visible = selectedType.isNotBlank(),
                enter = slideInVertically(animationSpec = tween(400)) + fadeIn(
                    animationSpec = tween(300)
                )
            ) {
                CloseButton(
                    if (isNewPoint) stringResource(R.string.next) else stringResource(R.string.save_button)
                ) {
                    // Saving runs before onNext, and both get the same selected label.
                    onSaveType(selectedType)
                    onNext(selectedType)
                }
            }
        }
        // Leaving this way never calls onSaveType, so an unconfirmed selection is dropped.
        CloseButton(
            if (isNewPoint) stringResource(R.string.back) else stringResource(R.string.close_button_text)
        ) { onCloseButton() }
    }
}
