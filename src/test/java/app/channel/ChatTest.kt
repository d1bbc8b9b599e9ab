/*
 * Exercises the chat screen opened from the channel list, with the seeded server recording every
 * request. Tests cover loading from the first unread message, marking read, sending, every
 * attachment picker, upload retry, removal and cancel, voice recording with its permission, and
 * reply selection. Each test opens a chat through AppUnderTest and waits for state from the
 * adapter, the views, WorkManager or the server's requests.
 */
package app.channel

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.quaranix.messenger.android.io.model.UploadState
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import testing.FailingStopMediaRecorder
import testing.HeldExecutor
import java.io.File
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppUnderTest
import testing.waitUntil

/**
 * The chat screen, opened from the channel list, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val app = AppUnderTest()
    private lateinit var channels: AppUnderTest.Channels

    @Before
    fun seed() {
        channels = app.seedChannels()
    }

    @After
    fun stop() = app.stop()

    /**
     * The adapter's list is newest first, as the checks on first() rely on.
     */
    private fun ChatActivity.texts() = messageAdapter.currentList.map { it.text }

    @Test
    fun openingAChannelShowsItsMessagesFromTheFirstUnreadAndMarksItRead() {
        // Forty messages from olivia are unread and ten from mia are the user's own. With newest
        // first, olivia's oldest sits at position 49 and mia's newest at 0.
        repeat(40) { app.server.addMessage(channels.lunch, "olivia", "m$it") }
        repeat(10) { app.server.addMessage(channels.lunch, "mia", "mine $it") }
        val chat = app.openChat("Lunch")
        waitUntil { chat.messageAdapter.itemCount == 50 }
        assertEquals("Lunch", chat.title)
        assertEquals("mine 9", chat.texts().first())
        val list = chat.binding.repliesList
        // The chat opens at the first unread message, position 49, with the newest row off screen
        // and the jump button showing.
        waitUntil { list.findViewHolderForAdapterPosition(49) != null }
        assertNull(list.findViewHolderForAdapterPosition(0))
        assertTrue(chat.binding.scrollToUnreadView.isShown)
        assertTrue(app.server.requests.any { it.method == "POST" && it.path == "/api/messenger/channels/${channels.lunch}/read" })

        chat.binding.scrollToUnreadView.performClick()
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }

        // Deleting the channel in the repository while the chat is open finishes the screen.
        runBlocking { App.component(app.app).channelsRepository.deleteChannel(channels.lunch) }
        waitUntil { chat.isFinishing }
    }

    @Test
    fun aSentMessageReachesTheServerShowsAndClearsTheInput() {
        val chat = app.openChat("Team Sales")
        val box = chat.binding.chatBox
        // A blank message is not sent; the later check of exactly one POST proves it.
        box.binding.messageInput.setText("  ")
        box.binding.sendButton.performClick()
        box.binding.messageInput.setText("Great news")
        box.binding.sendButton.performClick()
        waitUntil { chat.texts().first() == "Great news" }
        waitUntil { box.messageText.isEmpty() }
        val sent = app.server.requests.filter { it.method == "POST" && it.path == "/api/messenger/channels/${channels.sales}/messages" }
        assertEquals(1, sent.size)
        // The request body carries the text as the JSON field "message".
        assertTrue(sent.single().body.contains("\"message\":\"Great news\""))
        waitUntil { chat.binding.repliesList.findViewHolderForAdapterPosition(0) != null }
    }

    private fun file(name: String, text: String) = File(app.app.filesDir, name).apply { writeText(text) }

    private fun ChatActivity.uploads() = binding.chatBox.uploads

    /**
     * Clicks the picker and checks the request code it started for a result. It then hands back
     * the given result as if the picker had returned.
     */
    private fun ChatActivity.pick(button: View, requestCode: Int, data: Intent?, resultCode: Int = Activity.RESULT_OK) {
        button.performClick()
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(requestCode, request.requestCode)
        shadowOf(this).receiveResult(request.intent, resultCode, data)
    }

    @Test
    fun filesFromEveryPickerUploadAndGoWithTheMessage() {
        val chat = app.openChat("Team Sales")
        val buttons = chat.binding.chatBox.binding.buttonLayout.binding
        // Request codes are 101 for the gallery, 102 for documents and 103 for the camera.
        chat.pick(buttons.galleryButton, 101, Intent().setData(Uri.fromFile(file("photo.jpg", "gallery"))))
        chat.pick(buttons.documentButton, 102, Intent().setData(Uri.fromFile(file("a.pdf", "document"))))
        // A multi-select result in clipData gives one upload per item, here two.
        chat.pick(buttons.documentButton, 102, Intent().apply {
            clipData = ClipData.newRawUri("files", Uri.fromFile(file("b.txt", "first")))
                .apply { addItem(ClipData.Item(Uri.fromFile(file("c.txt", "second")))) }
        })
        val picture = File(app.app.cacheDir, "camera.jpg").apply { writeText("camera") }
        chat.pick(buttons.cameraButton, 103, Intent().setData(Uri.fromFile(picture)))
        chat.binding.chatBox.inputCommitContentListener!!(Uri.fromFile(file("sticker.gif", "keyboard")))
        // A cancelled pick adds nothing, but still counts as a return from an external activity.
        // The uploads total six: photo, a.pdf, b.txt, c.txt, camera.jpg and the sticker.
        chat.pick(buttons.galleryButton, 101, null, Activity.RESULT_CANCELED)
        assertTrue(chat.appLockHandler.returnedFromExternalActivity)

        waitUntil(10000) { chat.uploads().size == 6 && chat.uploads().all { it.uploadState == UploadState.DONE } }
        assertTrue(chat.uploads().first { it.filename == "camera.jpg" }.localUri.startsWith("content://"))
        val camera = chat.uploads().first { it.filename == "camera.jpg" }.serverUid!!
        chat.binding.chatBox.binding.sendButton.performClick()
        waitUntil { chat.uploads().isEmpty() }
        val message = app.server.requests.last { it.path.endsWith("/messages") && it.method == "POST" }
        // Each of the six uploads appears in the sent message as one "uid" entry.
        assertEquals(6, Regex("\"uid\"").findAll(message.body).count())
        assertEquals("camera", String(app.server.fileBytes(camera)!!))
    }

    private fun ChatActivity.uploadAction(filename: String): Button =
        (0 until binding.chatBox.binding.uploadsList.childCount).map { binding.chatBox.binding.uploadsList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.uploadFilename).text == filename }.findViewById(R.id.uploadAction)

    @Test
    fun aFailedUploadIsRetriedAndADoneOneRemoved() {
        val chat = app.openChat("Team Sales")
        // The file does not exist yet, so its upload fails and the row's action reads Retry.
        val missing = File(app.app.filesDir, "later.txt")
        chat.pick(chat.binding.chatBox.binding.buttonLayout.binding.documentButton, 102, Intent().setData(Uri.fromFile(missing)))
        waitUntil { chat.uploads().singleOrNull()?.uploadState == UploadState.FAILED }
        assertEquals("Retry", chat.uploadAction("later.txt").text.toString())

        missing.writeText("now it is there")
        // Once the file exists, Retry uploads it again and the server gets the new content.
        chat.uploadAction("later.txt").performClick()
        waitUntil { chat.uploads().singleOrNull()?.uploadState == UploadState.DONE }
        assertEquals("now it is there", String(app.server.fileBytes(chat.uploads().single().serverUid!!)!!))

        // On a finished upload the same action removes it from the list.
        chat.uploadAction("later.txt").performClick()
        waitUntil { chat.uploads().isEmpty() }
    }

    @Test
    fun aCanceledUploadStopsAndGoes() {
        // HeldExecutor keeps WorkManager's tasks from running, so the upload stays PENDING while
        // it is cancelled.
        val held = HeldExecutor()
        WorkManager.initialize(app.app, Configuration.Builder().setTaskExecutor(held).build())
        val chat = app.openChat("Team Sales")
        chat.pick(chat.binding.chatBox.binding.buttonLayout.binding.documentButton, 102, Intent().setData(Uri.fromFile(file("big.bin", "bytes"))))
        waitUntil { chat.uploads().singleOrNull()?.uploadState == UploadState.PENDING }
        val id = chat.uploads().single().id
        chat.uploadAction("big.bin").performClick()
        waitUntil { chat.uploads().isEmpty() }
        // Released work must end CANCELLED and never reach /api/files.
        held.release()
        waitUntil { WorkManager.getInstance(app.app).getWorkInfosByTag(id).get().singleOrNull()?.state == WorkInfo.State.CANCELLED }
        assertFalse(app.server.requests.any { it.path == "/api/files" })
    }

    @Test
    fun aRecordedVoiceMessageIsSentOrCanceled() {
        val chat = app.openChat("Team Sales")
        val box = chat.binding.chatBox.binding
        box.startRecordingButton.performClick()
        // The recording permission is requested with code 200.
        val request = shadowOf(chat).lastRequestedPermission
        assertEquals(200, request.requestCode)
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
        // An answer with another request code is ignored and leaves permissionGranted null.
        chat.onRequestPermissionsResult(7, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(chat.viewModel.permissionGranted.value) // another request's answer
        chat.onRequestPermissionsResult(200, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, chat.viewModel.permissionGranted.value)
        assertFalse(chat.viewModel.isRecording.value!!)

        recordAndGrant(chat)
        assertTrue(box.stopRecordingButton.isShown)
        // The test itself writes the recorder's output file. Stopping uploads it, sends a message
        // with empty text and keeps the file.
        val recorded = File(shadowOf(chat.mediaRecorder).outputPath).apply { writeText("voice") }
        box.stopRecordingButton.performClick()
        waitUntil { app.server.requests.any { it.path == "/api/files" } && chat.texts().first() == "" }
        assertFalse(chat.viewModel.isRecording.value!!)
        assertTrue(box.messageInput.isShown)
        assertTrue(recorded.exists())

        recordAndGrant(chat)
        val canceled = File(shadowOf(chat.mediaRecorder).outputPath).apply { writeText("voice") }
        // Cancelling deletes the recording and sends nothing.
        box.cancelRecordingText.performClick()
        assertFalse(canceled.exists())
        assertFalse(chat.viewModel.isRecording.value!!)

        recordAndGrant(chat)
        val leftBehind = File(shadowOf(chat.mediaRecorder).outputPath).apply { writeText("voice") }
        // Pausing the chat while recording discards the file, so the server sees only the one
        // upload made above.
        app.chat.pause()
        assertFalse(leftBehind.exists())
        assertEquals(1, app.server.requests.count { it.path == "/api/files" })
    }

    private fun recordAndGrant(chat: ChatActivity) {
        chat.binding.chatBox.binding.startRecordingButton.performClick()
        chat.onRequestPermissionsResult(200, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil { chat.viewModel.isRecording.value == true }
    }

    /**
     * The FailingStopMediaRecorder shadow makes stopping fail, so the error toast shows, the
     * recorder returns to its initial state and the text input comes back.
     */
    @Test
    @Config(shadows = [FailingStopMediaRecorder::class])
    fun aFailedStopShowsTheErrorAndResetsTheRecorder() {
        val chat = app.openChat("Team Sales")
        recordAndGrant(chat)
        chat.binding.chatBox.binding.stopRecordingButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "The voice message could not be recorded" }
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(chat.mediaRecorder).state)
        assertTrue(chat.binding.chatBox.binding.messageInput.isShown)
    }

    @Test
    fun aLongPressRepliesAndTheReplyCanBeRemoved() {
        val chat = app.openChat("Team Sales")
        val reply = chat.binding.replyingToView
        assertFalse(reply.isShown)
        // A long press on the first row selects "Numbers are in" as the reply. Removing it hides
        // the view and clears replyingToMessage.
        chat.binding.repliesList.getChildAt(0).performLongClick()
        waitUntil { reply.isShown }
        assertEquals("Numbers are in", reply.message.toString())
        reply.findViewById<View>(R.id.removeReplyButton).performClick()
        waitUntil { !reply.isShown }
        assertNull(chat.viewModel.replyingToMessage.value)
    }
}
