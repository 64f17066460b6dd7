/*
 * Turns queue updates into sessions with the operator point that each update names. A non-null
 * update is forwarded as a Queue event. If the update carries an operator workplace id, a
 * background lookup finds the matching object point and starts a session with it. A null update
 * cancels the pending lookup and stops the session only when the activated point is the one stored
 * in the shared MAC reference.
 */
package com.example.blindhelppoints.ui.home

import android.util.Log

import com.example.blindhelppoints.domain.model.QueueUpdate

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class QueueUpdateCollector(
    private val viewModel: HomeViewModel,
    private val scope: CoroutineScope,
    private val currentOperatorMacAddress: Ref.ObjectRef<String?>
) : FlowCollector<QueueUpdate?> {
    /**
     * Both the stop path and the lookup's start hold this lock, so a stop and a start never
     * interleave.
     */
    private val sessionLock = Mutex()
    /**
     * Only the most recently launched lookup is stored here, so a null update cancels only that
     * one.
     */
    private var lookupJob: Job? = null

    override suspend fun emit(update: QueueUpdate?) {
        if (update == null) {
            sessionLock.withLock {
                lookupJob?.cancel()
                if (currentOperatorMacAddress.element != null) {
                    Log.e("HVM 239", "POINT DISCONNECTED FROM SOCKET")
                    // The session stops only when the activated point is still the queue's
                    // operator point. Any other activated point stays as it is.
                    if (viewModel.activatedPoint?.nameMac == currentOperatorMacAddress.element) {
                        viewModel.stopSession()
                    }
                    currentOperatorMacAddress.element = null
                }
            }
            return
        }

        viewModel._pointEventFlow.emit(PointEvent.Queue(update))

        if (!update.operatorWorkplaceId.isNullOrBlank()) {
            lookupJob = scope.launch(Dispatchers.Default) {
                // Reads one snapshot of the device list and matches an object-type point by
                // workplace id. With no match, no session starts.
                val operatorPoint = viewModel.processorInterface.userBltDevices
                    .first()
                    .find { point ->
                        point.pointDomain.type == "object" &&
                                point.pointDomain.queueOperatorWorkplaceId == update.operatorWorkplaceId
                    }

                if (operatorPoint != null) {
                    sessionLock.withLock {
                        // If a null update took the lock first and cancelled this job, this check
                        // throws, so no session starts after the stop.
                        ensureActive()
                        viewModel.startSession(operatorPoint.deviceItem)
                        currentOperatorMacAddress.element = operatorPoint.pointDomain.macAddress
                    }
                }
            }
        }
    }
}
