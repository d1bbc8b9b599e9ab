/*
 * Drives the chat screen against the seeded server for whole-channel actions and member actions.
 * Seeding adds one inactive user and one blocked user, each in a SINGLE channel with a message,
 * plus messages used to find authors and links. Tests open a chat by name, act through views,
 * menus and dialogs, and then wait for the server's recorded requests, the local database or
 * toasts.
 */
package app.channel

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppUnderTest
import testing.waitUntil
import wc.ManageChannelContactsDialog

/**
 * A channel's members and the channel as a whole, on the chat screen: who may write, leaving and
 * archiving, profiles, links and errors, and the member sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class ChannelMembersTest {

    /**
     * Every test gets its own AppUnderTest, which stop() shuts down after the test.
     */
    private val app = AppUnderTest()
    private lateinit var channels: AppUnderTest.Channels

    @Before
    fun seed() {
        channels = app.seedChannels()
        with(app.server) {
            // Carl is inactive and Dora blocked; their SINGLE channels are what lock writing
            // below.
            addUser("carl", "Carl", "Cole", active = false)
            addUser("dora", "Dora", "Diaz", blocked = true)
            addMessage(createChannel("mia", null, ChannelType.SINGLE, listOf("carl")), "carl", "Bye")
            addMessage(createChannel("mia", null, ChannelType.SINGLE, listOf("dora")), "dora", "Hi")
            // The URL in this message is what becomes the clickable link in the link test.
            addMessage(channels.bob, "bob", "See https://example.org/plan")
            addMessage(channels.lunch, "olivia", "Pizza?")
        }
    }

    @After
    fun stop() = app.stop()

    /**
     * Only rows attached to repliesList are searched, so the message must be laid out. The wait
     * covers messages that load after the screen opens.
     */
    private fun ChatActivity.messageView(text: String): View {
        waitUntil { (0 until binding.repliesList.childCount).any { binding.repliesList.getChildAt(it).findViewById<TextView>(R.id.messageText).text.toString() == text } }
        return (0 until binding.repliesList.childCount).map { binding.repliesList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.messageText).text.toString() == text }
    }

    private fun ChatActivity.tapAuthorOf(text: String) = messageView(text).findViewById<View>(R.id.messageAuthor).performClick()

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next started
     * activity, or null when none is left.
     */
    private fun ChatActivity.startedProfile(): Uri? = shadowOf(this).nextStartedActivity?.data

    private fun confirm(button: Int) {
        // Waits for the newest dialog to be showing, then presses the given button of that
        // AlertDialog.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    @Test
    fun writingLocksWhileAnotherMemberIsInactiveOrBlocked() {
        // Each pair gives a chat and whether writing must be locked: the inactive and the blocked
        // partner lock it, Bob does not.
        for ((name, locked) in listOf("Carl Cole" to true, "Dora Diaz" to true, "Bob Brown" to false)) {
            val box = app.openChat(name).binding.chatBox
            waitUntil { box.isLocked == locked }
            // When locked, the input is disabled, the lock button shows and the recording button
            // hides; when open, the reverse.
            assertEquals(name, !locked, box.binding.messageInput.isEnabled)
            assertEquals(name, locked, box.binding.lockButton.isShown)
            assertEquals(name, !locked, box.binding.startRecordingButton.isShown)
        }
    }

    @Test
    fun readOnlyAndArchivedFollowTheChannel() {
        val chat = app.openChat("Team Sales")
        assertFalse(chat.readOnly || chat.archived)
        val database = App.component(app.app).database
        // Room refuses database access on the main thread by default, so the update runs on its
        // own thread and is joined before waiting.
        Thread {
            database.runInTransaction {
                // readOnly is set by raw SQL and archived through the DAO, in one transaction.
                database.openHelper.writableDatabase.execSQL("UPDATE channel SET readOnly = 1 WHERE id = ?", arrayOf(channels.sales))
                database.channelDao.setArchived(channels.sales)
            }
        }.apply { start(); join() }
        waitUntil { chat.readOnly && chat.archived }
    }

    @Test
    fun leavingAfterConfirmationReachesTheServerRemovesTheChannelAndCloses() {
        val chat = app.openChat("Team Sales")
        shadowOf(chat).clickMenuItem(R.id.channelLeave)
        // Cancelling the confirmation must send no DELETE at all.
        confirm(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(app.server.requests.any { it.method == "DELETE" })

        shadowOf(chat).clickMenuItem(R.id.channelLeave)
        confirm(DialogInterface.BUTTON_POSITIVE)
        waitUntil { chat.isFinishing }
        // Leaving removes the user's own membership through the members/me path.
        assertTrue(app.server.requests.any { it.method == "DELETE" && it.path == "/api/messenger/channels/${channels.sales}/members/me" })
        val channel = App.component(app.app).database.channelDao.isRemoved(channels.sales)
        // The removal LiveData only computes while it is observed, hence the empty forever
        // observer.
        channel.observeForever { }
        waitUntil { channel.value == true }
    }

    @Test
    fun archivingAfterConfirmationReachesTheServerAndCloses() {
        val chat = app.openChat("Lunch")
        shadowOf(chat).clickMenuItem(R.id.channelArchive)
        confirm(DialogInterface.BUTTON_POSITIVE)
        waitUntil { chat.isFinishing }
        // Archiving is recorded on the server for mia, and unlike leaving, the channel is not
        // marked removed locally.
        assertTrue(app.server.isArchived(channels.lunch, "mia"))
        assertFalse(chat.viewModel.isChannelRemoved(channels.lunch).also { it.observeForever { } }.value == true)
    }

    @Test
    fun profilesAndLinksOpenAndErrorsShowAsToasts() {
        val chat = app.openChat("Bob Brown")
        chat.tapAuthorOf("See https://example.org/plan")
        assertEquals(Uri.parse("${app.server.url}profile/bob"), chat.startedProfile())

        val text = chat.messageView("See https://example.org/plan").findViewById<TextView>(R.id.messageText)
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
        val link = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/plan", link.dataString)

        // A javascript: address is not opened; it is rejected with a toast naming it.
        chat.openUrl("javascript:alert(1)")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Not a link: javascript:alert(1)" }

        // With the server stopped, sending fails with a toast naming the local host address, and
        // the typed text stays in the box.
        app.server.stop()
        chat.binding.chatBox.binding.messageInput.setText("Anyone?")
        chat.binding.chatBox.binding.sendButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast()?.contains("127.0.0.1") == true }
        assertEquals("Anyone?", chat.binding.chatBox.messageText)
    }

    /**
     * executePendingTransactions adds the sheet at once, so it can be found by its "member" tag.
     */
    private fun ChatActivity.memberSheet(authorOf: String): ManageChannelContactsDialog {
        tapAuthorOf(authorOf)
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.findFragmentByTag("member") as ManageChannelContactsDialog
    }

    @Test
    fun theMemberSheetOffersWhatTheMembersRoleAllowsAndReachesTheServer() {
        val chat = app.openChat("Team Sales")
        var sheet = chat.memberSheet("Numbers are in")
        // Ann is not an admin yet, so promote and remove show and demote is hidden.
        assertEquals(listOf(true, false, true), listOf(sheet.promote, sheet.demote, sheet.remove).map { it.visibility == View.VISIBLE })
        sheet.promote.performClick()
        waitUntil { app.server.requests.any { it.path == "/api/messenger/channels/${channels.sales}/members/ann/PROMOTE" } }
        waitUntil { ShadowToast.getTextOfLatestToast() == "The member is now an admin" }

        // The next sheet reads the role from the local channel, so the test waits until ann is
        // listed as admin before reopening it.
        waitUntil { chat.viewModel.getChannelWithContacts(channels.sales).value?.channel?.admins?.contains("ann") == true }
        sheet = chat.memberSheet("Numbers are in")
        assertEquals(listOf(false, true, true), listOf(sheet.promote, sheet.demote, sheet.remove).map { it.visibility == View.VISIBLE })
        sheet.demote.performClick()
        waitUntil { app.server.requests.any { it.path.endsWith("/members/ann/DEMOTE") } }

        sheet = chat.memberSheet("Numbers are in")
        sheet.binding.viewContact.performClick()
        assertEquals(Uri.parse("${app.server.url}profile/ann"), chat.startedProfile())

        sheet = chat.memberSheet("Numbers are in")
        sheet.remove.performClick()
        // Removing asks for confirmation first; after that the sheet closes and no profile is
        // started.
        confirm(DialogInterface.BUTTON_POSITIVE)
        waitUntil { app.server.requests.any { it.path.endsWith("/members/ann/REMOVE") } }
        waitUntil { chat.supportFragmentManager.findFragmentByTag("member") == null }
        assertEquals(null, chat.startedProfile()) // the removed member's profile doesn't open
    }

    @Test
    fun forAMemberWhoMayNotManageTheSheetOpensTheProfileAtOnce() {
        val chat = app.openChat("Lunch")
        // In Lunch the user may not manage members, so tapping the author opens the profile
        // directly and no sheet stays open.
        chat.tapAuthorOf("Pizza?")
        chat.supportFragmentManager.executePendingTransactions()
        assertEquals(Uri.parse("${app.server.url}profile/olivia"), chat.startedProfile())
        waitUntil { chat.supportFragmentManager.findFragmentByTag("member") == null }
    }
}
