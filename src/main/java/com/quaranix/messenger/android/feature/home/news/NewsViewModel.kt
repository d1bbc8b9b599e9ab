package com.quaranix.messenger.android.feature.home.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.io.model.receive.AppResponse
import comments.newsCountCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The news section: the home screen's apps, and the feed of the first one (its published items)
 * with their count.
 */
class NewsViewModel(val repository: NewsRepository) : ViewModel() {

    /** True: the app's feed is shown (not the user's personal feed). */
    val appFeed = true

    var appResponses: List<AppResponse> = emptyList()
        private set
    var appId = ""
        private set

    /** The apps, once they are known. */
    val apps = MutableLiveData<List<AppResponse>>()
    val news: LiveData<List<com.quaranix.messenger.android.io.model.receive.NewsResponse>> =
        apps.switchMap { repository.newsDao.appFeed(appId) }
    val newsCount = MutableLiveData<Int>()

    init {
        viewModelScope.launch {
            try {
                appResponses = repository.apps()
                appId = appResponses.firstOrNull()?.slug.orEmpty()
                apps.value = appResponses
                withContext(Dispatchers.IO) {
                    repository.refresh(appId)
                    newsCountCoroutine()
                }
            } catch (e: Exception) {
                Timber.e(e, "News could not be fetched")
            }
        }
    }

    fun updateNewsCount(count: Int) = newsCount.postValue(count)
}
