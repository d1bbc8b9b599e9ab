/*
 * Checks that a background image picked from the gallery is uploaded with its text and stored for
 * the signed-in user. The test opens the upload form from the home menu, answers the picker intent
 * with a temporary file, types the text, presses upload and then compares what the backend stored.
 */
package onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.waitUntil
import java.io.File

/**
 * A background image picked from the gallery is uploaded with its text; the stand-in stores it.
 */
@RunWith(RobolectricTestRunner::class)
class UploadTest {

    private val app = AppUnderTest()

    @After
    fun stop() = app.stop()

    @Test
    fun thePickedImageIsUploadedWithItsText() {
        app.seedChannels()
        // The session matches the token AppUnderTest stores, so the app is signed in as mia.
        app.server.auth.addSession("session", "mia")
        val home = app.launchHome()
        // The home screen shows the channels first; the menu is used once they show.
        waitUntil { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        shadowOf(home).clickMenuItem(R.id.menuUploadBackground)
        waitUntil { home.findViewById<View>(R.id.uploadButton) != null }

        // Four known bytes, so the upload can be compared byte for byte.
        val picture = File.createTempFile("beach", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        home.findViewById<View>(R.id.chooseImageButton).performClick()
        // Robolectric records the started activity instead of opening a picker; this reads that
        // request.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answers the request with RESULT_OK and the temp file's URI, as a gallery pick would.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        // The & checks that special characters reach the backend unchanged.
        home.findViewById<EditText>(R.id.textInput).setText("Strand & Meer")
        home.findViewById<View>(R.id.uploadButton).performClick()
        val status = home.findViewById<TextView>(R.id.uploadStatus)
        // The upload runs in the background, so the status text is awaited.
        waitUntil { status.text.toString() == "The background image has been uploaded" }
        // getValue fails the test if nothing was stored for mia.
        val stored = app.server.auth.backgrounds.getValue("mia")
        assertEquals("Strand & Meer", stored.text)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), stored.bytes)
    }
}
