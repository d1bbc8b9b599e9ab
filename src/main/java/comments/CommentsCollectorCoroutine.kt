/*
 * Collects the interactor's comment flow for the item's id; collectLatest cancels work on an older
 * value when a newer one arrives.
 */
package comments

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import kotlinx.coroutines.flow.collectLatest

suspend fun CommentsViewModel.commentsCollectorCoroutine(newsItem: CommentResponse) {
    commentsInteractor.observeComments(newsItem.id).collectLatest {
    }
}
