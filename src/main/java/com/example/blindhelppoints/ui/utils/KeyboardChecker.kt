/*
 * Reports as Compose State whether the visible window frame has lost over 15% of the root view
 * height, recomputed on each global layout. The listener lives in a DisposableEffect keyed on the
 * view and is removed through GlobalLayoutDisposable.
 */
package com.example.blindhelppoints.ui.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun isKeyboardOpen(): State<Boolean> {
    val isKeyboardOpen = remember { mutableStateOf(false) }
    val view = LocalView.current

    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            val keypadHeight = screenHeight - rect.bottom
            // For a 2400 px root and a visible bottom of 1500, the 900 px gap exceeds 360, so
            // true.
            isKeyboardOpen.value = keypadHeight > screenHeight * 0.15
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        GlobalLayoutDisposable(view, listener)
    }

    return isKeyboardOpen
}
