package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The backend's chat messages and the files sent with them.
 */
interface MessagesApi {

    @GET("api/messenger/channels/{id}/messages")
    suspend fun messages(@Path("id") channelId: String): ContentResponse<MessageResponse>

    @POST("api/messenger/channels/{id}/messages")
    suspend fun send(@Path("id") channelId: String, @Body request: SendMessageRequest): MessageResponse

    /**
     * Stores the file's bytes and answers {"uid": the file's id on the server}.
     */
    @POST("api/files")
    suspend fun upload(@Header("X-Filename") filename: String, @Body file: RequestBody): Map<String, String>
}
