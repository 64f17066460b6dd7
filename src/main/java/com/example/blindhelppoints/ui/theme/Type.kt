package com.example.blindhelppoints.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.example.blindhelppoints.ui.menu.settings.model.FontSize

/**
 * The Material typography with every style's font size and line height multiplied by the factor
 * of the chosen font size. SYSTEM keeps the Material sizes; the system font scale applies on top
 * in every case, since the sizes stay in sp.
 */
fun getTypographyForFontSize(size: FontSize): Typography {
    val factor = when (size) {
        FontSize.VERY_SMALL -> 0.8f
        FontSize.SMALL -> 0.9f
        FontSize.SYSTEM -> 1f
        FontSize.LARGE -> 1.2f
        FontSize.VERY_LARGE -> 1.4f
        FontSize.HUGE -> 1.7f
    }
    val base = Typography()
    return Typography(
        displayLarge = base.displayLarge.scaled(factor),
        displayMedium = base.displayMedium.scaled(factor),
        displaySmall = base.displaySmall.scaled(factor),
        headlineLarge = base.headlineLarge.scaled(factor),
        headlineMedium = base.headlineMedium.scaled(factor),
        headlineSmall = base.headlineSmall.scaled(factor),
        titleLarge = base.titleLarge.scaled(factor),
        titleMedium = base.titleMedium.scaled(factor),
        titleSmall = base.titleSmall.scaled(factor),
        bodyLarge = base.bodyLarge.scaled(factor),
        bodyMedium = base.bodyMedium.scaled(factor),
        bodySmall = base.bodySmall.scaled(factor),
        labelLarge = base.labelLarge.scaled(factor),
        labelMedium = base.labelMedium.scaled(factor),
        labelSmall = base.labelSmall.scaled(factor),
    )
}

private fun TextStyle.scaled(factor: Float) = copy(
    fontSize = fontSize * factor,
    lineHeight = lineHeight * factor
)

/**
 * Height of a button whose text has this style: the font size converted to dp (so the user's font
 * scale applies) times 2.5. For example, 24.sp at scale 1 gives 60.dp.
 */
@Composable
fun TextStyle.toButtonHeight(): Dp =
    with(LocalDensity.current) { fontSize.toDp() } * 2.5f
