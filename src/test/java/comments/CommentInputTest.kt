/*
 * Drives the comment input of a CommentsFragment in a Robolectric activity. The file, media and
 * camera buttons start activities for result, and the test answers them through the activity's
 * shadow. Each picked uri is uploaded at once and listed in the uploads list, where a failed
 * upload can be tapped to retry. Sending puts the typed text and the uploaded files into one
 * comment on app.server, then empties the input and the uploads list. Setup signs in mia, clears
 * FileProvider's cached roots and opens the fragment for item-1; teardown stops the app and clears
 * the roots again.
 */
package comments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import defaults.CommentableItem
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppUnderTest
import testing.waitUntil

/**
 * Writing a comment in a CommentsFragment: files attached from the pickers upload at once, and
 * the comment goes to the stand-in with them.
 */
@RunWith(RobolectricTestRunner::class)
class CommentInputTest {

    private lateinit var app: AppUnderTest
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: CommentsFragment

    @Before
    fun open() {
        app = AppUnderTest()
        with(app.server) {
            addUser("mia", "Mia", "Meyer")
            signIn("mia")
        }
        App.component(app.app).sharedPrefsStorage.userId = "mia"
        // Cleared before the fragment is created, so any FileProvider lookup in this test builds
        // its roots from this app's cache directory.
        forgetFileRoots()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Messenger)
        fragment = CommentsFragment.newInstance(CommentableItem("item-1", "Lunch plans"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun stop() {
        app.stop()
        // Cleared again so that the next test does not inherit this test's roots.
        forgetFileRoots()
    }

    /** FileProvider keeps the roots of the first app it serves: another test's cache directory. */
    private fun forgetFileRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    private fun view(id: Int) = fragment.requireView().findViewById<View>(id)

    private fun RecyclerView.texts(): List<String> {
        // An AT_MOST height lets the list wrap its rows. Every row must be a bare TextView, or the
        // cast throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
    }

    /**
     * The labels of the pending uploads, in the order they were picked.
     */
    private fun uploads() = (view(R.id.uploadsList) as RecyclerView).texts()

    private fun file(name: String, text: String? = "contents of $name"): Uri {
        val file = File(app.app.cacheDir, name)
        // A null text deletes the file, which leaves a uri pointing at nothing, so its upload
        // fails.
        if (text != null) file.writeText(text) else file.delete()
        return Uri.fromFile(file)
    }

    /** Picks [uri] in the file picker that the file button opens. */
    private fun pickFile(uri: Uri) {
        view(R.id.attachFileButton).performClick()
        // Takes the request the button just made, keeping its intent so the result can be routed
        // back to the same launcher.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // The picker intent must ask for read permission on the uri it returns.
        assertTrue(picker.intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Delivers RESULT_OK with the uri as data, the way a picker returns it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun commentIsSentWithItsUploadedFilesAndAFailedUploadCanBeRetried() {
        pickFile(file("notes.txt"))
        val missing = file("plan.txt", text = null)
        pickFile(missing)
        // notes.txt uploads, but plan.txt has no file yet, so its row carries the failed label.
        waitUntil { uploads() == listOf("notes.txt", "plan.txt (failed, tap to retry)") }

        // Writing plan.txt now makes the retry succeed; the second row, index 1, is the failed
        // upload.
        file("plan.txt")
        (view(R.id.uploadsList) as RecyclerView).getChildAt(1).performClick()
        waitUntil { uploads() == listOf("notes.txt", "plan.txt") }

        (view(R.id.messageInput) as EditText).setText("See attached")
        view(R.id.sendButton).performClick()
        // Waits until the send has reached the server.
        waitUntil { app.server.comments.commentsOn("item-1").isNotEmpty() }
        val sent = app.server.comments.commentsOn("item-1").single()
        assertEquals("See attached", sent.text)
        // The contents are read back from the server by each uid, in attach order, which shows
        // that both uploads got through and are linked to the comment.
        assertEquals(listOf("contents of notes.txt", "contents of plan.txt"), sent.files.map { String(app.server.fileBytes(it)!!) })
        // the input starts empty again, and the comment shows in the list with its files
        assertEquals("", (view(R.id.messageInput) as EditText).text.toString())
        // Sending clears the list of uploads as well as the text.
        assertEquals(emptyList<String>(), uploads())
        val list = view(R.id.commentsList) as RecyclerView
        // Two items: the header row at position 0 and the new comment at position 1.
        waitUntil { list.adapter!!.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        val row = list.getChildAt(1)
        assertEquals("See attached", row.findViewById<TextView>(R.id.bodyView).text.toString())
        assertEquals(listOf("notes.txt", "plan.txt"), row.findViewById<RecyclerView>(R.id.attachmentsView).texts())
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun onAPhoneTheTextFieldTakesTypingAndEveryButtonIsOnScreen() {
        // Runs the pending layout passes so that the widths are final under the 320dp by 640dp
        // configuration.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val screen = activity.window.decorView.width
        // The text field must keep more than a third of the decor view's width.
        assertTrue(view(R.id.messageInput).width > screen / 3)
        listOf(R.id.attachFileButton, R.id.attachMediaButton, R.id.cameraButton, R.id.cancelButton, R.id.sendButton).forEach {
            val at = IntArray(2).also { xy -> view(it).getLocationOnScreen(xy) }
            // Each button must lie fully on screen: its left edge at 0 or more and its right edge
            // at most the screen width.
            assertTrue(at[0] >= 0 && at[0] + view(it).width <= screen)
        }
    }

    @Test
    fun photoPickerOpensOnlyWithTheMediaPermissionAndTheCameraAddsItsPicture() {
        view(R.id.attachMediaButton).performClick()
        // the permission is asked for instead of the picker
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Without the media permission the click starts only the system permission request; the
        // null here shows that no picker was queued after it.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES))

        // Granting both the image and video permissions lets the next click go straight to the
        // photo picker.
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        view(R.id.attachMediaButton).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file("photo.jpg")))
        waitUntil { uploads() == listOf("photo.jpg") }
        // nothing picked: nothing is attached
        view(R.id.attachMediaButton).performClick()
        val again = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result that carries no data.
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_CANCELED, null)
        // Idling runs any result handling before the list is checked, so an unchanged list means
        // nothing was added.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("photo.jpg"), uploads())

        // a picture from the camera
        view(R.id.cameraButton).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // pending is true from the start of the capture until its result arrives.
        assertTrue(fragment.mediaHelper.pending)
        val picture = File(app.app.cacheDir, "camera.jpg").apply { writeText("camera") }
        // The capture result carries a file uri to the picture written just before.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil { uploads() == listOf("photo.jpg", "camera.jpg") }
        assertEquals(false, fragment.mediaHelper.pending)

        // giving up the input leaves nothing picked under way
        view(R.id.cameraButton).performClick()
        assertTrue(fragment.mediaHelper.pending)
        // Cancelling the input clears a capture that never returned.
        view(R.id.cancelButton).performClick()
        assertEquals(false, fragment.mediaHelper.pending)
    }
}
