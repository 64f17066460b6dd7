/*
 * Runs queued suspend commands one at a time, highest priority first, waiting before each for a
 * delay that grows with retries and recent failures. Callers add commands with enqueue or its
 * priority shortcuts, then call start. processNext polls one command and launches it on the scope.
 * When the command finishes, processNext runs again on the main dispatcher to poll the next one,
 * and it stops when the queue is empty. A command that returns false or throws is offered back
 * with a higher retry count until it passes its maxRetries. The counters consecutiveFailures and
 * adaptiveDelay are shared by all commands and shape the delay of each one that follows.
 */
package com.example.bluetoothmodule.Base

import android.bluetooth.BluetoothGatt
import android.util.Log
import java.util.concurrent.CancellationException
import java.util.concurrent.PriorityBlockingQueue
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Enqueuing alone runs nothing: start must be called, and called again after the queue drains,
 * because processNext clears isProcessing when it finds nothing to poll.
 */
class BLECommandQueue(
    private val gatt: BluetoothGatt,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {

    /**
     * The same instance goes back into the queue on each retry, so retryCount, its only mutable
     * field, carries the attempt count across runs.
     */
    data class CommandWithRetry(
        val command: suspend () -> Boolean,
        var retryCount: Int = 0,
        val priority: Int = 0, // 0=normal, 1=high, 2=critical
        val commandId: String = generateCommandId(),
        val maxRetries: Int = 3,
        val baseDelay: Long = 70L
    ) : Comparable<CommandWithRetry> {
        // Its place in enqueue order: the number in its commandId.
        private val sequence = idCounter

        /**
         * PriorityBlockingQueue keeps no order among equal priorities by itself, so the enqueue
         * order decides between them; a requeued retry keeps its place ahead of later commands.
         */
        override fun compareTo(other: CommandWithRetry): Int {
            // Higher priority first, then the earlier enqueued
            return other.priority.compareTo(this.priority).takeIf { it != 0 } ?: sequence.compareTo(other.sequence)
        }

        companion object {
            private var idCounter = 0
            private fun generateCommandId(): String {
                return "cmd_${++idCounter}"
            }
        }
    }

    private val queue = PriorityBlockingQueue<CommandWithRetry>()
    private var isProcessing = false
    private var job: Job? = null
    private var consecutiveFailures = 0
    private var lastSuccessTime = System.currentTimeMillis()
    private var adaptiveDelay = 70L
    /**
     * Counts clears so that a running job can tell whether it was cancelled by clearQueue or by
     * stopProcessing.
     */
    private var clearCount = 0

    fun enqueue(
        command: suspend () -> Boolean,
        priority: Int = 0,
        maxRetries: Int = 3,
        baseDelay: Long = 70L
    ) {
        val commandWithRetry = CommandWithRetry(
            command = command,
            priority = priority,
            maxRetries = maxRetries,
            baseDelay = baseDelay
        )
        queue.offer(commandWithRetry)
        Log.d("BLECommandQueue", "Command ${commandWithRetry.commandId} enqueued with priority $priority. Queue size: ${queue.size}")
    }

    /**
     * High priority gets more retries and a shorter base delay than normal, and enqueueCritical
     * goes further on both.
     */
    fun enqueueHighPriority(command: suspend () -> Boolean) {
        enqueue(command, priority = 1, maxRetries = 5, baseDelay = 50L)
    }

    fun enqueueCritical(command: suspend () -> Boolean) {
        enqueue(command, priority = 2, maxRetries = 7, baseDelay = 30L)
    }

    fun start() {
        if (!isProcessing) {
            isProcessing = true
            Log.d("BLECommandQueue", "Starting command processing")
            processNext()
        }
    }

    /**
     * Cancelling here leaves clearCount unchanged, so the running command is offered back through
     * handleCancelledCommand, and queued commands wait for a later start.
     */
    fun stopProcessing() {
        job?.cancel()
        isProcessing = false
        Log.d("BLECommandQueue", "Stopped command processing")
    }

    fun clearQueue() {
        // Incremented before the cancel, so the cancelled job sees a different generation and does
        // not put its command back into the emptied queue.
        clearCount++
        stopProcessing()
        queue.clear()
        consecutiveFailures = 0
        Log.d("BLECommandQueue", "Queue cleared")
    }

    fun getQueueSize(): Int = queue.size

    private fun processNext() {
        if (!isProcessing) return

        val nextCommand = queue.poll()
        if (nextCommand == null) {
            isProcessing = false
            Log.d("BLECommandQueue", "Queue empty, stopping processing")
            return
        }

        val generation = clearCount
        // The job is kept so stopProcessing can cancel it; a cancellation during the delay or
        // inside the command lands in the CancellationException branch.
        job = scope.launch {
            try {
                // Adaptive delay based on success rate
                val delayTime = calculateDelay(nextCommand)
                delay(delayTime)

                Log.d("BLECommandQueue", "Executing command ${nextCommand.commandId} (attempt ${nextCommand.retryCount + 1})")
                val success = nextCommand.command()

                if (success) {
                    handleSuccessfulCommand(nextCommand)
                } else {
                    handleFailedCommand(nextCommand)
                }
            } catch (e: CancellationException) {
                Log.d("BLECommandQueue", "Command ${nextCommand.commandId} cancelled")
                if (generation == clearCount) handleCancelledCommand(nextCommand)
            } catch (e: Exception) {
                Log.e("BLECommandQueue", "Command ${nextCommand.commandId} error: ${e.message}")
                handleFailedCommand(nextCommand)
            }

            // Continue processing if still active
            if (isActive && isProcessing) {
                // Each next poll starts a fresh job from the main dispatcher; after a cancel,
                // isActive is false, so no further command is picked up by this job.
                withContext(Dispatchers.Main) {
                    processNext()
                }
            }
        }
    }
    private fun handleSuccessfulCommand(command: CommandWithRetry) {
        try {
            consecutiveFailures = 0
            lastSuccessTime = System.currentTimeMillis()
            // Shrinks by 10% per success, but never below 30 ms, e.g. 70 becomes 63.
            adaptiveDelay = (adaptiveDelay * 0.9).toLong().coerceAtLeast(30)
            Log.d("BLECommandQueue", "Command ${command.commandId} completed successfully. Consecutive failures reset.")
        } catch (e: Exception) {
            Log.e("BLECommandQueue", "Error in handleSuccessfulCommand: ${e.message}")
        }
    }

    private fun handleFailedCommand(command: CommandWithRetry) {
        try {
            // Every failed attempt, whether the command returned false or threw, raises the shared
            // failure count and grows adaptiveDelay by 20%, up to 500 ms, e.g. 70 becomes 84.
            command.retryCount++
            consecutiveFailures++

            // Increase adaptive delay on failure
            adaptiveDelay = (adaptiveDelay * 1.2).toLong().coerceAtMost(500)

            // retryCount is raised before this test, so with maxRetries 3 the fourth failed
            // attempt makes it 4 and ends the command: four attempts in all.
            if (command.retryCount <= command.maxRetries) {
                // Re-enqueue with exponential backoff
                queue.offer(command)
                Log.w("BLECommandQueue", "Command ${command.commandId} requeued. Retry ${command.retryCount}/${command.maxRetries}")
            } else {
                Log.e("BLECommandQueue", "Command ${command.commandId} failed permanently after ${command.maxRetries} retries")
                handlePermanentFailure(command)
            }
        } catch (e: Exception) {
            Log.e("BLECommandQueue", "Error in handleFailedCommand: ${e.message}")
        }
    }
    private fun handleCancelledCommand(command: CommandWithRetry) {
        try {
            // Requeue cancelled commands
            queue.offer(command)
            Log.d("BLECommandQueue", "Command ${command.commandId} requeued after cancellation")
        } catch (e: Exception) {
            Log.e("BLECommandQueue", "Error in handleCancelledCommand: ${e.message}")
        }
    }

    private fun handlePermanentFailure(command: CommandWithRetry) {
        try {
            // The command is dropped either way; this only adds a log line once more than ten
            // failures have come in a row.
            if (consecutiveFailures > 10) {
                Log.e("BLECommandQueue", "Too many consecutive failures ($consecutiveFailures). Possible connection issue.")
            }
        } catch (e: Exception) {
            Log.e("BLECommandQueue", "Error in handlePermanentFailure: ${e.message}")
        }
    }

    private fun calculateDelay(command: CommandWithRetry): Long {
        return try {
            // Exponential backoff based on retry count and failure rate
            val baseDelay = command.baseDelay
            // With baseDelay 70 and retryCount 2 this is 70 × 4 = 280. After more than five
            // consecutive failures it doubles to 560, and adding an adaptiveDelay of 100 gives
            // 660, under the 1000 ms cap.
            val backoffDelay = baseDelay * 2.0.pow(command.retryCount).toLong()
            val failureMultiplier = if (consecutiveFailures > 5) 2 else 1

            // Combine with adaptive delay
            val totalDelay = backoffDelay * failureMultiplier + adaptiveDelay
            totalDelay.coerceAtMost(1000) // Max 1 second
        } catch (e: Exception) {
            Log.e("BLECommandQueue", "Error calculating delay: ${e.message}")
            100 // Default delay
        }
    }

    /**
     * Until the first command succeeds, the time since last success counts from when the queue was
     * constructed.
     */
    fun getQueueStats(): String {
        return try {
            val timeSinceLastSuccess = System.currentTimeMillis() - lastSuccessTime
            "Queue size: ${queue.size}, Consecutive failures: $consecutiveFailures, " +
                    "Adaptive delay: ${adaptiveDelay}ms, Time since last success: ${timeSinceLastSuccess}ms"
        } catch (e: Exception) {
            Log.e("BLECommandQueue", "Error getting queue stats: ${e.message}")
            "Error getting stats"
        }
    }
}
