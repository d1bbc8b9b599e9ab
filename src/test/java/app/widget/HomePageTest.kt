/*
 * Tests the widgets of the home page section as the test server's homePage serves them: text,
 * image, bookmarks, latest files and wiki, blog, single file, user profile, poll and media album.
 * Each test adds widgets to the "home" layout. open then launches home, switches to the section
 * and returns the first count widget views in display order. Assertions read texts and visibility,
 * tap rows or links and read the started intent. rebind binds another position's data into an
 * existing holder, to check that a reused view resets the state an earlier bind set.
 */
package app.widget

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pc.Navigator
import testing.AppUnderTest
import testing.waitUntil
import java.time.Duration

/**
 * The home page's widgets, as the stand-in serves them, through the home screen's home section.
 */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    private lateinit var app: AppUnderTest
    private lateinit var activity: HomeActivity
    /**
     * A getter, so it reads the server's homePage after seed has created app.
     */
    private val page get() = app.server.homePage

    @Before
    fun seed() {
        app = AppUnderTest()
        app.server.addUser("mia", "Mia", "Meyer")
        app.server.signIn("mia")
        // The layout's rows fix the slot order as left, right, then main; a widget in a slot that
        // no row has isn't shown.
        page.addRow("home", "top", "left", "right")
        page.addRow("home", "bottom", "main")
    }

    @After
    fun stop() = app.stop()

    private fun list(): RecyclerView = activity.findViewById(R.id.homePageRecyclerView)

    /** Opens the home section and waits for its [count] widgets; answers their views in order. */
    private fun open(count: Int): List<View> {
        // A new home activity on each call; the activity field then points at it for list() and
        // started().
        activity = app.launchHome()
        // The channels show first, once the user is known.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.contentLayout) != null }
        activity.binding.sectionBar.selectedItemId = R.id.sectionHomePage
        // runCatching turns a missing homePageRecyclerView into false, since list() throws while
        // the section's view isn't in place.
        waitUntil { runCatching { list().childCount == count }.getOrDefault(false) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the bindings' pass
        // Reads the views by child index, which assumes all count widgets are laid out as children
        // of the list.
        return (0 until count).map { list().getChildAt(it) }
    }

    /**
     * Declared non-null, so it fails if no activity was started.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun RecyclerView.row(index: Int): View = getChildAt(index)

    /** Binds the widget at [position] into the holder of [row], as the list does with a holder it reuses. */
    @Suppress("UNCHECKED_CAST")
    private fun rebind(row: View, position: Int) =
        (list().adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(list().getChildViewHolder(row), position)

    private fun TextView.tapLink(index: Int = 0) {
        // getSpans promises no order, so the spans are sorted by where they start: index 0 is the
        // first link in the text.
        val spans = (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java)
        spans.sortedBy { (text as Spanned).getSpanStart(it) }[index].onClick(this)
    }

    @Test
    fun widgetsShowInTheLayoutsOrder() {
        page.addWidget("home", "text", "main", 0, mapOf("text" to "third"))
        page.addWidget("home", "text", "right", 0, mapOf("text" to "second"))
        // Within a slot, widgets sort by their number: left 1 ("one a") comes before left 5 ("one
        // b") although it was added later.
        page.addWidget("home", "text", "left", 5, mapOf("text" to "one b"))
        page.addWidget("home", "text", "left", 1, mapOf("text" to "one a"))
        // Placed in a slot that no row has, so open waits for four of the five widgets.
        page.addWidget("home", "text", "elsewhere", 0, mapOf("text" to "not placed"))
        val texts = open(4).map { it.findViewById<TextView>(R.id.textView).text.toString().trim() }
        assertEquals(listOf("one a", "one b", "second", "third"), texts)
    }

    @Test
    fun textShowsMarkdownAndOpensItsLinks() {
        page.addWidget("home", "text", "main", 0, mapOf("text" to "**Hello** see [docs](https://example.org/docs) or https://example.org/x"))
        val text = open(1)[0].findViewById<TextView>(R.id.textView)
        // The markdown markers are gone, the link shows its label "docs", and the bare URL stays
        // as text; both become clickable spans.
        assertEquals("Hello see docs or https://example.org/x", text.text.toString().trim())
        text.tapLink(0)
        // started() takes the next started activity, so each tap is checked against its own
        // intent.
        assertEquals("https://example.org/docs", started().dataString)
        text.tapLink(1)
        assertEquals("https://example.org/x", started().dataString)
    }

    @Test
    fun imageKeepsItsAspectRatioOpensItsLinkAndItsPreview() {
        page.addWidget("home", "image", "main", 0,
            mapOf("imageId" to "d1", "imageSenderId" to "s1", "url" to "https://example.org/i", "width" to 600, "height" to 300))
        page.addWidget("home", "image", "main", 1, mapOf("imageId" to "d2", "imageSenderId" to "s1"))
        val (sized, banner) = open(2)
        val width = activity.resources.displayMetrics.widthPixels
        // 600 by 300 is 2:1, so the height is half the screen width.
        assertEquals(width / 2, sized.layoutParams.height)
        assertEquals(width / 3, banner.layoutParams.height) // none stored: 3:1
        assertTrue(sized.shows(R.id.linkIcon))
        // The link icon shows for the image with a url, not for the one without.
        assertFalse(banner.shows(R.id.linkIcon))
        sized.findViewById<View>(R.id.container).performClick()
        assertEquals("https://example.org/i", started().dataString)
        banner.findViewById<View>(R.id.container).performLongClick()
        // A long click opens the XL preview of the image's document under the server URL.
        assertEquals(app.server.url + "web/senders/s1/documents/d2?type=XL", started().dataString)
    }

    @Test
    fun bookmarksFallBackToTheDefaultTitleShowTheEmptyViewAndOpen() {
        // A blank title " " counts as none and falls back to the default "Bookmarks".
        page.addWidget("home", "bookmarking", "main", 0,
            mapOf("title" to " ", "bookmarks" to listOf(mapOf("title" to "Docs", "url" to "https://example.org/docs"))))
        page.addWidget("home", "bookmarking", "main", 1, mapOf("title" to "Mine", "bookmarks" to emptyList<Any>()))
        val (filled, empty) = open(2)
        assertEquals("Bookmarks", filled.text(R.id.title))
        assertFalse(filled.shows(R.id.emptyView))
        assertEquals("Mine", empty.text(R.id.title))
        assertTrue(empty.shows(R.id.emptyView))
        assertEquals("No bookmarks yet", empty.text(R.id.emptyView))
        val row = filled.findViewById<RecyclerView>(R.id.recyclerView).row(0)
        assertEquals("Docs", row.text(R.id.entryTitle))
        row.performClick()
        assertEquals("https://example.org/docs", started().dataString)
    }

    @Test
    fun latestFilesAndWikiArticlesShowTranslatedTextsAndOpenAnItem() {
        // Here a whitespace title hides the whole header, whereas bookmarks fall back to a default
        // title.
        page.addWidget("home", "latestfiles", "main", 0, mapOf("title" to "  ", "filesCount" to 5),
            mapOf("page" to mapOf("name" to "HR", "files" to listOf(mapOf("id" to "f1", "senderId" to "p1", "name" to "Plan.pdf")))))
        // A null title gives the default "Latest wiki articles", and the empty list shows the
        // empty view.
        page.addWidget("home", "latestwiki", "main", 1, mapOf("title" to null), mapOf("articles" to emptyList<Any>()))
        page.addWidget("home", "latestwiki", "main", 2, mapOf("title" to "Wiki"),
            mapOf("articles" to listOf(mapOf("id" to "w1", "appId" to "app1", "title" to "How to"))))
        val (files, emptyWiki, wiki) = open(3)
        assertFalse(files.shows(R.id.header)) // a whitespace title
        assertFalse(files.shows(R.id.emptyView))
        assertEquals("Latest wiki articles", emptyWiki.text(R.id.title))
        assertTrue(emptyWiki.shows(R.id.emptyView))
        assertEquals("No wiki articles yet", emptyWiki.text(R.id.emptyView))
        assertEquals("Wiki", wiki.text(R.id.title))
        files.findViewById<RecyclerView>(R.id.fileList).row(0).apply { assertEquals("Plan.pdf", text(R.id.entryTitle)) }.performClick()
        // Files open as documents of their sender, and wiki articles open under their app id.
        assertEquals(app.server.url + "web/senders/p1/documents/f1", started().dataString)
        wiki.findViewById<RecyclerView>(R.id.articleList).row(0).apply { assertEquals("How to", text(R.id.titleText)) }.performClick()
        assertEquals(app.server.url + "web/wiki/app1/articles/w1", started().dataString)
    }

    @Test
    fun blogArticlesShowAsTheSettingsSayAndOpen() {
        val settings = mapOf("articleCount" to 3, "showTeaserImage" to true, "sourceSelection" to "ALL", "showTeaserText" to false)
        // showTeaserImage true and showTeaserText false: the row shows the image and hides the
        // detail text.
        page.addWidget("home", "blog", "main", 0, settings,
            mapOf("articles" to listOf(mapOf("id" to "a1", "title" to "News", "teaserImageUrl" to "/img/a1", "published" to 0))))
        // The same settings with a title, but no articles.
        page.addWidget("home", "blog", "main", 1, settings + ("title" to "Empty"), mapOf("articles" to emptyList<Any>()))
        val (blog, empty) = open(2)
        assertEquals("Latest blog articles", blog.text(R.id.title))
        assertFalse(empty.shows(R.id.title)) // no articles
        val row = blog.findViewById<RecyclerView>(R.id.articleList).row(0)
        assertEquals("News", row.text(R.id.entryTitle))
        assertTrue(row.shows(R.id.entryImage))
        assertFalse(row.shows(R.id.entryDetail))
        row.performClick()
        // Blog articles open under web/blog/articles by their id.
        assertEquals(app.server.url + "web/blog/articles/a1", started().dataString)
    }

    @Test
    fun singleFileShowsItsKindNameDetailsAndOriginAndOpens() {
        val settings = mapOf("hideMobile" to false, "hideDate" to true, "hideSender" to false, "hidePreview" to false,
            "hideDownload" to false, "fileId" to "f1", "senderId" to "p1")
        val file = mapOf("id" to "f1", "senderId" to "p1", "name" to "Plan.pdf", "date" to 0, "origin" to "HR page")
        page.addWidget("home", "singlefile", "main", 0, settings, file)
        // The title setting replaces the file name as subtitle, hideDate false adds the date after
        // the kind, and hideSender true hides the origin.
        page.addWidget("home", "singlefile", "main", 1, settings + mapOf("title" to "Report", "hideDate" to false, "hideSender" to true),
            file + ("name" to "notes.docx"))
        // No file data, so the widget shows "The file could not be found".
        page.addWidget("home", "singlefile", "main", 2, settings, null)
        val (pdf, word, missing) = open(3)
        assertEquals("Plan.pdf", pdf.text(R.id.subtitleText))
        assertEquals("PDF document", pdf.text(R.id.titleText))
        assertEquals("HR page", pdf.text(R.id.fileOrigin))
        // createdFromResId names the resource the icon drawable was made from, here the PDF icon.
        assertEquals(R.drawable.ic_file_pdf, shadowOf(pdf.findViewById<ImageView>(R.id.fileIcon).drawable).createdFromResId)
        assertEquals("Report", word.text(R.id.subtitleText))
        // Only the start is compared: the kind, then a middle dot, leaving the date text out.
        assertTrue(word.text(R.id.titleText).startsWith("Word document · "))
        assertFalse(word.shows(R.id.fileOrigin))
        assertFalse(missing.shows(R.id.contactContainer))
        assertEquals("The file could not be found", missing.text(R.id.noContactText))
        // Binding position 0's file into the missing widget's holder must show the contact
        // container again and hide the not-found text.
        rebind(missing, 0)
        assertTrue(missing.shows(R.id.contactContainer) && !missing.shows(R.id.noContactText))
        assertEquals("Plan.pdf", missing.text(R.id.subtitleText))
        pdf.performClick()
        // Tapping the widget opens the file's document path.
        assertEquals(app.server.url + "web/senders/p1/documents/f1", started().dataString)
    }

    @Test
    fun userProfileShowsTheCardAndMessagesMailsAndCalls() {
        val settings = mapOf("hideMobile" to false, "selectedUser" to "bob", "showInfo" to true)
        // department null hides its label, and isExternal true shows the external member badge.
        page.addWidget("home", "userprofile", "main", 0, settings, mapOf("id" to "bob", "displayName" to "Bob Brown",
            "email" to "bob@example.org", "phone" to "+49 30 1", "department" to null, "isExternal" to true))
        page.addWidget("home", "userprofile", "main", 1, settings, null)
        val (bob, missing) = open(2)
        assertEquals("Bob Brown", bob.text(R.id.name))
        assertEquals("E-mail", bob.text(R.id.emailLabel))
        assertEquals("bob@example.org", bob.text(R.id.email))
        assertEquals("+49 30 1", bob.text(R.id.phone))
        assertFalse(bob.shows(R.id.departmentLabel))
        assertTrue(bob.shows(R.id.externalWorkspaceMember))
        assertTrue(bob.shows(R.id.avatarPlaceholder))
        assertEquals("The user could not be found", missing.text(R.id.noContactText))
        assertFalse(missing.shows(R.id.contactContainer))
        rebind(missing, 0)
        assertTrue(missing.shows(R.id.contactContainer) && !missing.shows(R.id.noContactText))
        // Tapping the card opens the user's messenger page; the email and phone rows start mail
        // and dial intents.
        bob.performClick()
        assertEquals(app.server.url + "web/messenger/users/bob", started().dataString)
        bob.findViewById<View>(R.id.email).performClick()
        started().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            // SENDTO carries the address in the EXTRA_EMAIL array.
            assertEquals(listOf("bob@example.org"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
        bob.findViewById<View>(R.id.phone).performClick()
        // tel: followed by the number as given, spaces kept.
        assertEquals("tel:+49 30 1", started().dataString)
    }

    /**
     * anonymous follows !frozen, so the open poll shows the anonymous badge and the frozen one
     * doesn't.
     */
    private fun poll(frozen: Boolean, maxAnswers: Int, showResults: Boolean) = mapOf(
        "hideMobile" to false, "frozen" to frozen, "showResults" to showResults, "anonymous" to !frozen,
        "question" to "Lunch?", "description" to "Pick one", "maxAnswers" to maxAnswers,
        "options" to listOf(mapOf("id" to 1, "answer" to "Pizza"), mapOf("id" to 2, "answer" to "Salad")),
    )

    /**
     * Reads the options of list child 0, so it suits tests with a single poll.
     */
    private fun option(index: Int) = list().getChildAt(0).findViewById<RecyclerView>(R.id.optionsList).row(index)

    @Test
    fun pollTakesAVoteAndThenShowsTheResults() {
        // addWidget returns the widget id that votesOf is asked about.
        val id = page.addWidget("home", "poll", "main", 0, poll(frozen = false, maxAnswers = 1, showResults = true))
        val poll = open(1)[0]
        assertEquals("Lunch?", poll.text(R.id.title))
        assertEquals("Pick one", poll.text(R.id.description))
        assertTrue(poll.shows(R.id.anonymous))
        assertFalse(poll.shows(R.id.pollClosed))
        // maxAnswers 1 shows no max-votes badge, while 3 shows "Up to 3 votes".
        assertFalse(poll.shows(R.id.maxVotes))
        assertEquals("Salad", option(1).text(R.id.pollOptionAnswer))
        // No counts show before voting, although showResults is true.
        assertFalse(option(1).shows(R.id.pollOptionVotes))
        option(1).performClick()
        // The vote for option id 2 (Salad) must reach the server and the counts must appear;
        // runCatching covers the options list being rebuilt while it is read.
        waitUntil { page.votesOf(id, "mia") == listOf(2) && runCatching { option(1).shows(R.id.pollOptionVotes) }.getOrDefault(false) }
        assertEquals("1 votes", option(1).text(R.id.pollOptionVotes))
        assertEquals("0 votes", option(0).text(R.id.pollOptionVotes))
        // The chosen option is marked selected after the vote.
        assertTrue(option(1).isSelected)
    }

    @Test
    fun aClosedPollShowsItsBadgesAndSendsNoVote() {
        page.addWidget("home", "poll", "main", 0, poll(frozen = true, maxAnswers = 3, showResults = false))
        val poll = open(1)[0]
        assertTrue(poll.shows(R.id.pollClosed))
        assertFalse(poll.shows(R.id.anonymous))
        assertEquals("Up to 3 votes", poll.text(R.id.maxVotes))
        assertTrue(poll.shows(R.id.maxVotes))
        option(0).performClick()
        // Idles 300 ms, so any vote the click posted would have been sent before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(app.server.requests.none { it.method == "POST" })
        assertFalse(option(0).shows(R.id.pollOptionVotes)) // the settings show no results
        // a reused holder keeps one results callback: the next bind's reset tells the list once
        rebind(poll, 0)
        // The first rebind ran before the observer was registered, so only the second bind's
        // notifications are counted.
        var changes = 0
        poll.findViewById<RecyclerView>(R.id.optionsList).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes++ }
        })
        rebind(poll, 0)
        assertEquals(1, changes)
    }

    /**
     * All files share sender s1, so every document path below sits under senders/s1.
     */
    private fun file(id: String, name: String, type: String, preview: Boolean = false) = mapOf(
        "name" to name, "id" to id, "senderId" to "s1", "contentType" to type, "preview" to preview, "sortOrderId" to 0)

    @Test
    fun mediaAlbumShowsItsTextsPreviewAndFilesAndOpensTheGallery() {
        page.addWidget("home", "media", "main", 0, mapOf("hideMobile" to false,
            "album" to mapOf("title" to "Summer party", "location" to "Garden", "description" to "Photos"),
            "media" to listOf(file("i1", "a.jpg", "image/jpeg", preview = true), file("i2", "b.png", "image/png"),
                file("d1", "plan.pdf", "application/pdf"))))
        page.addWidget("home", "media", "main", 1, mapOf("hideMobile" to false, "album" to mapOf("title" to "Trip"),
            "media" to listOf(file("i3", "c.jpg", "image/jpeg"), file("i4", "d.jpg", "image/jpeg"))))
        val (album, items) = open(2)
        assertEquals("Summer party", album.text(R.id.title))
        assertEquals("Garden", album.text(R.id.location))
        assertEquals("Photos", album.text(R.id.description))
        assertFalse(album.shows(R.id.previewImages))
        assertFalse(items.shows(R.id.location))
        assertFalse(items.shows(R.id.locationIcon))
        // The album without a location hides both the location text and its icon, and titles its
        // files "2 items".
        assertEquals("2 items", items.text(R.id.itemsTitle))
        val files = album.findViewById<RecyclerView>(R.id.attachmentList)
        // Only plan.pdf is listed as an attachment; the two images go to the gallery instead.
        assertEquals(1, files.childCount)
        files.row(0).apply { assertEquals("plan.pdf", text(R.id.timelineDetailAttachmentPreview)) }.performClick()
        assertEquals(app.server.url + "web/senders/s1/documents/d1", started().dataString)
        waitUntil { findImage(album) != null } // the preview composes
        findImage(album)!!.performClick()
        started().let {
            assertEquals(app.server.url + "web/senders/s1/documents/i1", it.dataString)
            // The gallery gets the paths of images i1 and i2 and not the PDF, and its data is the
            // tapped image.
            assertEquals(listOf("/web/senders/s1/documents/i1", "/web/senders/s1/documents/i2"), it.getStringArrayListExtra(Navigator.GALLERY_PATHS))
        }
        // Tapping the second album's preview area opens the gallery with its two images.
        items.findViewById<View>(R.id.previewImages).performClick()
        assertEquals(listOf("/web/senders/s1/documents/i3", "/web/senders/s1/documents/i4"),
            started().getStringArrayListExtra(Navigator.GALLERY_PATHS))
        // Rebinding position 1 into the same holder must not add a second item decoration to the
        // attachment list.
        rebind(items, 1)
        assertEquals(1, items.findViewById<RecyclerView>(R.id.attachmentList).itemDecorationCount) // not added again
    }

    private fun findImage(album: View): View? = arrayListOf<View>().also {
        // Collects views whose content description contains image i1's document path; the result
        // stays null until the preview has composed one.
        album.findViewsWithText(it, "/web/senders/s1/documents/i1", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    }.firstOrNull()
}
