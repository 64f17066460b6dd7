package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

/**
 * The list sections of ServicePointPropertyScreen, each built from the ServicePoint* items.
 */

/**
 * The point's short and full names in the three languages.
 */
@Composable
fun LazyItemScope.pointHeader(point: ServicePoint) {
    ServicePointName(point)
    ServicePointFullName(point)
}

@Composable
fun LazyItemScope.pointAddress(point: ServicePoint) {
    ServicePointFullAddress(point)
}

/**
 * The point's descriptions in the three languages.
 */
@Composable
fun LazyItemScope.pointSchedule(point: ServicePoint) {
    ServicePointDescription(point)
}

@Composable
fun LazyItemScope.pointParameters(onChangeParameters: (ServicePoint) -> Unit, point: ServicePoint) {
    ServicePointChangeButton(point, onChangeParameters)
}

/**
 * Closes the list off from the complaint block below it.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun LazyItemScope.pointFooter(point: ServicePoint) {
    ServicePointDivider()
}
