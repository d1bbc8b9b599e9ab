package com.quaranix.messenger.android.feature.home.news

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.network.NewsApi
import dao.NewsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The news: the apps and their items, fetched from the server; the items are kept in the database.
 */
class NewsRepository(private val api: NewsApi, val newsDao: NewsDao) {

    /**
     * Fetches the news items into the database and answers the news apps.
     */
    suspend fun refresh(): List<AppResponse> = withContext(Dispatchers.IO) {
        newsDao.replaceAll(api.news().content)
        api.apps()
    }
}
