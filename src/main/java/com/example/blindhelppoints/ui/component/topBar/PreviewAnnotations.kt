package com.example.blindhelppoints.ui.component.topBar

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview with three-button navigation (the arrows) shown under the content.
 */
@Preview(
    name = "Navigation arrows",
    showSystemUi = true,
    device = "spec:width=411dp,height=891dp,navigation=buttons"
)
annotation class PreviewNavigationArrows

/**
 * Previews at a small, the normal and a large font scale.
 */
@Preview(name = "Font 0.85", fontScale = 0.85f, showBackground = true)
@Preview(name = "Font 1.0", fontScale = 1f, showBackground = true)
@Preview(name = "Font 1.5", fontScale = 1.5f, showBackground = true)
annotation class PreviewFontSizes

/**
 * Previews in the light and the dark colour theme.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class PreviewCT

/**
 * Previews at the largest font scales, where text wraps and grows the bar.
 */
@Preview(name = "Text scale 1.8", fontScale = 1.8f, showBackground = true)
@Preview(name = "Text scale 2.0", fontScale = 2f, showBackground = true)
annotation class PreviewTextScaling
