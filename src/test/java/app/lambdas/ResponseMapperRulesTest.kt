/*
 * Checks three ResponseMapper variants on small inputs. The one built with 7 turns a search term
 * into a SQL condition, which runs against rows inserted into the app's contact table. The one
 * built with 26 decides from a throwable whether to retry. The one built with 14 maps a
 * ValueHolder of a Page to a SubscriptionState. Each test builds its mapper directly and calls
 * invoke.
 */
package app.lambdas

import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.network.UploadCancelledException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.persistence.data.Page
import holders.ValueHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import subscription.SubscriptionState
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * The rules of the merged lambdas: a contact search's SQL condition on the app's contact table,
 * which I/O errors are retried, a page's subscription state.
 */
@RunWith(RobolectricTestRunner::class)
class ResponseMapperRulesTest {

    @Test
    fun aContactSearchMatchesTheTermInAnyOfFourColumnsAndKeepsQuotesInside() {
        val db = App.component(RuntimeEnvironment.getApplication()).database.openHelper.writableDatabase
        // Each row puts "ab" in a different column, one row has no match, and one holds a double
        // quote inside the name.
        listOf(
            arrayOf("name", "Gabby", null, null, null), arrayOf("job", null, "Lab lead", null, null),
            arrayOf("department", null, null, "CAB", null), arrayOf("slug", null, null, null, "x-ab"),
            arrayOf("none", "Mia", "Cook", "Kitchen", "mia"), arrayOf("quote", "Mo\"ab", null, null, null),
        ).forEach { db.execSQL("INSERT INTO contact (id, displayName, jobTitle, department, slug) VALUES (?, ?, ?, ?, ?)", it) }

        // ORDER BY rowid keeps insertion order, so the expected lists can be compared in order;
        // use closes the cursor after the sequence has read every row.
        fun search(term: String) = db.query("SELECT id FROM contact WHERE ${ResponseMapper(7).invoke(term)} ORDER BY rowid").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        // "CAB" matching "ab" shows the comparison ignores letter case; the row with no "ab" in
        // any column is left out.
        assertEquals(listOf("name", "job", "department", "slug", "quote"), search("ab"))
        // A quote in the term is matched as a literal character in the name.
        assertEquals(listOf("quote"), search("o\"ab"))
        // A term made of quotes and OR clauses matches nothing, so its quotes stay inside the
        // compared string instead of closing it.
        assertEquals(emptyList<String>(), search("\") OR (1=1) OR (\""))
    }

    @Test
    fun ioErrorsAreRetriedButAForcedUpdateOrACancelledUploadAreNot() {
        val retryable = ResponseMapper(26)
        assertEquals(true, retryable.invoke(IOException("reset")))
        // A socket timeout is retried just like a plain IOException.
        assertEquals(true, retryable.invoke(SocketTimeoutException()))
        assertEquals(false, retryable.invoke(AppUpdateForcedException()))
        assertEquals(false, retryable.invoke(UploadCancelledException()))
    }

    @Test
    fun aPagesSubscriptionStatePrefersAutoSubscription() {
        // The anonymous holder hands the mapper the page, or null.
        fun state(page: Page?) = ResponseMapper(14).invoke(object : ValueHolder {
            override fun getValue() = page
        })
        // With both flags set, auto-subscription wins over a plain subscription.
        assertEquals(SubscriptionState.AUTOSUBSCRIBED, state(Page("p", subscribed = true, autoSubscribe = true)))
        assertEquals(SubscriptionState.SUBSCRIBED, state(Page("p", subscribed = true)))
        assertEquals(SubscriptionState.UNSUBSCRIBED, state(Page("p")))
        // A holder without a page counts as not subscribed.
        assertEquals(SubscriptionState.UNSUBSCRIBED, state(null))
    }
}
