package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import timeline.adapter.TimelinePermissions

/**
 * The backend's timeline API: the signed-in user's feed, newest first, page by page (pages count
 * from 0), and what the user may do in it.
 */
interface TimelineApi {

    @GET("api/timeline/items")
    fun items(@Query("page") page: Int, @Query("size") size: Int): Call<ContentResponse<TimelineItemResponse>>

    @GET("api/timeline/permissions")
    suspend fun permissions(): TimelinePermissions
}
