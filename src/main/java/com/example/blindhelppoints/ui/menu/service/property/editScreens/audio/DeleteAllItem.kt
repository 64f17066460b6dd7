/*
 * Renders a full-width delete-all card as a lazy list item; both a touch on the card and the
 * accessibility click action call the same onDeleteAll callback.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight

internal class DeleteAllItem(
    private val onDeleteAll: () -> Unit
) {

    /**
     * Declared as an extension on LazyItemScope, so it can only be invoked from inside a lazy list
     * item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        val typography = MaterialTheme.typography.headlineSmall
        // The card height is derived from the same headlineSmall style that the label uses.
        val buttonHeight = typography.toButtonHeight()
        val cardElevation =
            CardDefaults.cardElevation(4.dp)
        // Replaces the semantics of the content beneath it, so screen readers get one button node
        // described by this state text instead of the Text label; the onClick action returns true
        // to report the click as handled.
        val customModifier = Modifier.clearAndSetSemantics {
            this.stateDescription = "УДАЛИТЬ ВСЕ"
            this.role = Role.Button
            onClick { onDeleteAll(); true }
        }
        // Remembered per callback, so the Card gets the same lambda across recompositions unless
        // onDeleteAll changes.
        val onClick = remember(onDeleteAll) {
            { onDeleteAll() }
        }

        Card(
            onClick = onClick,
            modifier = customModifier,
            elevation = cardElevation
        ) {

            // The Box paints buttonContainer over the card surface and centres the label.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(buttonHeight)
                    .background(MaterialTheme.extendedColors.buttonContainer),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.delete_all),
                    style = typography,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
