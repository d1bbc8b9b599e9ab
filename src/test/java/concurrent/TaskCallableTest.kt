/*
 * Runs the app's Room DAOs end to end through its real database, and checks what TaskCallable
 * returns and changes for several numeric modes. Rows are seeded either through insert DAOs or as
 * raw SQL on the writable SQLite handle, then read back through query DAOs, LiveData observers and
 * count queries. Each direct DAO call runs on a new single-thread executor, while LiveData results
 * are awaited with waitUntil, which pumps the main looper that delivers them. The enum test pins
 * down how stored values that match no constant are read, and the last test judges each
 * TaskCallable mode by its result and side effects.
 */
package concurrent

import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.model.send.AnalyticsContextType
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import dk.a4_2
import dk.b6_2
import dk.g_2
import dk.h_2
import dk.u5
import entity.Draft
import entity.Sender
import fm.ExecutorHolder
import fm.Holder
import fm.n_2
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitUntil

/**
 * The DAO bodies that TaskCallable holds, run through the app's database, and the service modes
 * against their stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class TaskCallableTest {

    /**
     * Taken from the app's own component, so the DAOs run with the app's schema and type
     * converters.
     */
    private val database = App.component(RuntimeEnvironment.getApplication()).database
    /**
     * A getter, so each use asks the open helper for the writable database; raw SQL here bypasses
     * the DAOs and fills columns by position.
     */
    private val sql get() = database.openHelper.writableDatabase

    /** Room refuses the main thread: the DAOs are called as the app calls them, in the background. */
    private fun <T> bg(call: () -> T): T = Executors.newSingleThreadExecutor().submit(call).get()

    @Test
    fun daoQueriesAndWritesGoThroughTheirModes() {
        val drafts = database.draftDao.drafts()
        var seen: List<Draft>? = null
        // observeForever needs no lifecycle owner; values arrive on the main looper, which
        // waitUntil runs.
        drafts.observeForever { seen = it }
        bg { database.draftInsertDao.insertAll(listOf(Draft("c1", "Hello"), Draft("c2", null))) }
        waitUntil { seen?.size == 2 }
        bg { database.draftDeleteDao.run("c1") }
        // After deleting "c1" the list must equal exactly the remaining draft, so this also checks
        // that a null text survives the round trip.
        waitUntil { seen == listOf(Draft("c2", null)) }

        bg { database.senderInsertDao.insertAll(listOf(Sender("s1", "Mia", "mia", "user", "PUBLIC", "Mia Meyer"))) }
        // single() fails the test if the insert stored zero rows or more than one.
        assertEquals("Mia Meyer", bg { database.senderDao.senders() }.single().displayName)
        bg { database.senderDeleteDao.run("s1") }
        assertTrue(bg { database.senderDao.senders() }.isEmpty())

        // Columns by position: the third holds a JSON array of files and the fourth a JSON object,
        // which the DAO returns as typed objects.
        sql.execSQL("INSERT INTO widget_latest_files VALUES ('w1', 'a1', ?, ?)", arrayOf(
            """[{"name":"a.pdf","id":"f1","senderId":"s1","contentType":"application/pdf","preview":false,"sortOrderId":0}]""",
            """{"key":"k","senderType":"page","senderSlug":"hr","slug":"files"}"""))
        // !! fails the test if no row matches "w1".
        val files = bg { database.widgetDao.latestFiles("w1") }!!
        assertEquals("a.pdf", files.files!!.single().name)
        assertEquals("hr", files.app!!.senderSlug)

        // The two integer columns read back as enabled and restricted: 1, 0 gives enabled and not
        // restricted, and the 2 in row a2 still reads as restricted.
        sql.execSQL("INSERT INTO app VALUES ('a1', '{\"key\":\"k\",\"name\":\"Files\"}', 1, 0)")
        sql.execSQL("INSERT INTO app VALUES ('a2', 'not json', 0, 2)")
        val app = bg { database.appDao.app("a1") }!!
        assertEquals("Files", app.manifestResponse!!.name)
        assertTrue(app.enabled && !app.restricted)
        // A manifest that can't be parsed leaves only the manifest out.
        val broken = bg { database.appDao.app("a2") }!!
        assertNull(broken.manifestResponse)
        assertTrue(broken.restricted)

        // Two rows for c2 with 3 and 2 unread: the observed count is their sum, 5, and resetUnread
        // returns 2, as many as there are c2 rows, after which the count is 0.
        sql.execSQL("INSERT INTO unread_message_count VALUES ('c2', 'mia', 3), ('c2', 'bob', 2)")
        // Obtaining the LiveData runs no query, so it is taken on the test thread without bg.
        val unread = database.countUpdateDao.unreadCount("c2")
        var count: Int? = null
        unread.observeForever { count = it }
        waitUntil { count == 5 }
        assertEquals(2, bg { database.countUpdateDao.resetUnread("c2") })
        waitUntil { count == 0 }

        val archived = database.flagDao.archived("c2")
        // Starts at false rather than null, so the wait below sees the first emission, null
        // because c2 has no row yet, and not the initial value.
        var flag: Boolean? = false
        archived.observeForever { flag = it }
        waitUntil { flag == null }
        // Room notices table changes when a transaction ends, so the insert is wrapped in one for
        // the observer to re-query and read the stored 1 as true.
        bg { database.runInTransaction { sql.execSQL("INSERT INTO user_channel VALUES ('c2', 1)") } }
        waitUntil { flag == true }

        // Row by position; 'STREAM' is the column read back as context, and the unsent count goes
        // from 1 to 0 once e1 is deleted.
        sql.execSQL("INSERT INTO analytics_event VALUES ('e1', 5, 1, 4, 'PAGE', 'STREAM', 0, 's', 0)")
        assertEquals(1, bg { database.countDao.unsentEvents() })
        assertEquals(AnalyticsContextType.STREAM, bg { database.analyticsEventDao.events() }.single().context)
        bg { database.analyticsEventDeleteDao.run("e1") }
        assertEquals(0, bg { database.countDao.unsentEvents() })

        sql.execSQL("INSERT INTO session VALUES (7, 100, 200), (8, 50, 60)")
        // Not in insertion order: session 8, with the smaller values 50 and 60, comes before 7.
        assertEquals(listOf(8, 7), bg { database.sessionDao.sessions() }.map { it.id })
        sql.execSQL("INSERT INTO thumbnail VALUES ('f1', 'https://x/t.png')")
        assertEquals("https://x/t.png", bg { database.thumbnailDao.thumbnail("f1") }!!.thumbnailUrl)
        // An id with no row yields null, not an exception.
        assertNull(bg { database.thumbnailDao.thumbnail("f2") })
    }

    @Test
    fun enumColumnsWithUnknownValues() {
        sql.execSQL("INSERT INTO analytics_event VALUES ('e1', 1, 1, 2, 'SOMETHING_NEW', NULL, 1, NULL, 3)")
        val event = bg { database.analyticsEventDao.events() }.single()
        // An unknown event type is read as a timeline item, a null context stays null...
        assertEquals(AnalyticsEventType.TIMELINE_ITEM, event.eventType)
        assertNull(event.context)
        // ...but an unknown context fails the whole read.
        sql.execSQL("INSERT INTO analytics_event VALUES ('e2', 2, 1, 2, 'PAGE', 'FEED', 1, NULL, 3)")
        // Future.get wraps a failure in an ExecutionException, so the DAO's own exception is its
        // cause.
        val error = runCatching { bg { database.analyticsEventDao.events() } }.exceptionOrNull()?.cause
        // The message ends with the stored name that matched no constant.
        assertTrue(error is IllegalArgumentException && error.message!!.endsWith("FEED"))
    }

    @Test
    fun crashReportAndConsentModes() {
        val dir = Files.createTempDirectory("reports").toFile()
        // Each folder gets one file, r1, so that emptying it can be checked.
        fun folder(name: String) = File(dir, name).apply { mkdirs(); File(this, "r1").writeText("x") }
        // Two files at the directory's top level: the dot-named one is deleted when reports are
        // not allowed, while settings.json is kept.
        val cached = File(dir, ".ae1").apply { writeText("x") }
        val kept = File(dir, "settings.json").apply { writeText("x") }
        val folders = jm.b_2(folder("open"), folder("native"), folder("sent"))
        // Runnable::run executes each runnable at once on the calling thread, so the assertions
        // can follow call() with no waiting.
        val controller = n_2(Holder(dir), Holder(jm.a_2(folders)), a0.c_2(), ExecutorHolder(Runnable::run))
        val reportTask = ja.l_2(controller, ik.h_2())

        // Not allowed: the cached reports are deleted, and the unsent-reports task finishes.
        val deleted = TaskCallable(21, reportTask, false).call() as ik.o_2
        assertTrue(deleted.complete)
        assertFalse(cached.exists())
        assertTrue(kept.exists())
        assertTrue(File(dir, "open").listFiles()!!.isEmpty())
        assertTrue(controller.q.task.complete)

        // Allowed: the arbiter is told, and sending waits for the report task.
        val sending = TaskCallable(21, reportTask, true).call() as ik.o_2
        assertTrue((controller.b.i as ik.i_2).task.complete)
        assertFalse(sending.complete)
        (reportTask.e as ik.h_2).succeed(null)
        assertTrue(sending.complete)

        // The string passed with mode 22 is recorded together with false.
        TaskCallable(22, controller, "crash_marker").call()
        assertEquals(listOf("crash_marker" to false), controller.calls)

        val service = u5()
        service.M.values["app-1"] = "stored"
        // Mode 18 with key "app-1" returns the value preset under that key, and the flag checked
        // next must be set afterwards.
        assertEquals("stored", TaskCallable(18, a4_2(service), "app-1").call())
        assertTrue(service.started)

        service.appInstanceIds["app-1"] = "instance-1"
        service.consents["app-1"] = h_2(setOf(g_2.ANALYTICS_STORAGE))
        // The instance id comes back only when both the consent stored for "app-1" and the
        // request's own consent include analytics storage.
        assertEquals("instance-1", TaskCallable(19, service, b6_2("app-1", "ANALYTICS_STORAGE")).call())
        // The request's own consent must allow analytics storage too.
        assertNull(TaskCallable(19, service, b6_2("app-1", "AD_STORAGE")).call())
        assertEquals(1, service.b().v0.messages.size)
    }
}
