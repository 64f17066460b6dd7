/*
 * Holds the navigation bar container and icon colors, button colors and the active point status
 * color that lie outside Material's scheme.
 */
package com.example.blindhelppoints.ui.theme

import androidx.compose.ui.graphics.Color

data class ExtendedColors(


    // -----------icon and container of Bar-----------------//

    val containerUnselectedBar : Color = Color.Blue,
    val containerSelectedBar : Color = Color.Red,
    val iconBarUnselected: Color = Color.White,
    val iconBarSelected: Color = Color.White,

    // -----------Buttons------------//

    val buttonContainer: Color = Color.Black,

    val pointStatusActive: Color = Color.Red,



)
