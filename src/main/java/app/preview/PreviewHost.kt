package app.preview

/**
 * A screen that shows previews of what its items open, through the app's websocket [connection].
 */
interface PreviewHost {
    val connection: WebSocketConnection
}
