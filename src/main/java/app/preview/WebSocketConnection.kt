package app.preview

import com.quaranix.messenger.android.io.network.WebSocketService

/**
 * The app's websocket to the backend, or null where no websocket URL is set.
 */
class WebSocketConnection(val webSocketService: WebSocketService?)
