/*
 * Draws a title bar: the given text centered across the bar, then an 8dp gap and a 3dp divider in
 * the theme's inverse surface color. The text uses the theme's headlineSmall style, with its line
 * height set to its font size. The whole bar is inset 16dp at the sides and 8dp at the top and
 * bottom.
 */
package com.example.blindhelppoints.ui.component.topBar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SimpleTopBar(tittle: String) {
    val density = LocalDensity.current
    val textStyle = MaterialTheme.typography.headlineSmall
    // Line height: the unscaled font size, reused as an sp value
    val fontSizeSp = with(density) {
        // The sp value is taken without the user's font scale, so a 24sp size gives 24.sp
        // and the Text applies the font scale once.
        textStyle.fontSize.value.dp * 1f
    }.value

    // The two padding calls add up, giving 16dp left and right and 8dp top and bottom around both
    // the text and the divider.
    Column(modifier = Modifier
        .padding(horizontal = 16.dp)
        .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f stretches the text across the full row, so center alignment places it in
            // the middle of the bar rather than within its own width.
            Text(
                modifier = Modifier.weight(1f),
                text = tittle,
                style = textStyle,
                textAlign = TextAlign.Center,
                lineHeight = fontSizeSp.sp
            )
        }
        Spacer(modifier = Modifier.height(8.dp))

        // The divider runs the column's width inside the 16dp side padding.
        HorizontalDivider(thickness = 3.dp, color = MaterialTheme.colorScheme.inverseSurface)
    }
}
