/*
 * Intercepts the hardware volume keys while a point is playing and republishes each press as an Up
 * or Down event on a shared flow, so the press drives the app instead of the stream volume. Key
 * events reach this filter before the system handles them; other keys, or any key while
 * isPointPlaying is false, fall through to default handling.
 */
package com.example.blindhelppoints.ui.utils

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.util.Log
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VolumeButtonService : AccessibilityService() {

    object VolumeEventBus {
        val isPointPlaying: MutableState<Boolean> = mutableStateOf(false)
        /**
         * No replay or buffer is set, so an event emitted with no collector is dropped and emit
         * suspends until every current collector has taken it.
         */
        val events = MutableSharedFlow<VolumeEvent>()
    }
    sealed class VolumeEvent {
        data object Down : VolumeEvent()
        data object Up : VolumeEvent()
    }

    override fun onServiceConnected() {
        configureService()
    }

    private fun configureService() {
        val info = AccessibilityServiceInfo().apply {
            eventTypes = AccessibilityEvent.TYPE_VIEW_CLICKED
            // The key-event filtering flag is what makes the system route key events to
            // onKeyEvent.
            flags = AccessibilityServiceInfo.DEFAULT or AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS
            feedbackType = AccessibilityServiceInfo.FEEDBACK_HAPTIC
            notificationTimeout = 100
        }
        this.serviceInfo = info
        Log.d("service", "Service volume connected")
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {

        if (!VolumeEventBus.isPointPlaying.value ||
            (event.keyCode != KeyEvent.KEYCODE_VOLUME_UP && event.keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)) { // Check if a point is playing
            return super.onKeyEvent(event) // Pass the event up
        }

        // Use a coroutine to handle events
        CoroutineScope(Dispatchers.Main).launch {
            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    // Only ACTION_DOWN emits, so one press and release gives one event;
                    // auto-repeated downs while held each emit again.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        VolumeEventBus.events.emit(VolumeEvent.Up)
                    }
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        VolumeEventBus.events.emit(VolumeEvent.Down)
                    }
                }
            }
        }

        // Both the press and the release are consumed, so stream volume stays unchanged while a
        // point plays.
        return true

    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}
    override fun onInterrupt() {
        println("SERVICE VOLUME OFFF")
    }
}
