package com.quaranix.messenger.android.feature.home.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.io.model.receive.AppResponse
import comments.newsCountCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The news section: with exactly one news app, that app's feed; with several, the user's personal
 * feed. Holds the feed's item titles and their count.
 */
class NewsViewModel(val repository: NewsRepository) : ViewModel() {

    var appResponses: List<AppResponse> = emptyList()
        private set
    val appFeed: Boolean get() = appResponses.size == 1
    val appId: String get() = appResponses.singleOrNull()?.slug.orEmpty()

    /** Completes once the apps are known. */
    val ready = CompletableDeferred<Unit>()

    val titles = MutableLiveData<List<String>>()

    /** The ids of the items whose [titles] are shown, in the same order. */
    var ids: List<String> = emptyList()
        private set
    val newsCount = MutableLiveData<Int>()

    init {
        viewModelScope.launch {
            try {
                appResponses = repository.refresh()
                ready.complete(Unit)
                val items = withContext(Dispatchers.IO) {
                    newsCountCoroutine()
                    repository.newsDao.items(appFeed, appId)
                }
                ids = items.map { it.first }
                titles.value = items.map { it.second }
            } catch (e: Exception) {
                Timber.e(e, "News could not be fetched")
            }
        }
    }

    fun updateNewsCount(count: Int) = newsCount.postValue(count)
}
