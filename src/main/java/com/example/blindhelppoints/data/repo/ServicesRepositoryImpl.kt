/*
 * Fetches branch services and queue tickets over an HTTP API, then follows the ticket's queue
 * position over a WebSocket. getTicket saves the connection parameters and marks the ticket state
 * as taken. The init block reads those parameters back when the repository is built and, if they
 * are less than 12 hours old, restores the taken state and reopens the socket. The socket session
 * publishes the first decoded queue update to a replaying flow. It ends on a second update or
 * after three minutes by setting the ticket state to Closed, emitting null and clearing the saved
 * parameters. A failed connection is retried once after five seconds.
 */
package com.example.blindhelppoints.data.repo

import android.util.Log
import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.mapper.toDomain
import com.example.blindhelppoints.data.remote.api.ServicesApi
import com.example.blindhelppoints.data.remote.dto.BranchServicesRequest
import com.example.blindhelppoints.data.remote.dto.GetTicketRequest
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.NetworkPropertyManager
import com.example.blindhelppoints.data.utils.parseValidationError
import com.example.blindhelppoints.domain.model.GetTicketResponseDomain
import com.example.blindhelppoints.domain.model.QueueUpdate
import com.example.blindhelppoints.domain.model.ServiceDomain
import com.example.blindhelppoints.domain.model.TicketState
import com.example.blindhelppoints.domain.repositoy.ServicesRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.http.encodeURLQueryComponent
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

class ServicesRepositoryImpl @Inject constructor(
    private val api: ServicesApi,
    private val httpClient: HttpClient,
    private val networkPropertyManager: NetworkPropertyManager,
    private val networkHelper: NetworkHelper,
    private val resources: ResourceProvider
) : ServicesRepositoryInterface {

    /**
     * Counts connection failures. It is reset to zero whenever a text frame arrives, so only
     * failures with no frame in between lead to the single retry.
     */
    private var errTrying = 0
    /**
     * Holds the running socket session so that a new session or a close can cancel it; it is null
     * when no session is running.
     */
    private var webSocketJob: Job? = null

    private val _ticketState = MutableStateFlow<TicketState>(TicketState.Closed)
    override fun getTicketState(): StateFlow<TicketState> = _ticketState.asStateFlow()

    private val jsonDecoder = Json { ignoreUnknownKeys = true }

    /**
     * The SupervisorJob keeps one failing child, such as the restore in init or a socket session,
     * from cancelling the scope and its other jobs.
     */
    private val webSocketScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    /**
     * With replay 1, a late subscriber still gets the latest update or the closing null.
     * DROP_OLDEST means emit never suspends.
     */
    private val _queueState = MutableSharedFlow<QueueUpdate?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override fun getQueueState(): SharedFlow<QueueUpdate?> = _queueState.asSharedFlow()

    init {
        // Restore a saved ticket if it was taken less than 12 hours ago
        webSocketScope.launch {
            val params = networkPropertyManager.getConnectionParams()
            params?.let {
                val (ts, qId, mac, cId, tNum) = it
                // 12 * 60 * 60 * 1000 is 43,200,000 ms. For example, a ticket saved 13 hours ago
                // fails this check, and its params are cleared instead of reconnecting.
                if (System.currentTimeMillis() - ts.toLong() < 12 * 60 * 60 * 1000) {
                    _ticketState.update { TicketState.Taked(qId, mac, cId, tNum) }
                    openQueueWebSocket(qId, mac)
                } else {
                    networkPropertyManager.clearConnectionParams()
                }
            }
        }
    }

    override suspend fun getServices(companyId: String, branchId: String): Result<List<ServiceDomain>> {
        return try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            val response = api.getBranchServices(BranchServicesRequest(companyId, branchId))
            if (response.isSuccessful) {
                // A successful response with no body or no services list gives an empty list
                // rather than a failure.
                val data = response.body()?.services?.map { it.toDomain() } ?: emptyList()
                Result.success(data)
            } else {
                val error = response.errorBody()?.parseValidationError()
                val errorMesList = error?.details?.firstOrNull()?.message
                // Both messages are formatted with the first validation detail. That detail is
                // null when the error body cannot be parsed or has no details.
                val message = when (response.code()) {
                    422 -> resources.getString(R.string.validation_error_mes, errorMesList)
                    else -> resources.getString(R.string.server_error, errorMesList)
                }
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getTicket(
        companyBranchIdWithCompany: String,
        queueServiceId: String,
        macAddress: String
    ): Result<GetTicketResponseDomain> {
        return try {
            if (!networkHelper.isNetworkAvailable()) {
                return Result.failure(Exception(resources.getString(R.string.no_internet_connection)))
            }

            val response = api.getTicket(GetTicketRequest(companyBranchIdWithCompany, queueServiceId))
            if (response.isSuccessful) {
                // An empty body makes !! throw, and the catch below turns that into a failure
                // before anything is saved.
                val ticket = response.body()!!.toDomain()
                // The params are saved with the current time so the init block can later restore
                // this ticket and judge its age. They are saved before the state update, so a
                // taken state always has stored params behind it.
                networkPropertyManager.saveConnectionParams(
                    System.currentTimeMillis(),
                    queueServiceId,
                    macAddress,
                    ticket.clientId,
                    ticket.clientTicketNumber
                )
                _ticketState.update { TicketState.Taked(queueServiceId, macAddress, ticket.clientId, ticket.clientTicketNumber) }
                Result.success(ticket)
            } else {
                val error = response.errorBody()?.parseValidationError()
                val errorMesList = error?.details?.firstOrNull()?.message
                val message = when (response.code()) {
                    422 -> resources.getString(R.string.validation_error_mes, errorMesList)
                    else -> resources.getString(R.string.server_error, errorMesList)
                }
                Result.failure(Exception(message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Reconnects using the second and third stored params. It does nothing when none are stored,
     * for example after a finished session has cleared them.
     */
    private suspend fun restoreWebSocketConnection() {
        val params = networkPropertyManager.getConnectionParams()
        params?.let {
            val (_, qId, mac) = it
            openQueueWebSocket(qId, mac)
        }
    }

    override fun openQueueWebSocket(clientId: String, ticketNumber: String) {
        // Only one session may feed the flows, so any earlier one is cancelled first. Its
        // cancellation takes the CancellationException path, so no retry starts from it.
        webSocketJob?.cancel("Starting a new connection")

        webSocketJob = webSocketScope.launch {
            val encodedClientId = clientId.encodeURLQueryComponent()
            val encodedTicketNumber = ticketNumber.encodeURLQueryComponent()
            val queueUrl = System.getProperty("queue.url", "wss://queue-service.example")

            Log.d("WebSocket", "Connecting: ${queueUrl}/ws/${encodedClientId}/${encodedTicketNumber}")

            try {
                var messageCount = 0
                var timeoutJob: Job? = null
                // The session stays open while frames keep arriving; frames that are not text are
                // ignored.
                httpClient.webSocket(urlString = "${queueUrl}/ws/${encodedClientId}/${encodedTicketNumber}") {
                    for (frame in incoming) {
                        if (!isActive) break
                        if (frame is Frame.Text) {
                            val text = frame.readText()
                            Log.d("WebSocket", "Received: $text")
                            try {
                                // The reset happens before decoding, so even a text frame that
                                // fails to decode counts as a working connection.
                                errTrying = 0
                                val update = jsonDecoder.decodeFromString<QueueUpdate>(text)
                                messageCount++

                                // The first message is published; the session ends on the second one or after a timeout
                                if (messageCount == 1) {
                                    _queueState.emit(update)

                                    // The timer is launched inside the session scope, so it ends
                                    // along with the session. 180_000 ms is three minutes.
                                    timeoutJob = launch {
                                        delay(180_000L)
                                        if (messageCount < 2) {
                                            onTimeoutOrSecondMessage("timeout")
                                        }
                                    }
                                }

                                // The second update is not emitted. Instead it ends the session,
                                // and the pending timer is cancelled so it cannot run the close a
                                // second time.
                                if (messageCount == 2) {

                                    timeoutJob?.cancel()
                                    timeoutJob = null

                                    onTimeoutOrSecondMessage("second_message")
                                }
                            } catch (e: Exception) {
                                Log.e("WebSocket", "Decoding error: ${e.message}\nJSON: $text")
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                Log.d("WebSocket", "Connection cancelled as expected.")
            } catch (e: Exception) {
                Log.e("WebSocket", "Connection error: ${e.message}", e)
                // The first failure sets this to 1 and retries after five seconds. If that attempt
                // also fails before any frame arrives, the count reaches 2 and retrying stops.
                errTrying++
                if (errTrying < 2) {
                    delay(5000L)
                    restoreWebSocketConnection()
                }
            } finally {
                Log.d("WebSocket", "Session closed.")
            }
        }
    }

    /**
     * Both callers run inside webSocketJob, so the state, flow and stored params are reset before
     * closeConnection cancels the job this code is running in.
     */
    private suspend fun onTimeoutOrSecondMessage(trigger: String) {
        Log.d("WebSocket", "Triggered by: $trigger")

        _ticketState.update { TicketState.Closed }

        // Null tells collectors there is no active queue update. Because of replay 1, it also
        // replaces the cached update for later subscribers.
        _queueState.emit(null)

        networkPropertyManager.clearConnectionParams()

        closeConnection()
    }



    /**
     * Cancels the current session job. When called from inside that job, the socket loop stops at
     * its next suspension point.
     */
    private fun closeConnection() {
        Log.d("WebSocket", "Explicitly closing connection and clearing data.")
        webSocketJob?.cancel("User closed the connection")
        webSocketJob = null
    }
}
