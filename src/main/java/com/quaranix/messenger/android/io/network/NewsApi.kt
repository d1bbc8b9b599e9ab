package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.NewsResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The backend's news API: the apps of the home screen, and the news items of one app (its feed
 * and the user's personal items in it).
 */
interface NewsApi {

    @GET("api/apps")
    suspend fun apps(): List<AppResponse>

    @GET("api/news")
    suspend fun news(@Query("appId") appId: String): ContentResponse<NewsResponse>
}
