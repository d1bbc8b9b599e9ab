/*
 * Retrofit suspend calls; each one except notifications acts on a single profile or notification
 * by id.
 */
package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.model.receive.ProfileResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** A user's profile and its state (follow), and the signed-in user's notifications. */
interface ProfileApi {

    @GET("api/profiles/{id}")
    suspend fun profile(@Path("id") id: String): ProfileResponse

    /**
     * following is sent as the query value true or false; the answer is read as a ProfileResponse.
     */
    @POST("api/profiles/{id}/state")
    suspend fun updateState(@Path("id") id: String, @Query("following") following: Boolean): ProfileResponse

    /**
     * Returns one ContentResponse of notifications; no paging parameters are sent.
     */
    @GET("api/notifications")
    suspend fun notifications(): ContentResponse<NotificationResponse>

    /**
     * Answers with the notification itself; a non-2xx status throws HttpException.
     */
    @POST("api/notifications/{id}/read")
    suspend fun markRead(@Path("id") id: String): NotificationResponse
}
