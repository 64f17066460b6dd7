/*
 * Renders the route at a given index as a lazy-list item, drawing it with ScoreboardItem inside a
 * replaceable group. Whether scope and index changed is folded into a dirty flag that decides if
 * the body runs or is skipped.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.example.blindhelppoints.domain.model.RouteDomain

class StopInfoItemContent(
    private val items: List<RouteDomain>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C178@8834L22:LazyDsl.kt#428nma")
        var dirty = changed
        // If the caller's flags say nothing about scope, the composer is asked, and dirty gets 4
        // when it changed or 2 when not.
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Index is handled the same way with 32 or 16; for example, changed = 0 with both
        // unchanged gives dirty = 18.
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // With dirty = 18, dirty and 147 is 18, not 146, so the body runs.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val item: RouteDomain = this.items.get(index)
            composer.startReplaceGroup(-1540296738)
            ScoreboardItem(item, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
