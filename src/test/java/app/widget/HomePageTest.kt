package app.widget

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.waitUntil

/**
 * The home page's widgets, as the stand-in serves them, through the home screen's home section.
 */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    private lateinit var app: AppUnderTest
    private lateinit var activity: HomeActivity
    private val page get() = app.server.homePage

    @Before
    fun seed() {
        app = AppUnderTest()
        app.server.addUser("mia", "Mia", "Meyer")
        app.server.signIn("mia")
        page.addRow("home", "top", "left", "right")
        page.addRow("home", "bottom", "main")
    }

    @After
    fun stop() = app.stop()

    private fun list(): RecyclerView = activity.findViewById(R.id.homePageRecyclerView)

    /** Opens the home section and waits for its [count] widgets; answers their views in order. */
    private fun open(count: Int): List<View> {
        activity = app.launchHome()
        // The channels show first, once the user is known.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.contentLayout) != null }
        activity.binding.sectionBar.selectedItemId = R.id.sectionHomePage
        waitUntil { runCatching { list().childCount == count }.getOrDefault(false) }
        return (0 until count).map { list().getChildAt(it) }
    }

    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    private fun TextView.tapLink(index: Int = 0) {
        val spans = (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java)
        spans.sortedBy { (text as Spanned).getSpanStart(it) }[index].onClick(this)
    }

    @Test
    fun widgetsShowInTheLayoutsOrder() {
        page.addWidget("home", "text", "main", 0, mapOf("text" to "third"))
        page.addWidget("home", "text", "right", 0, mapOf("text" to "second"))
        page.addWidget("home", "text", "left", 5, mapOf("text" to "one b"))
        page.addWidget("home", "text", "left", 1, mapOf("text" to "one a"))
        page.addWidget("home", "text", "elsewhere", 0, mapOf("text" to "not placed"))
        val texts = open(4).map { it.findViewById<TextView>(R.id.textView).text.toString().trim() }
        assertEquals(listOf("one a", "one b", "second", "third"), texts)
    }

    @Test
    fun textShowsMarkdownAndOpensItsLinks() {
        page.addWidget("home", "text", "main", 0, mapOf("text" to "**Hello** see [docs](https://example.org/docs) or https://example.org/x"))
        val text = open(1)[0].findViewById<TextView>(R.id.textView)
        assertEquals("Hello see docs or https://example.org/x", text.text.toString().trim())
        text.tapLink(0)
        assertEquals("https://example.org/docs", started().dataString)
        text.tapLink(1)
        assertEquals("https://example.org/x", started().dataString)
    }
}
