/*
 * Lists the menu's entries, each pairing a route string with Android resource ids for its icon
 * drawable and title string. Iterating the enum yields the entries in declaration order, and each
 * route carries a "menu_" prefix that keeps it apart from the GlobalRoutes strings.
 */
package com.example.blindhelppoints.ui.menu

import com.example.blindhelppoints.R

enum class MenuScreenItems(
    val route: String,
    val iconId: Int,
    val titleId: Int
) {
    ScreenSettings(
        route = "menu_settings",
        iconId = R.drawable.icon_menu_settings,
        titleId = R.string.settings
    ),

    ScreenSearch(
        route = "menu_search",
        iconId = R.drawable.icon_menu_search,
        titleId = R.string.search
    ),

    ScreenFavourite(
        route = "menu_favorite",
        iconId = R.drawable.icon_menu_star,
        titleId = R.string.favourite
    ),

    ScreenEducation(
        route = "menu_education",
        iconId = R.drawable.icon_menu_book,
        titleId = R.string.education
    ),

    /**
     * The route "menu_troubles" does not follow the constant's name, so look this entry up by its
     * route.
     */
    ScreenComplaints(
        route = "menu_troubles",
        iconId = R.drawable.icon_menu_message_problem,
        titleId = R.string.message_troubles
    ),

    ScreenAboutApp(
        route = "menu_about_app",
        iconId = R.drawable.icon_menu_terminal,
        titleId = R.string.about_app
    )
}
