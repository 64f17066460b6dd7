/*
 * Draws a tappable menu row inside an elevated Material 3 card: an optional tinted icon, a label
 * that fills the remaining width, and a trailing right arrow. The label's headlineSmall style sets
 * both the row's minimum height, through toButtonHeight, and the icon size, so the button grows
 * with larger system font settings. For accessibility the label text becomes the card's only
 * description.
 */
package com.example.blindhelppoints.ui.component.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.theme.toButtonHeight

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun MenuButton(
    @DrawableRes iconId: Int? = null,
    text: String,
    onClick: () -> Unit
) {
    val textStyle = MaterialTheme.typography.headlineSmall
    // This is only a minimum, since heightIn lets the row grow taller when the label wraps onto
    // more lines.
    val btnHeight = textStyle.toButtonHeight()
    // The icon edge is 1.8 times the font size converted to dp, so a font that converts to 24dp
    // gives a 43.2dp icon.
    val iconSize = with(LocalDensity.current) { textStyle.fontSize.toDp() } * 1.8f

    Card(
        onClick = onClick,
        // The whole card is announced to accessibility services as one button
        modifier = Modifier.clearAndSetSemantics {
            contentDescription = text
            role = Role.Button
            // clearAndSetSemantics replaces the card's semantics, so the click action is declared
            // again here. It calls the same handler and returns true to report the action as
            // handled.
            this.onClick { onClick(); true }
        },
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .heightIn(min = btnHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null iconId no icon is drawn, and the weighted text still keeps the arrow at
            // the trailing edge.
            if (iconId != null) {
                Image(
                    painter = painterResource(iconId),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )
            }
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
                style = textStyle
            )
            // With ContentScale.None and no size modifier, the arrow keeps its drawable's own size
            // and does not scale with the font.
            Image(
                painter = painterResource(R.drawable.arrow_right),
                contentDescription = null,
                contentScale = ContentScale.None,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
        }
    }
}

/**
 * Preview with a sample icon, a placeholder label and a click handler that does nothing.
 */
@Preview
@Composable
private fun MenPrev() = MenuButton(R.drawable.icon_menu_book, "SOIDFGN") {}
