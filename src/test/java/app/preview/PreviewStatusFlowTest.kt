/*
 * Exercises PreviewStatusFlow, which turns the app's websocket connection into a stream of
 * PreviewStatus values for one attachment, against PreviewSocket servers started by each test.
 * statuses runs collectStatuses on an IO coroutine while the test thread acts and polls, then
 * cancels it. connected builds a WebSocketService and blocks until it reports a connection. The
 * tests cover an upload row in the chat following pushed statuses, the status given without a
 * usable connection, and the topic and selector chosen for each backend version.
 */
package app.preview

import org.robolectric.RuntimeEnvironment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import backend.PreviewSocket
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.UploadState
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import java.io.File
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.network.WebSocketService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/**
 * An attachment's preview status through the app's websocket connection to the stand-in: in the
 * chat, and the rules of the flow.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewStatusFlowTest {

    /**
     * The component of the Robolectric application, used for its moshi and its default
     * webSocketConnection.
     */
    private val component = App.component(RuntimeEnvironment.getApplication())
    /**
     * Every socket made through socket() is kept here, so stop shuts it down even when a test
     * fails midway.
     */
    private val sockets = mutableListOf<PreviewSocket>()

    @After
    fun stop() = sockets.forEach { it.stop() }

    private fun socket(version: String) = PreviewSocket(version).also { sockets.add(it) }

    /**
     * Wraps a connection as the PreviewHost that PreviewStatusFlow takes.
     */
    private fun host(connection: WebSocketConnection) = object : PreviewHost {
        override val connection = connection
    }

    /**
     * Polls every 20 ms and fails with "Timed out waiting" after five seconds; it blocks the
     * calling thread, so only work on other threads can make the condition true.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** Collects the statuses of attachment a9 in channel c1 while [during] runs, until [count] came. */
    private fun statuses(connection: WebSocketConnection, count: Int, during: () -> Unit = {}): List<PreviewStatus> = runBlocking {
        // Synchronized because the collector adds from an IO thread while this thread reads the
        // size.
        val statuses = Collections.synchronizedList(mutableListOf<PreviewStatus>())
        val job = launch(Dispatchers.IO) { PreviewStatusFlow(host(connection), "c1", "a9").collectStatuses { statuses.add(it) } }
        // during runs once launch has returned, and the collector may not have subscribed yet at
        // that point.
        during()
        waitFor { statuses.size >= count }
        // Cancelling ends the collection, which would otherwise keep runBlocking from returning;
        // toList copies what was gathered, which can be more than count.
        job.cancel()
        statuses.toList()
    }

    private fun connected(socket: PreviewSocket) = WebSocketService(socket.url, component.moshi).apply {
        connect()
        // Blocks until connected, so subscriptions made afterwards reach a live socket.
        waitFor { isConnected() }
    }

    @Test
    fun anUploadedFileInTheChatShowsThePreviewStatusesTheStandInSends() {
        val socket = socket("21.0.0")
        val app = AppUnderTest()
        try {
            app.seedChannels()
            // The stored websocket URL is pointed at this socket before webSocketConnection is
            // read, and the next wait checks that it connected.
            App.component(app.app).sharedPrefsStorage.webSocketUrl = socket.url
            val connection = App.component(app.app).webSocketConnection
            testing.waitUntil { connection.webSocketService!!.isConnected() }
            val chat = app.openChat("Team Sales")
            val file = File(app.app.filesDir, "plan.pdf").apply { writeText("plan") }
            chat.binding.chatBox.binding.buttonLayout.binding.documentButton.performClick()
            val request = shadowOf(chat).nextStartedActivityForResult
            shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            // Waits for the single upload to finish, so it has a server uid to subscribe with.
            testing.waitUntil(10_000) { chat.binding.chatBox.uploads.singleOrNull()?.uploadState == UploadState.DONE }
            val uid = chat.binding.chatBox.uploads.single().serverUid!!
            // A lambda, so each wait reads the row's current view rather than one captured once.
            val preview = { chat.binding.chatBox.binding.uploadsList.getChildAt(0).findViewById<TextView>(R.id.uploadPreview) }
            // The subscription selects on "<channelId>.<uid>"; waiting for it means the statuses
            // below are sent to a subscriber.
            testing.waitUntil { socket.subscriptions.any { it.selector == "headers.toSubscribe=='${chat.channelId}.$uid'" } }

            socket.sendPreviewStatus(chat.channelId, uid, "PROCESSING")
            testing.waitUntil { preview().text == "Preview processing" }
            // A status for another attachment is sent in between; afterwards the row still moves
            // on to "ready" for its own.
            socket.sendPreviewStatus(chat.channelId, "other", "FAILED")
            socket.sendPreviewStatus(chat.channelId, uid, "SUCCESS")
            testing.waitUntil { preview().text == "Preview ready" }
            // An error frame on the socket shows as a failed preview on the row.
            socket.sendError("broker down")
            testing.waitUntil { preview().text == "Preview failed" }
        } finally {
            // The app stops even when an assertion fails; the socket is stopped in stop.
            app.stop()
        }
    }

    @Test
    fun processingWhileDisconnectedAndCannotProcessWithoutAWebSocket() {
        // Built but never connected; the flow gives PROCESSING for it as its single status.
        val disconnected = WebSocketService(socket("21.0.0").url, component.moshi)
        assertEquals(listOf(PreviewStatus.PROCESSING), statuses(WebSocketConnection(disconnected), 1))
        assertEquals(listOf(PreviewStatus.CANNOT_PROCESS), statuses(component.webSocketConnection, 1)) // no URL set
    }

    @Test
    fun theBackendVersionChoosesTheTopic() {
        // The two possible subscriptions, written as destination and selector: a shared topic
        // filtered by the c1.a9 selector, or a topic of the attachment's own with no selector,
        // printed as null.
        val shared = "/topic/item.preview.status headers.toSubscribe=='c1.a9'"
        val own = "/topic/item.c1.a9.preview.status null"
        // For example, 18.8.1 expects its own topic, 18.8.2 to 18.9.0 the shared one, 19.9.9 and
        // 20.3.2 their own again, 20.3.3 onward the shared one, and "unknown" its own.
        val expected = linkedMapOf(
            "18.8.1" to own, "18.8.2" to shared, "18.9.0" to shared, "19.9.9" to own, "20.3.2" to own,
            "20.3.3" to shared, "20.4.0" to shared, "21.0.0" to shared, "unknown" to own,
        )
        // Each version gets its own socket reporting that version, and the first subscription it
        // receives is recorded as "destination selector".
        val chosen = expected.keys.associateWith { version ->
            val socket = socket(version)
            val service = connected(socket)
            runBlocking {
                val job = launch(Dispatchers.IO) { PreviewStatusFlow(host(WebSocketConnection(service)), "c1", "a9").collectStatuses { } }
                // The job is cancelled as soon as any subscription arrives; only the first one is
                // compared.
                waitFor { socket.subscriptions.isNotEmpty() }
                job.cancel()
            }
            socket.subscriptions.first().let { "${it.destination} ${it.selector}" }
        }
        assertEquals(expected, chosen)
    }
}
