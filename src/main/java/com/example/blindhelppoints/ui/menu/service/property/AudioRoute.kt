/*
 * Adapts the Audio edit screen into a navigation destination body and wires its close button to
 * step the property navigation controller back one entry.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.service.property.editScreens.audio.Audio

class AudioRoute(private val propertyNavController: NavHostController) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both parameters go unread; only the stored controller is used.
        Audio(
            onCloseButton = { propertyNavController.navigateUp() }
        )
    }
}
