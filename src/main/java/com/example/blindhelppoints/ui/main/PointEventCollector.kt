/*
 * Reacts to each PointEvent collected from a flow with toasts, vibration or a queue dialog
 * request. For a newly detected point, toasts are shown only while no dialog and no onboarding are
 * visible. Vibration is checked separately and depends only on the vibration setting. Connection
 * events only vibrate, and queue events hand their data to shared Compose state that the UI
 * observes. Settings and states are read on every emission, so changes take effect on the next
 * event without recreating the collector.
 */
package com.example.blindhelppoints.ui.main

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.blindhelppoints.R
import com.example.blindhelppoints.domain.model.QueueUpdate
import com.example.blindhelppoints.ui.home.DialogState
import com.example.blindhelppoints.ui.home.PointEvent
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.menu.settings.model.VibrationPattern
import com.example.blindhelppoints.ui.model.PointType
import com.example.blindhelppoints.ui.utils.VibrationManager
import kotlinx.coroutines.flow.FlowCollector

class PointEventCollector(
    private val dialogState: State<DialogState>,
    private val showOnboarding: MutableState<Boolean>,
    private val settings: AppSettings,
    private val vibrationManager: VibrationManager,
    private val showQueueDialog: MutableState<QueueUpdate?>,
    private val context: Context
) : FlowCollector<PointEvent> {
    override suspend fun emit(value: PointEvent) {
        when (value) {
            is PointEvent.NewPointDetected -> {
                // This gate covers the toasts only. The vibration block below still runs while a
                // dialog or onboarding is on screen.
                if (!dialogState.value.isVisible && !showOnboarding.value) {
                    when (value.point.pointType) {

                        PointType.TRANSPORT -> {
                            val repeats = settings.notificationSettings.repetitionCountTransport.value
                            // The repeat count comes from settings, so a value of 3 queues three
                            // identical short toasts one after another, and a value of 0 or a
                            // negative value shows none.
                            repeat(repeats) {
                                Toast.makeText(
                                    context,
                                    context.getString(
                                        R.string.new_transport_appeared,
                                        value.point.name
                                    ), Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }

                        // Traffic lights use their own repeat count and message but otherwise
                        // follow the same pattern as transport.
                        PointType.TRAFFIC_LIGHT -> {
                            val repeats = settings.notificationSettings.repetitionCountLight.value
                            repeat(repeats) {
                                Toast.makeText(
                                    context,
                                    context.getString(
                                        R.string.new_light_appeared,
                                        value.point.name
                                    ), Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }

                        PointType.OBJECT -> {
                            // Objects bound to a queue operator workplace get no notification
                            if (value.point.queueOperatorWorkplaceId.isNullOrBlank()) {
                                // Ordinary objects, with a null or blank workplace id, get their
                                // own object repeat count.
                                val repeats =
                                    settings.notificationSettings.repetitionCountObject.value
                                repeat(repeats) {
                                    Toast.makeText(
                                        context, context.getString(
                                            R.string.new_object_appeared,
                                            value.point.name
                                        ), Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
                if (settings.notificationSettings.vibrationEnabled) {
                    when (value.point.pointType) {
                        PointType.TRANSPORT -> {
                            // Favorite points get a separate pattern, so the user can tell a
                            // favorite stop from any other by feel.
                            if (value.point.isFavorite) {
                                vibrationManager.vibrate(
                                    settings.notificationSettings.favoriteTransportVibrationPattern
                                )
                            } else {
                                vibrationManager.vibrate(
                                    settings.notificationSettings.transportVibrationPattern
                                )
                            }
                        }

                        PointType.OBJECT -> {
                            // This uses the same workplace-id test as the toasts, so objects tied
                            // to a queue operator workplace vibrate neither.
                            if (value.point.queueOperatorWorkplaceId.isNullOrBlank()) {
                                if (value.point.isFavorite) {
                                    vibrationManager.vibrate(
                                        settings.notificationSettings.favoriteObjectsVibrationPattern
                                    )
                                } else {
                                    vibrationManager.vibrate(
                                        settings.notificationSettings.objectsVibrationPattern
                                    )
                                }
                            }
                        }

                        // Traffic lights are announced only by toast, never by vibration.
                        PointType.TRAFFIC_LIGHT -> {}
                    }
                }
            }

            PointEvent.PointStatusConnected -> {
                if (settings.notificationSettings.vibrationEnabled) {
                    // A successful connection vibrates with the fixed TEMPLATE_3 pattern, and only
                    // when vibration is enabled.
                    vibrationManager.vibrate(VibrationPattern.TEMPLATE_3)
                }
            }

            PointEvent.PointConnectedError -> {
                // Unlike the other branches, a connection error vibrates even when vibration is
                // disabled in settings.
                vibrationManager.vibrate(VibrationPattern.TEMPLATE_5)
            }

            is PointEvent.Queue -> {
                // Writing to this shared state is the only effect, and whatever composable reads
                // showQueueDialog decides how to show it.
                showQueueDialog.value = value.qData
            }
        }
    }

}
