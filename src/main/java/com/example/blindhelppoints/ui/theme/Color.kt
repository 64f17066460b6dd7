/*
 * Each theme is defined as one or two Material 3 colour schemes plus an ExtendedColors set.
 * ExtendedColors adds roles the schemes lack: bar containers and icons for the selected and
 * unselected states, the button container, and the active point status. Any scheme role not listed
 * keeps the default from lightColorScheme or darkColorScheme. The default theme has separate light
 * and dark extended sets, and so does the green high-contrast pair. Blue, yellow and green each
 * declare two schemes but only one extended set. extraYellowColors is a dark scheme with no light
 * counterpart. All values are ARGB with the 0xFF prefix, so every colour is fully opaque.
 */
package com.example.blindhelppoints.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

// Colour sets of the themes in AppTheme, picked in MyAppTheme. Text (onSurface) is drawn on the
// surface, on buttons (primary) and on the point cards (buttonContainer, pointStatusActive), so
// each of these contrasts with it.

// -----------DEFAULT, LIGHT, DARK-----------------//

val lightColors = lightColorScheme(
    primary = Color(0xFF90CAF9),
    onPrimary = Color.Black,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color.White,
    onSurface = Color.Black,
    onSurfaceVariant = Color(0xFF1A1A1A),
    inverseSurface = Color(0xFF1A1A1A),
    inverseOnSurface = Color.White,
)

/**
 * Dark counterpart of lightColors. Background and surface share one value, so text on either uses
 * the same onSurface.
 */
val darkColors = darkColorScheme(
    primary = Color(0xFF1E4976),
    onPrimary = Color.White,
    background = Color(0xFF121212),
    onBackground = Color.White,
    surface = Color(0xFF121212),
    onSurface = Color.White,
    onSurfaceVariant = Color(0xFFEEEEEE),
    inverseSurface = Color(0xFFEEEEEE),
    inverseOnSurface = Color.Black,
)

/**
 * Each icon colour is drawn on its matching bar container: iconBarSelected on containerSelectedBar
 * and iconBarUnselected on containerUnselectedBar.
 */
val lightExtendedColors = ExtendedColors(
    containerUnselectedBar = Color(0xFFE0E0E0),
    containerSelectedBar = Color(0xFF1565C0),
    iconBarUnselected = Color.Black,
    iconBarSelected = Color.White,
    buttonContainer = Color(0xFFF1F1F1),
    pointStatusActive = Color(0xFFFFD54F),
)

/**
 * The light set's icon colours are swapped here (selected icon Black, unselected White), to suit
 * the dark containers.
 */
val darkExtendedColors = ExtendedColors(
    containerUnselectedBar = Color(0xFF333333),
    containerSelectedBar = Color(0xFF90CAF9),
    iconBarUnselected = Color.White,
    iconBarSelected = Color.Black,
    buttonContainer = Color(0xFF2A2A2A),
    pointStatusActive = Color(0xFF8C1D18),
)

// -----------BLUE-----------------//

val blueLightColors = lightColorScheme(
    primary = Color(0xFF81D4FA),
    onPrimary = Color(0xFF0D1B3E),
    background = Color(0xFFE3F2FD),
    onBackground = Color(0xFF0D1B3E),
    surface = Color(0xFFE3F2FD),
    onSurface = Color(0xFF0D1B3E),
    onSurfaceVariant = Color(0xFF0D1B3E),
    inverseSurface = Color(0xFF0D47A1),
    inverseOnSurface = Color.White,
)

/**
 * Background and surface are equal here. onSurfaceVariant and inverseSurface share one value.
 */
val blueDarkColors = darkColorScheme(
    primary = Color(0xFF1565C0),
    onPrimary = Color.White,
    background = Color(0xFF0D1B3E),
    onBackground = Color.White,
    surface = Color(0xFF0D1B3E),
    onSurface = Color.White,
    onSurfaceVariant = Color(0xFFBBDEFB),
    inverseSurface = Color(0xFFBBDEFB),
    inverseOnSurface = Color(0xFF0D1B3E),
)

/**
 * The only blue extended set. buttonContainer and containerUnselectedBar share a value, and that
 * value is also onSurfaceVariant and inverseSurface in blueDarkColors.
 */
val blueExtendedColors = ExtendedColors(
    containerUnselectedBar = Color(0xFFBBDEFB),
    containerSelectedBar = Color(0xFF0D47A1),
    iconBarUnselected = Color(0xFF0D1B3E),
    iconBarSelected = Color.White,
    buttonContainer = Color(0xFFBBDEFB),
    pointStatusActive = Color(0xFFFFD54F),
)

// -----------YELLOW-----------------//

val yellowLightColors = lightColorScheme(
    primary = Color(0xFFFFE082),
    onPrimary = Color(0xFF3E2723),
    background = Color(0xFFFFFDE7),
    onBackground = Color(0xFF3E2723),
    surface = Color(0xFFFFFDE7),
    onSurface = Color(0xFF3E2723),
    onSurfaceVariant = Color(0xFF3E2723),
    inverseSurface = Color(0xFF3E2723),
    inverseOnSurface = Color(0xFFFFFDE7),
)

/**
 * onPrimary, onBackground, onSurface and onSurfaceVariant share one value, so text keeps the same
 * colour on buttons and on the surface.
 */
val yellowDarkColors = darkColorScheme(
    primary = Color(0xFF6D5500),
    onPrimary = Color(0xFFFFF59D),
    background = Color(0xFF1F1A00),
    onBackground = Color(0xFFFFF59D),
    surface = Color(0xFF1F1A00),
    onSurface = Color(0xFFFFF59D),
    onSurfaceVariant = Color(0xFFFFF59D),
    inverseSurface = Color(0xFFFFF59D),
    inverseOnSurface = Color(0xFF1F1A00),
)

/**
 * The only yellow extended set. Its pointStatusActive differs from the value the light and blue
 * sets use.
 */
val yellowExtendedColors = ExtendedColors(
    containerUnselectedBar = Color(0xFFFFF59D),
    containerSelectedBar = Color(0xFF5D4037),
    iconBarUnselected = Color(0xFF3E2723),
    iconBarSelected = Color.White,
    buttonContainer = Color(0xFFFFF9C4),
    pointStatusActive = Color(0xFFFFAB91),
)

// -----------GREEN-----------------//

val greenLightColors = lightColorScheme(
    primary = Color(0xFFA5D6A7),
    onPrimary = Color(0xFF1B3A1D),
    background = Color(0xFFE8F5E9),
    onBackground = Color(0xFF1B3A1D),
    surface = Color(0xFFE8F5E9),
    onSurface = Color(0xFF1B3A1D),
    onSurfaceVariant = Color(0xFF1B3A1D),
    inverseSurface = Color(0xFF1B5E20),
    inverseOnSurface = Color.White,
)

/**
 * onPrimary is White, while text on the surface uses the tinted onSurface value.
 */
val greenDarkColors = darkColorScheme(
    primary = Color(0xFF2E7D32),
    onPrimary = Color.White,
    background = Color(0xFF0B1F0C),
    onBackground = Color(0xFFC8E6C9),
    surface = Color(0xFF0B1F0C),
    onSurface = Color(0xFFC8E6C9),
    onSurfaceVariant = Color(0xFFC8E6C9),
    inverseSurface = Color(0xFFC8E6C9),
    inverseOnSurface = Color(0xFF0B1F0C),
)

/**
 * The only green extended set. buttonContainer differs from containerUnselectedBar here, unlike in
 * the blue set.
 */
val greenExtendedColors = ExtendedColors(
    containerUnselectedBar = Color(0xFFC8E6C9),
    containerSelectedBar = Color(0xFF1B5E20),
    iconBarUnselected = Color(0xFF1B3A1D),
    iconBarSelected = Color.White,
    buttonContainer = Color(0xFFDCEDC8),
    pointStatusActive = Color(0xFFFFD54F),
)

// -----------EXTRA (high contrast)-----------------//

val extraLightGreenColors = lightColorScheme(
    primary = Color(0xFF69F0AE),
    onPrimary = Color.Black,
    background = Color(0xFFB9F6CA),
    onBackground = Color.Black,
    surface = Color(0xFFB9F6CA),
    onSurface = Color.Black,
    onSurfaceVariant = Color.Black,
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFFB9F6CA),
)

/**
 * iconBarSelected equals extraLightGreenColors' primary, and it is drawn on a Black selected
 * container.
 */
val extraLightGreenExtendedColors = ExtendedColors(
    containerUnselectedBar = Color(0xFF01EFEF),
    containerSelectedBar = Color.Black,
    iconBarUnselected = Color.Black,
    iconBarSelected = Color(0xFF69F0AE),
    buttonContainer = Color.White,
    pointStatusActive = Color(0xFFFFEB03),
)

/**
 * onPrimary equals onSurface, and inverseSurface and inverseOnSurface swap onSurface and
 * background.
 */
val extraDarkGreenColors = darkColorScheme(
    primary = Color(0xFF00391A),
    onPrimary = Color(0xFF69F0AE),
    background = Color.Black,
    onBackground = Color(0xFF69F0AE),
    surface = Color.Black,
    onSurface = Color(0xFF69F0AE),
    onSurfaceVariant = Color(0xFF69F0AE),
    inverseSurface = Color(0xFF69F0AE),
    inverseOnSurface = Color.Black,
)

/**
 * Both icon colours are Black: the unselected icon sits on the same containerUnselectedBar as the
 * light set, and the selected icon sits on a White containerSelectedBar.
 */
val extraDarkGreenExtendedColors = ExtendedColors(
    containerUnselectedBar = Color(0xFF01EFEF),
    containerSelectedBar = Color.White,
    iconBarUnselected = Color.Black,
    iconBarSelected = Color.Black,
    buttonContainer = Color(0xFF1A1A1A),
    pointStatusActive = Color(0xFF0D47A1),
)

/**
 * Built with darkColorScheme. Every on-colour and inverseSurface share one value, and background
 * and surface are both Black.
 */
val extraYellowColors = darkColorScheme(
    primary = Color(0xFF3A3000),
    onPrimary = Color(0xFFFFEB3B),
    background = Color.Black,
    onBackground = Color(0xFFFFEB3B),
    surface = Color.Black,
    onSurface = Color(0xFFFFEB3B),
    onSurfaceVariant = Color(0xFFFFEB3B),
    inverseSurface = Color(0xFFFFEB3B),
    inverseOnSurface = Color.Black,
)

/**
 * iconBarUnselected and containerSelectedBar equal the scheme's onSurface. pointStatusActive is
 * the same value as in extraDarkGreenExtendedColors.
 */
val extraYellowExtendedColors = ExtendedColors(
    containerUnselectedBar = Color(0xFF333333),
    containerSelectedBar = Color(0xFFFFEB3B),
    iconBarUnselected = Color(0xFFFFEB3B),
    iconBarSelected = Color.Black,
    buttonContainer = Color(0xFF1A1A1A),
    pointStatusActive = Color(0xFF0D47A1),
)
