/*
 * A suspend function object that, for a channel contact, runs TaskCallable(12) on the unread-count
 * repository's context, passing the repository and the contact's details id.
 */
package app.listeners2

import concurrency.CoroutineHelper
import concurrent.TaskCallable
import kotlinx.coroutines.CoroutineScope
import zf.ChannelContact

class ResumeLoader(
    val owner: HomeViewModel,
    val item: ChannelContact
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val unreadCounts = owner.unreadCounts
        val id = item.details.id
        val repository = unreadCounts.repository
        CoroutineHelper.runIn(repository.context, TaskCallable(12, repository, id))
    }
}
