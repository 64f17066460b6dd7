/*
 * Draws a full-width horizontal rule to separate items inside a lazy list.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ServicePointDivider() {
    // Thickness is fixed at 3 dp, and the colour comes from the current MaterialTheme scheme's
    // inverseSurface, so it changes with the active theme.
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth(),
        thickness = 3.dp,
        color = MaterialTheme.colorScheme.inverseSurface
    )
}
