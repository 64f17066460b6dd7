/*
 * Names the two service-menu routes with their titles; only ServiceSection sets
 * isNeedToOpenArticle.
 */
package com.example.blindhelppoints.ui.menu.service

enum class ServicesSectionRoutes(
    val title: String,
    val isNeedToOpenArticle: Boolean = false
) {
    LoginScreen("ВХОД В СЕРВИНОЕ МЕНЮ"),
    ServiceSection("СЕРВИСНОЕ МЕНЮ", isNeedToOpenArticle = true)
}
