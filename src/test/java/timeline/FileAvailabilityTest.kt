/*
 * Checks that the details screen asks the test server about each file of the item it loads, and
 * that its refreshing flag reflects the answer. A file is first uploaded over HTTP. Two items are
 * then opened, one pointing at that upload and one at an id the server never stored.
 */
package timeline

import android.content.Intent
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.model.receive.TimelineItemType.POST
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppUnderTest
import testing.waitUntil

/**
 * The details screen asks the backend stand-in whether each file of the item it loads is still there.
 */
@RunWith(RobolectricTestRunner::class)
class FileAvailabilityTest {

    private val app = AppUnderTest().apply {
        server.addUser("mia", "Mia", "Meyer")
        server.addUser("ann", "Ann", "Archer")
        server.signIn("mia")
    }

    @After
    fun stop() = app.stop()

    /** Opens the details screen of [item]; answers what its isRefreshingLiveData took, in order. */
    private fun open(item: String): List<Boolean> {
        val intent = Intent(app.app, TimelineDetailsActivity::class.java).putExtra("timelineItemId", item)
        // The server is held before the activity starts, so the observer is attached before any
        // answer arrives and both values are recorded.
        app.server.hold()
        val details = Robolectric.buildActivity(TimelineDetailsActivity::class.java, intent).setup().get()
        val seen = ArrayList<Boolean>()
        details.viewModel.isRefreshingLiveData.observe(details) { seen.add(it) }
        app.server.release()
        // Two values are awaited: the first is false for both items, and the second is true only
        // when the file exists.
        waitUntil { seen.size == 2 }
        return seen
    }

    @Test
    fun aStoredFileIsAvailableAndAMissingOneIsNot() {
        val connection = java.net.URL(app.server.url + "api/files").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("X-Filename", "menu.pdf")
        connection.outputStream.use { it.write(byteArrayOf(1, 2, 3)) }
        // The upload's reply holds the new file's uid, taken from the reply text between "uid":"
        // and the next quote.
        val stored = connection.inputStream.use { String(it.readBytes()) }.substringAfter("\"uid\":\"").substringBefore('"')

        assertEquals(listOf(false, true), open(app.server.addTimelineItem("ann", POST, "<p>Menu</p>", files = listOf(stored))))
        assertEquals(listOf(false, false), open(app.server.addTimelineItem("ann", POST, "<p>Gone</p>", files = listOf("file-gone"))))
        val asked = app.server.requests.filter { it.method == "GET" && it.path.startsWith("/api/files/") }.map { it.path }
        // The order follows the order of the opens: the stored file's item was opened first, so
        // its GET comes first, and exactly one GET is made per file.
        assertEquals(listOf("/api/files/$stored", "/api/files/file-gone"), asked)
    }
}
