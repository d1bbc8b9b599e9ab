package com.quaranix.messenger.android.feature.home.news

import com.quaranix.messenger.android.io.network.NewsApi
import dao.NewsDao

/**
 * The news of the apps: fetched from the backend into the news table, which the screen reads.
 */
class NewsRepository(private val api: NewsApi, val newsDao: NewsDao) {

    suspend fun apps() = api.apps()

    suspend fun refresh(appId: String) = newsDao.replace(appId, api.news(appId).content)
}
