package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.send.ShareItemRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The backend's sharing of a timeline item with colleagues.
 */
interface ShareApi {

    @POST("api/timeline/items/{id}/shares")
    suspend fun share(@Path("id") itemId: String, @Body request: ShareItemRequest)
}
