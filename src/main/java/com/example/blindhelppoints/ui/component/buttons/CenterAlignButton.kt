/*
 * Draws an elevated, full-width card button with a centered label and a height derived from the
 * headlineSmall font. When isSelected is true, the background takes the pointStatusActive color,
 * and both the visible text and the accessibility state description add the current-selection
 * string. The card's own semantics are replaced, so accessibility services see a single button
 * node whose click action calls onItemClick.
 */
package com.example.blindhelppoints.ui.component.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight

/**
 * Кнопка с текстом по центру; выбранная кнопка выделяется цветом фона.
 */
@Composable
fun CenterAlignSimpleButton(
    tittleButton: String,
    onItemClick: () -> Unit,
    isSelected: Boolean = false,
    modifier: Modifier = Modifier
){
    val font = MaterialTheme.typography.headlineSmall
    // Высота кнопки считается по размеру шрифта.
    val customHeightDp : Dp = font.toButtonHeight()
    // The context is read during composition because the semantics block below is not a composable
    // scope and cannot call stringResource.
    val context = LocalContext.current
    // Card это компонент, в котором Box с возмжностью нажатия
    Card(
        onClick = onItemClick,
        modifier = modifier.clearAndSetSemantics {
            // clearAndSetSemantics drops all child semantics, so the inner Text is not read
            // separately. The selection string is joined directly before the title with no
            // separator. For a selected button titled "Home", this gives the resource text
            // immediately followed by "Home".
            this.stateDescription = (if (isSelected){
                context.getString(R.string.current_selection)
            } else {""}) + tittleButton
            this.role = Role.Button
            // Returning true reports that the click was handled.
            onClick { onItemClick(); true }
        },
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        // Both branches set the same width and the same font-based height. Only the selected
        // branch adds the highlight background.
        Box(
            contentAlignment = Alignment.Center,
            modifier = if (!isSelected){
                Modifier
                    .fillMaxWidth()
                    .height(customHeightDp)
            } else {
                Modifier
                    .fillMaxWidth()
                    .height(customHeightDp)
                    .background(MaterialTheme.extendedColors.pointStatusActive)
            }
        ) {
            val selectedName = if (isSelected){
                stringResource(id = R.string.current_selection)
            } else {""}
            // The visible label puts the title first, followed by a space. An unselected button
            // therefore shows the title with a trailing space and an empty suffix.
            Text(text = "$tittleButton $selectedName",
                textAlign = TextAlign.Center,
                style = font
            )
        }
    }
}
