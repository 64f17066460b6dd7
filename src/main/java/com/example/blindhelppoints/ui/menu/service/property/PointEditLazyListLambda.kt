/*
 * Keeps a point and ten actions so the point edit list can be built later as a function taking a
 * LazyListScope, which is the content type a lazy list accepts.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyListScope

import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

// Builds the list content of the point edit screen from the captured point and actions.
class PointEditLazyListLambda(
    val point: ServicePoint,
    val action1: () -> Unit,
    val action2: () -> Unit,
    val action3: () -> Unit,
    val action4: () -> Unit,
    val action5: () -> Unit,
    val action6: () -> Unit,
    val action7: () -> Unit,
    val action8: () -> Unit,
    val action9: () -> Unit,
    val action10: () -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Forwards the scope last, after the point and actions in declaration order; reordering the
     * fields would swap callbacks without any type error.
     */
    override fun invoke(p1: LazyListScope) = pointEditLazyListContent(
        point, action1, action2, action3, action4, action5, action6, action7, action8, action9, action10, p1,
    )
}
