/*
 * Closed set of patch kinds; each is a data object, so one instance per kind.
 */
package com.example.blindhelppoints.ui.menu.service.property

sealed interface PatchType {
    data object BusStop: PatchType
    data object Transport: PatchType
    data object Company: PatchType
    data object Type: PatchType
    data object Description: PatchType
    data object Location: PatchType
}
