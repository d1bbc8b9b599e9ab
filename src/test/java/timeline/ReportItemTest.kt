package timeline

import androidx.lifecycle.SavedStateHandle
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import report.SendReportTask
import testing.AppUnderTest
import testing.waitUntil

/**
 * Reporting an item: only a report the server creates (201) counts as sent.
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

    private fun report(itemId: String, type: TargetTypeEnum = TargetTypeEnum.TIMELINE_ITEM): Boolean? {
        val component = App.component(app.app)
        val viewModel = ReportItemViewModel(
            component.timelineInteractor, Dispatchers.Main, component.commentsInteractor, component.translationsRepository,
            SavedStateHandle(mapOf("itemId" to itemId, "itemType" to type)),
        )
        runBlocking { SendReportTask(viewModel, "Spam", true).invoke(this) }
        waitUntil { viewModel.reportSuccessLiveData.value != null }
        return viewModel.reportSuccessLiveData.value
    }

    @Test
    fun onlyACreatedReportSucceeds() {
        val item = app.server.addTimelineItem("mia", TimelineItemType.POST, "<p>Buy now</p>")
        assertEquals(true, report(item))
        val sent = app.server.requests.last { it.path == "/api/reports" }.body
        assertTrue(sent, sent.contains("\"targetType\":\"timeline-item\"") && sent.contains("\"message\":\"Spam\""))
        // the same report again is answered 200, an unknown item 400
        assertEquals(false, report(item))
        assertEquals(false, report("timeline-missing"))
        // a comment is reported as a comment
        assertEquals(true, report("comment-1", TargetTypeEnum.COMMENT))
        assertTrue(app.server.requests.last { it.path == "/api/reports" }.body.contains("\"targetType\":\"comment\""))
    }
}
