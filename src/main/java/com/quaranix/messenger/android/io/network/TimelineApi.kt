package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.send.CreateTimelineItemRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.Response
import okhttp3.ResponseBody
import com.quaranix.messenger.android.io.model.receive.TimelineContactResponse
import com.quaranix.messenger.android.io.model.receive.TimelineLikerResponse
import com.quaranix.messenger.android.io.model.receive.TimelineSocialResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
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

    /** Answers 2xx only when the user may see the [type] (a timeline item type's value) [slug]. */
    @GET("api/timeline/targets/{type}/{slug}")
    suspend fun target(@Path("type") type: Int, @Path("slug") slug: String)

    /** The body of item [id] in the user's language. */
    @GET("api/timeline/items/{id}/translation")
    suspend fun translation(@Path("id") id: String): TimelineData

    /** The users that the bodies of items [ids] (separated by commas) mention, as they are named now. */
    @GET("api/timeline/contacts")
    fun contacts(@Query("ids") ids: String): Call<List<TimelineContactResponse>>

    @GET("api/timeline/items/{id}")
    suspend fun item(@Path("id") id: String): TimelineItemResponse

    /** The signed-in user's reaction, subscription and bookmark of item [id], with its counts. */
    @GET("api/timeline/items/{id}/social")
    suspend fun social(@Path("id") id: String): TimelineSocialResponse

    @PUT("api/timeline/items/{id}/like")
    suspend fun like(@Path("id") id: String, @Query("reaction") reaction: String?): TimelineSocialResponse

    @DELETE("api/timeline/items/{id}/like")
    suspend fun unlike(@Path("id") id: String): TimelineSocialResponse

    @GET("api/timeline/items/{id}/likes")
    suspend fun likes(@Path("id") id: String): List<TimelineLikerResponse>

    @PUT("api/timeline/items/{id}/subscription")
    suspend fun subscribe(@Path("id") id: String): TimelineSocialResponse

    @DELETE("api/timeline/items/{id}/subscription")
    suspend fun unsubscribe(@Path("id") id: String): TimelineSocialResponse

    @PUT("api/timeline/items/{id}/bookmark")
    suspend fun bookmark(@Path("id") id: String): TimelineSocialResponse

    @DELETE("api/timeline/items/{id}/bookmark")
    suspend fun unbookmark(@Path("id") id: String): TimelineSocialResponse

    /** File [uid] as stored, streamed (the URL a file downloads from); a missing one answers 404. */
    @Streaming
    @GET("api/files/{uid}")
    suspend fun file(@Path("uid") uid: String): Response<ResponseBody>
}
