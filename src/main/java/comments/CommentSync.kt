package comments

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import kotlinx.coroutines.delay
import timber.log.Timber

/** How often the comments shown are fetched anew, in ms. */
const val COMMENT_SYNC_INTERVAL = 30_000L

/**
 * Keeps the stored comments on [targetId] in step with the backend while it runs: every
 * [COMMENT_SYNC_INTERVAL] the backend's comments come, a new one is stored and a known one is
 * updated by [CommentUpdater] (its stored permissions kept). A failed fetch waits for the next.
 */
suspend fun CommentsViewModel.syncComments(targetId: String) {
    while (true) {
        delay(COMMENT_SYNC_INTERVAL)
        try {
            val (known, added) = commentsInteractor.fetch(targetId).partition { commentDaoWrapper.findComment(it.id) != null }
            commentDaoWrapper.saveComments(added)
            known.forEach { CommentUpdater(this, commentDaoWrapper.getComment(it.id), it).update() }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Timber.e(e, "Comments on %s could not be synced", targetId)
        }
    }
}
