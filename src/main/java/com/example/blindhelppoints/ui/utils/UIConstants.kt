/*
 * Holds string constants: point-related keys, a repeated sample text, navigation route names and
 * keys for the search and favourite flows. Screens and the navigation graph refer to these by
 * name, so any screen that matches on a value must use the same literal.
 */
package com.example.blindhelppoints.ui.utils

object UIConstants {

    // Кээ автобус аталышы
    const val BUS_ID = "point_bus_id"

    // Кээ аялдама аталышы
    const val STOP_ID = "point_stop_id"

    // Чекиттин MAC дареги
    const val POINT_MAC = "point_mac_address"

    // Имитация қылуу үчүн жөнөкөй текст
    const val DESCRIPTION_SAMPLE =
        "МИНСК, АВТОБУС \u21161, ДС ВЕСНЯНКА - ВОКЗАЛ МИНСК, АВТОБУС \u21161, ДС ВЕСНЯНКА - ВОКЗАЛ " +
                "МИНСК, АВТОБУС \u21161, ДС ВЕСНЯНКА - ВОКЗАЛМИНСК, АВТОБУС \u21161, ДС ВЕСНЯНКА - ВОКЗАЛ" +
                "МИНСК, АВТОБУС \u21161, ДС ВЕСНЯНКА - ВОКЗАЛМИНСК, АВТОБУС \u21161, ДС ВЕСНЯНКА - ВОКЗАЛ"

    // Навигация маршруттары

    // Башкы бет
    const val ROUTE_HOME = "home_section"

    // Башкы менюнун координатору (контейнер)
    const val ROUTE_MENU_GRAPH = "menu_section"

    // Башкы менюнун башкы беттик өңүтүсү
    const val ROUTE_MENU_SCREEN = "menu_screen"

    /**
     * The filter and search-menu routes share the menu_ prefix with the other main-menu entries.
     */
    const val ROUTE_FILTER_SEARCH = "menu_filter_search"

    const val ROUTE_SEARCH_MENU = "menu_search"

    /**
     * Like ROUTE_HOME and ROUTE_EDUCATION_SECTION, this value ends in _section rather than
     * starting with menu_.
     */
    const val ROUTE_SEARCH = "search_section"

    /**
     * SEARCH_TYPE and SEARCH_FROM_FAVORITE hold camelCase strings, unlike the snake_case route
     * values.
     */
    const val SEARCH_TYPE = "searchFromType"

    const val SEARCH_FROM_FAVORITE = "searchFromFavorite"


    const val ROUTE_FAVORITE_MENU = "menu_favorite"

    const val ROUTE_BUS_STOP = "bus_stop_screen"

    const val ROUTE_EDUCATION = "menu_education"

    const val ROUTE_TRANSPORT = "transport_screen"

    const val ROUTE_EDUCATION_SECTION = "education_section"

    const val ROUTE_SETTINGS = "menu_settings"

    const val ROUTE_TROUBLES = "menu_troubles"

    const val ROUTE_ABOUT_APP = "menu_about_app"

    // Башка экрандар бул жерден башкарылат
    const val ROUTE_POINT_PROPERTY = "property_screen"

    const val ROUTE_POINT_ACTION = "action_screen"


    /**
     * Despite the IS_ prefix, this is the string favorite_section, not a Boolean.
     */
    const val IS_ROUTE_TO_FAVORITE = "favorite_section"

}
