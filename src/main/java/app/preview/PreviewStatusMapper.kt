/*
 * Builds a single function object whose conversion is chosen by typeId at construction. Each call
 * casts its input to the type its branch expects, so the wrong input type throws
 * ClassCastException. The branches check and convert Retrofit responses into results, Maybe or
 * Completable, wrap items in entries, pull IDs, trim or blank-check strings, test permission sets,
 * group channel rows with their contacts, and build SQL LIKE filter fragments. An unknown typeId
 * returns Unit.
 */
package app.preview

import app.data.ChannelWithContact
import app.data.ChannelWithContacts
import app.feed.FeedEntry
import app.model.BookmarkEntry
import app.data.ChannelContact
import app.model.FeedItem
import app.paging.ResponsePaging
import app.remote.ResponseResults
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.persistence.data.SavedBookMarkItem
import io.reactivex.Completable
import io.reactivex.Maybe
import retrofit2.Response

class PreviewStatusMapper(private val typeId: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when(typeId) {
        0 -> PreviewStatus.FAILED
        1 -> {
            (input as SavedBookMarkItem).run {
                BookmarkEntry(this, emptyList())
            }
        }
        2 -> ResponsePaging.isLastPage(input as Response<*>)
        3 -> ResponseResults.toResult(input as Response<*>)
        4 -> ResponseResults.toResult(input as Response<*>)
        5 -> ResponseResults.toResult(input as Response<*>)
        6 -> {
            (input as Response<*>).run {
                // A successful response with a null body gives an empty Maybe, and a failed
                // response gives an error built from that response.
                if (isSuccessful) body()?.let { Maybe.just(it) } ?: Maybe.empty() else Maybe.error(ResponseResults.toException(this))
            }
        }
        7 -> {
            (input as Response<*>).run {
                // The body is ignored; only the success flag decides between completing and
                // failing.
                if (isSuccessful) Completable.complete() else Completable.error(ResponseResults.toException(this))
            }
        }
        8 -> ResponseResults.toResult(input as Response<*>)
        9 -> ResponseResults.toResult(input as Response<*>)
        10 -> ResponseResults.toResult(input as Response<*>)
        11 -> ResponseResults.toResult(input as Response<*>)
        12 -> FeedEntry(input as FeedItem)
        13 -> FeedEntry(input as FeedItem)
        14 -> (input as PageItemResponse).id
        15 -> (input as PageItemResponse).id
        // Example: "text/html; charset=utf-8" gives "text/html"; a string without ";" is returned
        // whole.
        16 -> (input as String).substringBefore(";")
        17 -> (input as String).substringBefore(";")
        // These three branches test exact membership, so a differently cased name does not match.
        18 -> (input as Set<String>).contains("USE_MESSAGING")
        19 -> (input as Set<String>).contains("ACCESS_COLLEAGUE_LIST")
        20 -> (input as Set<String>).contains("ACCESS_NOTIFICATIONS")
        21 -> {
            (input as List<ChannelWithContact>).run {
                // The channel and details come from the first row, and the contacts from every row
                // in order.
                if (isEmpty()) ChannelWithContacts.EMPTY else ChannelWithContacts(
                    get(0).channel,
                    map { it.contact },
                    get(0).details
                )
            }
        }
        22 -> (input as String).trim()
        23 -> (input as String).isNotBlank()
        24 -> {
            // Double quotes are doubled so the term stays inside its literal
            val term = (input as String).replace("\"", "\"\"")
            "(contact.firstName LIKE \"%$term%\" OR contact.lastName LIKE \"%$term%\" OR contact.displayName LIKE \"%$term%\")"
        }
        25 -> (input as String).trim()
        26 -> (input as String).isNotBlank()
        27 -> {
            // Uses the same quote doubling as type 24, applied to the channel name only.
            val term = (input as String).replace("\"", "\"\"")
            "(channel.name LIKE \"%$term%\")"
        }
        // A null contact becomes ChannelContact.EMPTY, so callers never receive null.
        28 -> (input as ChannelContact?) ?: ChannelContact.EMPTY
        else -> Unit
    }
}
