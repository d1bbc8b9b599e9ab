package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.NewsResponse
import retrofit2.http.GET

/**
 * The backend's news API: the news apps the user sees, and their news items.
 */
interface NewsApi {

    @GET("api/news/apps")
    suspend fun apps(): List<AppResponse>

    @GET("api/news")
    suspend fun news(): ContentResponse<NewsResponse>
}
