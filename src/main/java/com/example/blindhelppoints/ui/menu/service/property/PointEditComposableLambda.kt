/*
 * Lets the point edit content be called later as a plain function of a Composer and an Int. Each
 * instance keeps a point, eleven actions of type () -> Unit and two Int flag values, and forwards
 * them all on every call.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.runtime.Composer

import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

// Re-runs the point edit content with the captured arguments and change flags.
class PointEditComposableLambda(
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
    val action11: () -> Unit,
    val changed: Int,
    val changed2: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Stored values go first in declaration order, then p1 and p2; all actions share one type, so
     * swapping two of them compiles silently.
     */
    override fun invoke(p1: Composer, p2: Int) = pointEditContent(
        point, action1, action2, action3, action4, action5, action6, action7, action8, action9, action10, action11, changed, changed2, p1, p2,
    )
}
