package com.quaranix.messenger.android.io.network

import com.squareup.moshi.Moshi
import stomp.StompClient

/**
 * The app's STOMP connection to the backend's websocket at [url]; [moshi] reads its events.
 */
class WebSocketService(url: String, val moshi: Moshi) {
    val client = StompClient(url)
    val session = Session()

    fun connect() = client.connect()

    fun isConnected(): Boolean = client.isConnected

    companion object {
        /** The id of the app's one websocket connection. */
        const val DEFAULT_ID = 0
    }

    inner class Session {
        /** The version the backend names in its CONNECTED frame ("name/18.8.2"), or null. */
        val backendVersion: BackendVersion?
            get() = client.connectedHeaders?.get("server")?.let { BackendVersion.parse(it.substringAfter('/')) }
    }
}

/** A backend version such as 18.8.2; the parts it doesn't give are null. */
data class BackendVersion(val major: Int, val minor: Int?, val patch: Int?) {
    companion object {
        fun parse(text: String): BackendVersion? {
            val parts = text.trim().split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() }
            return BackendVersion(parts.firstOrNull() ?: return null, parts.getOrNull(1), parts.getOrNull(2))
        }
    }
}
