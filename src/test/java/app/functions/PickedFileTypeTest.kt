/*
 * Checks that a file picked for upload keeps a content type without its parameters. A small
 * content provider registered under the "notes" authority answers with one row giving a display
 * name and a size, and it reports a type with a charset parameter. The test opens a chat and taps
 * the document button, then answers the started picker request with a URI from that provider. It
 * waits for the upload entry and compares its content type.
 */
package app.functions

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.waitUntil

/**
 * A picked file's type is kept without its parameters (MappingFunction case 21).
 */
@RunWith(RobolectricTestRunner::class)
class PickedFileTypeTest {

    private val app = AppUnderTest()

    @After
    fun stop() = app.stop()

    /**
     * Robolectric serves this provider for content URIs under the authority given at registration.
     */
    class NotesProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf("notes", 5L)) }
        // The parameter after the semicolon is what the upload must drop.
        override fun getType(uri: Uri) = "text/plain; charset=utf-8"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun aPickedFileKeepsItsTypeWithoutParameters() {
        // Registering under "notes" makes the URI used below resolve to this provider.
        Robolectric.buildContentProvider(NotesProvider::class.java).create(ProviderInfo().apply { authority = "notes" })
        app.seedChannels()
        val chat = app.openChat("Team Sales")
        chat.binding.chatBox.binding.buttonLayout.binding.documentButton.performClick()
        // The picker the button started is taken from the shadow, and its request code comes back
        // with the result.
        val request = shadowOf(chat).nextStartedActivityForResult
        // Answers as if the user picked the file, so the chat's result handling runs with this
        // URI.
        shadowOf(chat).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.parse("content://notes/1")))
        waitUntil { chat.binding.chatBox.uploads.isNotEmpty() }
        assertEquals("text/plain", chat.binding.chatBox.uploads.single().contentType)
    }
}
