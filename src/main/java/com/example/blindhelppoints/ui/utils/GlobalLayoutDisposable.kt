/*
 * Wraps a view and its global-layout listener as a Compose DisposableEffect result, so disposing
 * unregisters that listener from the view's tree observer.
 */
package com.example.blindhelppoints.ui.utils

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
