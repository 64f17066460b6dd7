/*
 * Lists all six possible orders of the three bottom items. Each constant pairs a title resource
 * with its item sequence, and the letters of its name follow that sequence.
 */
package com.example.blindhelppoints.ui.menu.settings.model

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.main.BottomItem

enum class AttributesOrder(
    val titleRes: Int,
    val listOrder: List<BottomItem>
) {
    /**
     * For example, TOL (the AppSettings default) gives Transport, Object, Light, and LTO gives
     * Light, Transport, Object.
     */
    TOL(R.string.tol, listOf(BottomItem.Transport, BottomItem.Object, BottomItem.Light)),
    TLO(R.string.tlo, listOf(BottomItem.Transport, BottomItem.Light, BottomItem.Object)),
    OTL(R.string.otl, listOf(BottomItem.Object, BottomItem.Transport, BottomItem.Light)),
    OLT(R.string.olt, listOf(BottomItem.Object, BottomItem.Light, BottomItem.Transport)),
    LTO(R.string.lto, listOf(BottomItem.Light, BottomItem.Transport, BottomItem.Object)),
    LOT(R.string.lot, listOf(BottomItem.Light, BottomItem.Object, BottomItem.Transport))
}
