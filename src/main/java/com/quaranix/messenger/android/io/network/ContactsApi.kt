package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's colleagues: all of them (or those whose name holds [term], at most [rows]), the
 * new ones, and a direct chat with one of them.
 */
interface ContactsApi {

    @GET("api/users")
    suspend fun contacts(@Query("term") term: String?, @Query("rows") rows: Int?): ContentResponse<ContactResponse>

    @GET("api/users/new")
    suspend fun newColleagues(): ContentResponse<ContactResponse>

    @POST("api/messenger/channels")
    suspend fun createChannel(@Body request: CreateChannelRequest): ChannelResponse
}
