package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's messenger API: the signed-in user, their channels, and what the user changes in
 * them (mute, pin, read, leave, archive, members). Pins are answered as channel id to pin
 * position; the other changes answer the channel as it then stands.
 */
interface ChannelsApi {

    @GET("api/users/me")
    suspend fun me(): ContactResponse

    /**
     * One page of the user's channels, by updatedId: [mode] NEWER gives those above [anchor], OLDER
     * those below it; [newerThan] leaves out those at or below it.
     */
    @GET("api/messenger/channels")
    suspend fun channels(
        @Query("mode") mode: String,
        @Query("anchor") anchor: Long?,
        @Query("newerThan") newerThan: Long?,
    ): Response<ContentResponse<ChannelResponse>>

    @PUT("api/messenger/channels/{id}/mute")
    suspend fun mute(@Path("id") channelId: String): ChannelResponse

    @DELETE("api/messenger/channels/{id}/mute")
    suspend fun unmute(@Path("id") channelId: String): ChannelResponse

    @GET("api/messenger/channels/pins")
    suspend fun pins(): Map<String, Long>

    @PUT("api/messenger/channels/{id}/pin")
    suspend fun pin(@Path("id") channelId: String): Map<String, Long>

    @DELETE("api/messenger/channels/{id}/pin")
    suspend fun unpin(@Path("id") channelId: String): Map<String, Long>

    @POST("api/messenger/channels/{id}/read")
    suspend fun markAsRead(@Path("id") channelId: String): ChannelResponse

    @DELETE("api/messenger/channels/{id}/members/me")
    suspend fun leave(@Path("id") channelId: String): ChannelResponse

    @PUT("api/messenger/channels/{id}/archive")
    suspend fun archive(@Path("id") channelId: String): ChannelResponse

    /**
     * [action] is PROMOTE, DEMOTE or REMOVE.
     */
    @POST("api/messenger/channels/{id}/members/{userId}/{action}")
    suspend fun changeMember(
        @Path("id") channelId: String,
        @Path("userId") userId: String,
        @Path("action") action: String,
    ): ChannelResponse
}
