/*
 * Chooses a Material color scheme and a matching set of extended colors from the app theme and the
 * system dark mode, and builds typography from the font size. It provides both to the content. The
 * extended colors pass through a composition local, and the extendedColors property reads them
 * back.
 */
package com.example.blindhelppoints.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.ui.menu.settings.model.AppTheme
import com.example.blindhelppoints.ui.menu.settings.model.FontSize

/**
 * Changing a static local recomposes the whole provided subtree. The light set is the fallback
 * when no provider sits above the reader.
 */
private val LocalExtendedColors =
    staticCompositionLocalOf { lightExtendedColors }



val MaterialTheme.extendedColors: ExtendedColors
    @Composable
    get() = LocalExtendedColors.current

@Composable
fun MyAppTheme(
    theme: AppTheme = LocalSettings.current.theme,
    size: FontSize = LocalSettings.current.fontSize,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Only DEFAULT and the dark branches of BLUE, YELLOW and GREEN use this system-driven set.
    val baseExtended = if (darkTheme) darkExtendedColors else lightExtendedColors
    val (colorScheme, extendedColors) = when (theme) {
        AppTheme.DEFAULT ->
            (if (darkTheme) darkColors else lightColors) to baseExtended

        AppTheme.LIGHT ->
            lightColors to lightExtendedColors

        AppTheme.DARK ->
            darkColors to darkExtendedColors

        // In dark mode the colored themes switch to their dark scheme but keep the plain dark
        // extended colors. For example, BLUE with darkTheme true gives blueDarkColors and
        // darkExtendedColors.
        AppTheme.BLUE ->
            if (darkTheme) blueDarkColors to baseExtended
            else blueLightColors to blueExtendedColors

        AppTheme.YELLOW ->
            if (darkTheme) yellowDarkColors to baseExtended
            else yellowLightColors to yellowExtendedColors

        AppTheme.GREEN ->
            if (darkTheme) greenDarkColors to baseExtended
            else greenLightColors to greenExtendedColors

        // The LIGHT, DARK and three EXTRA themes ignore darkTheme.
        AppTheme.EXTRA_LIGHT ->
            extraLightGreenColors to extraLightGreenExtendedColors

        AppTheme.EXTRA_DARK ->
            extraDarkGreenColors to extraDarkGreenExtendedColors

        AppTheme.EXTRA_YELLOW ->
            extraYellowColors to extraYellowExtendedColors
    }

    val typography = getTypographyForFontSize(size)
    CompositionLocalProvider(
        LocalExtendedColors provides extendedColors
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,

            content = content
        )
    }
}
