/*
 * Opens a report screen the way the details screen does. The details activity is built for an
 * item, one of its menu items is selected, and the activity that selection started is built from
 * the recorded intent. The tests fill in the text and the block option and tap publish. The
 * outcome is read from whether the screen is finishing, its result, its view model and the request
 * bodies the test server recorded. Two menu items open the same screen under different titles.
 */
package timeline

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import testing.AppUnderTest
import testing.waitUntil

/**
 * Reporting an item from its details screen: only a report the server creates (201) closes the
 * screen as sent.
 */
@RunWith(RobolectricTestRunner::class)
class ReportItemTest {

    private lateinit var app: AppUnderTest

    @Before
    fun seed() {
        app = AppUnderTest()
        with(app.server) {
            addUser("mia", "Mia", "Meyer")
            signIn("mia")
        }
    }

    @After
    fun stop() = app.stop()

    /** The report screen that the details screen's menu item [menuId] opens for [item]. */
    private fun reportScreen(item: String, menuId: Int): ReportItemActivity {
        val details = Robolectric.buildActivity(
            TimelineDetailsActivity::class.java,
            Intent(app.app, TimelineDetailsActivity::class.java).putExtra("timelineItemId", item),
        ).setup().get()
        // The menu is used only once the body shows text, which means the item has loaded.
        waitUntil { details.findViewById<TextView?>(R.id.detailsBody)?.text?.isNotEmpty() == true }
        // The RoboMenuItem carries only menuId, and that id is what onOptionsItemSelected
        // receives.
        details.onOptionsItemSelected(RoboMenuItem(menuId))
        val started = shadowOf(details).nextStartedActivity
        return Robolectric.buildActivity(ReportItemActivity::class.java, started).setup().get()
    }

    private fun ReportItemActivity.send(text: String, block: Boolean) {
        findViewById<EditText>(R.id.reportItemEditText).setText(text)
        // The checkbox's state is sent as blockAuthor, as the body check in the first test shows.
        findViewById<CheckBox>(R.id.optionCheckbox).isChecked = block
        findViewById<Button>(R.id.reportPostPublishButton).performClick()
    }

    @Test
    fun aCreatedReportClosesTheScreen() {
        val item = app.server.addTimelineItem("mia", TimelineItemType.POST, "<p>Buy now</p>")
        val screen = reportScreen(item, R.id.reportItem)
        assertEquals(screen.getString(R.string.report_title), screen.supportActionBar?.title)
        screen.send("Spam", block = true)
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // last takes the most recently recorded report request.
        val sent = app.server.requests.last { it.path == "/api/reports" }.body
        assertTrue(sent, sent.contains("\"targetType\":\"timeline-item\"") && sent.contains("\"message\":\"Spam\"") && sent.contains("\"blockAuthor\":true"))
    }

    @Test
    fun anEmptyTextCantBeSentAndARefusedReportKeepsTheScreenOpen() {
        val item = app.server.addTimelineItem("mia", TimelineItemType.POST, "<p>Buy now</p>")
        val screen = reportScreen(item, R.id.blockItem)
        // The block entry's title is the block string followed by the item's kind, here " Post".
        assertEquals("${screen.getString(R.string.shared_block)} Post", screen.supportActionBar?.title)
        val publish = screen.findViewById<Button>(R.id.reportPostPublishButton)
        // Publish is disabled for empty text, and the next check shows it stays disabled for text
        // made only of spaces.
        assertFalse(publish.isEnabled)
        screen.findViewById<EditText>(R.id.reportItemEditText).setText("  ")
        assertFalse(publish.isEnabled)
        screen.send("Spam", block = false)
        waitUntil { screen.isFinishing }
        // the same report again is answered 200: not created, so the screen stays
        val again = reportScreen(item, R.id.blockItem)
        again.send("Spam", block = false)
        // For the repeated report, reportSuccessLiveData turns false rather than staying unset,
        // and that value is what is awaited before checking that the screen stays open.
        waitUntil { again.viewModel.reportSuccessLiveData.value == false }
        assertFalse(again.isFinishing)
    }
}
