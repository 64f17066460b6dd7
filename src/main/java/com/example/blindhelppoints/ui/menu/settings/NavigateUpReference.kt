/*
 * Adapts the nav controller's back navigation into a () -> Boolean function returning navigateUp's
 * result.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.navigation.NavHostController

class NavigateUpReference(private val navController: NavHostController): () -> Boolean {
    override fun invoke(): Boolean = navController.navigateUp()
}
