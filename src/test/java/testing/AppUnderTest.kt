package testing

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChatActivity
import com.quaranix.barmherzigebrueder.engage.android.R
import backend.BackendServer
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app as a user meets it: the backend stand-in on 127.0.0.1, the app's host setting pointed at
 * it, and the launcher activity started through the launcher intent.
 */
class AppUnderTest(val server: BackendServer = BackendServer().start()) {

    val app = RuntimeEnvironment.getApplication() as App

    init {
        App.component(app).sharedPrefsStorage.host = server.url
        // Signed in as the app keeps a session: its token stored (SignInTest signs in through the form).
        App.component(app).sharedPrefsStorage.sessionToken = "session"
        // WorkManager keeps its instance across tests; each test's app starts its own.
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    fun launchHome(): HomeActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        check(intent.component!!.className == HomeActivity::class.java.name)
        return Robolectric.buildActivity(HomeActivity::class.java, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()
    }

    fun stop() = server.stop()

    /**
     * The last chat screen opened.
     */
    lateinit var chat: ActivityController<ChatActivity>

    /**
     * Opens the channel named [name] from the home screen's list, as the user does.
     */
    fun openChat(home: HomeActivity, name: String): ChatActivity {
        lateinit var list: RecyclerView
        waitUntil {
            list = home.findViewById(R.id.channelsFragmentRecyclerView) ?: return@waitUntil false
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.channelName).text == name }
        }
        tap(list, (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.channelName).text == name })
        chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        return chat.get()
    }

    /**
     * Starts the app and opens the channel named [name] once its messages show.
     */
    fun openChat(name: String): ChatActivity {
        val chat = openChat(launchHome(), name)
        waitUntil { chat.messageAdapter.itemCount > 0 }
        return chat
    }

    /**
     * A signed-in user, Mia, in three channels: Lunch, a direct chat with Bob, and Team Sales, the
     * latest with a message; and a channel that she isn't in.
     */
    fun seedChannels(): Channels = with(server) {
        addUser("mia", "Mia", "Meyer")
        addUser("ann", "Ann", "Archer")
        addUser("bob", "Bob", "Brown")
        addUser("olivia", "Olivia", "O'Neil")
        signIn("mia")
        val lunch = createChannel("olivia", "Lunch", ChannelType.GROUP, listOf("mia"))
        Thread.sleep(5)
        val bob = createChannel("mia", null, ChannelType.SINGLE, listOf("bob"))
        Thread.sleep(5)
        val sales = createChannel("mia", "Team Sales", ChannelType.GROUP, listOf("ann", "bob"))
        createChannel("ann", "Secret", ChannelType.GROUP, listOf("bob"))
        Thread.sleep(5)
        addMessage(sales, "ann", "Numbers are in")
        Channels(lunch, bob, sales)
    }

    data class Channels(val lunch: String, val bob: String, val sales: String)
}

/**
 * Runs the main looper until [condition] holds, while background threads (network, database) work.
 */
fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        Thread.sleep(20)
    }
}

/**
 * Presses [row] of [list] for longer than a long press takes.
 */
fun longPress(list: RecyclerView, row: View) = press(list, row, Duration.ofSeconds(1))

fun tap(list: RecyclerView, row: View) = press(list, row, Duration.ofMillis(50))

private fun press(list: RecyclerView, row: View, duration: Duration) {
    val x = row.left + row.width / 2f
    val y = row.top + row.height / 2f
    val down = SystemClock.uptimeMillis()
    list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(duration)
    list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
