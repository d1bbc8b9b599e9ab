/*
 * Checks the fallback when a home-page image widget's large rendition cannot be loaded. The server
 * gets a signed-in user, a home page holding one image widget and a stored PNG document. The test
 * opens the home-page section and waits until the widget's image view has a drawable. It then
 * reads the requests for that document: the first one asks for the XL rendition, and a later one
 * without a query fetches the stored file.
 */
package app.image.glide

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppUnderTest
import testing.waitUntil
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * An image widget whose picture the backend has in no XL rendition: the failed load fetches the
 * document itself and shows it.
 */
@RunWith(RobolectricTestRunner::class)
class ImageLoadFallbackTest {

    private val app = AppUnderTest()

    @After
    fun stop() = app.stop()

    @Test
    fun aFailedLoadFetchesTheDocumentAndShowsIt() {
        // A 6 by 3 RGB PNG is drawn in memory with the JVM's ImageIO, so the document holds real
        // image bytes.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(6, 3, BufferedImage.TYPE_INT_RGB), "png", it) }
        with(app.server) {
            addUser("mia", "Mia", "Meyer")
            signIn("mia")
            homePage.addRow("home", "bottom", "main")
            // The widget points at document d2 of sender s1, which the line below stores only as
            // the plain file.
            homePage.addWidget("home", "image", "main", 0, mapOf("imageId" to "d2", "imageSenderId" to "s1"))
            addDocument("s1", "d2", "d2.png", png.toByteArray())
        }
        val activity = app.launchHome()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.contentLayout) != null }
        // Selecting the bar item opens the home-page section, whose list holds the widget.
        activity.binding.sectionBar.selectedItemId = R.id.sectionHomePage
        val list = { activity.findViewById<RecyclerView>(R.id.homePageRecyclerView) }
        // runCatching covers the time before the list view exists, when the lookup returns null
        // and the call throws.
        waitUntil { runCatching { list().childCount == 1 }.getOrDefault(false) }
        val image = list().getChildAt(0).findViewById<ImageView>(R.id.image)

        // Waits up to ten seconds, because the image appears only after the failed load and the
        // second request.
        waitUntil(10_000) { image.drawable != null }
        val documents = app.server.requests.filter { it.path == "/web/senders/s1/documents/d2" }
        // The first request for the document asks for the XL rendition.
        assertEquals("type=XL", documents.first().query)
        assertTrue(documents.any { it.query == null }) // fetched as stored
        assertTrue(image.drawable is BitmapDrawable)
    }
}
