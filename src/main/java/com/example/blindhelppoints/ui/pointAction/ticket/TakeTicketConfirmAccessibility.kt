/*
 * Sends a view-focused accessibility event from the given view, announcing it to accessibility
 * services.
 */
package com.example.blindhelppoints.ui.pointAction.ticket

import android.view.View
import android.view.accessibility.AccessibilityEvent

suspend fun TakeTicketConfirmAccessibility(view: View) {
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
