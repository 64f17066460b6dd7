/*
 * Lists the selectable color themes. Each constant carries the string resource ID of the title
 * shown for it.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R

enum class AppTheme(
    val title: Int
) {
    DEFAULT(R.string.app_theme_default),
    LIGHT(R.string.app_theme_light),
    DARK(R.string.app_theme_dark),
    BLUE(R.string.app_theme_blue),
    YELLOW(R.string.app_theme_yellow),
    GREEN(R.string.app_theme_green),
    EXTRA_LIGHT(R.string.extra_light_green),
    EXTRA_DARK(R.string.extra_dark_green),
    EXTRA_YELLOW(R.string.extra_dark_yellow)
}
