/*
 * Seeds three channels, launches home and waits until the channel RecyclerView shows all three
 * rows. It then checks their order, the first row's last-message line and that the channel list
 * was fetched with GET, and finally draws the whole window into a PNG file.
 */
package com.quaranix.messenger.android.feature.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.AppUnderTest
import testing.waitUntil
import java.io.File

/**
 * The start: the launcher opens, the user's channels come from the backend stand-in into the
 * database, and the home screen lists them. README's start command runs this and keeps a picture
 * of the screen in target/home-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeStartTest {

    private val app = AppUnderTest()

    @After
    fun stop() = app.stop()

    @Test
    fun startShowsTheUsersChannelsLatestUpdateFirst() {
        app.seedChannels()
        val activity = app.launchHome()
        lateinit var list: RecyclerView
        waitUntil {
            // The view may not exist yet; returning false keeps waitUntil polling, and list is
            // read only after the wait has ended with it set.
            list = activity.findViewById(R.id.channelsFragmentRecyclerView) ?: return@waitUntil false
            list.childCount == 3
        }
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.channelName).text.toString() }
        // Expected order is most recently updated channel first.
        assertEquals(listOf("Team Sales", "Bob Brown", "Lunch"), names)
        // The last-message line puts the sender's name and a colon before the message text.
        assertEquals("Ann Archer: Numbers are in", list.getChildAt(0).findViewById<TextView>(R.id.channelLastMessage).text.toString())
        assertTrue(app.server.requests.any { it.method == "GET" && it.path == "/api/messenger/channels" })

        val screen = activity.window.decorView
        // createBitmap rejects a zero width or height, so the window must already be laid out; the
        // class's NATIVE graphics mode is what makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // because outputStream does not create folders; PNG is lossless, so the quality of 100 has
        // no effect.
        File("target/home-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
