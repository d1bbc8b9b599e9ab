package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's analytics: the time a user spent on an item. */
interface AnalyticsApi {

    @POST("api/analytics/events")
    suspend fun send(@Body request: AnalyticsSendRequest): Response<Unit>
}
