package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.send.CreateTimelineItemRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.GET
import retrofit2.http.Query
import timeline.adapter.TimelinePermissions

/**
 * The backend's timeline API: the signed-in user's feed, newest first, page by page (pages count
 * from 0), what the user may do in it, and new posts.
 */
interface TimelineApi {

    @GET("api/timeline/items")
    fun items(@Query("page") page: Int, @Query("size") size: Int): Call<ContentResponse<TimelineItemResponse>>

    @POST("api/timeline/items")
    suspend fun create(@Body request: CreateTimelineItemRequest): TimelineItemResponse

    @GET("api/timeline/permissions")
    suspend fun permissions(): TimelinePermissions
}
