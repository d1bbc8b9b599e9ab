package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The backend's sign-in, its settings, the signed-in user's password and background image.
 */
interface AuthApi {

    @POST("api/auth/login")
    suspend fun login(@Body credentials: Map<String, String>): Map<String, String>

    @GET("api/settings")
    suspend fun settings(): Map<String, String>

    @PUT("api/users/me/password")
    suspend fun changePassword(@Header("Authorization") token: String, @Body request: ChangePasswordRequest)

    @POST("api/users/me/background")
    suspend fun uploadBackground(@Header("Authorization") token: String, @Query("text") text: String, @Body image: RequestBody)
}
