package com.selbenor.android.sdk.internal.data.ws

import com.google.gson.JsonObject
import com.selbenor.android.sdk.internal.core.analytics.EventTracker
import com.selbenor.android.sdk.internal.data.parser.ParserDependencies
import com.selbenor.android.sdk.logging.api.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * The checkout's web socket for a user's order: opened while the checkout is shown (start), closed on pause
 * (webSocketCloseEffect). No address is in the SDK: it connects to the "selbenor.ws.url" setting
 * (`<url>?user_id=..&order_id=..`) and does nothing while that is unset. Keeps the last message
 * (parsed JSON) and error; retries a failed connection up to three times.
 */
internal class WebSocketSession(
    private val okHttpClient: OkHttpClient,
    private val parser: ParserDependencies,
    private val eventTracker: EventTracker,
    private val logger: Logger,
) {
    /**
     * Set by webSocketCloseEffect and cleared by start; while it is set, failures are not retried.
     */
    val closed = AtomicBoolean(false)
    var readJob: Job? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var connectionToken: String? = null
    var sessionId: String? = null
    val lastMessage = AtomicReference<JsonObject?>(null)
    val lastError = AtomicReference<Throwable?>(null)
    val retryCount = AtomicInteger(0)
    internal var socket: WebSocket? = null

    fun start(userId: String, orderId: String) {
        // Without the property, start returns before changing any state.
        val url = System.getProperty("selbenor.ws.url") ?: return
        closed.set(false)
        connectionToken = "$userId:$orderId"
        readJob?.cancel()
        readJob = scope.launch { connect("$url?user_id=$userId&order_id=$orderId") }
    }

    private fun connect(url: String) {
        socket = okHttpClient.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // Text that is not a JSON object gives null, and that null still replaces
                // lastMessage.
                val message = runCatching { parser.gson.fromJson(text, JsonObject::class.java) }.getOrNull()
                lastMessage.set(message)
                // A message without session_id keeps the previous sessionId.
                sessionId = message?.get("session_id")?.asString ?: sessionId
                eventTracker.trackEvent("ws_message", mapOf("type" to message?.get("type")?.asString))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                lastError.set(t)
                logger.e("Checkout web socket failed", t)
                // The wait grows by a second per retry: failures one to three wait 1 s, 2 s and 3
                // s; the fourth stops retrying.
                if (!closed.get() && retryCount.incrementAndGet() <= 3) {
                    readJob = scope.launch { delay(1000L * retryCount.get()); connect(url) }
                }
            }
        })
    }
}

/** Closes the session's socket (normal closure). */
internal suspend fun webSocketCloseEffect(session: WebSocketSession) {
    // closed is set first so a failure reported while closing schedules no retry; 1000 is the
    // normal closure code.
    session.closed.set(true)
    session.readJob?.cancel()
    session.socket?.close(1000, null)
    session.socket = null
}
