package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.send.CreateCommentRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's comments: those of a target, oldest first, new ones, their removal (the comment
 * stays, marked deleted), their translation and their likes (a like may be a reaction).
 */
interface CommentsApi {

    @GET("api/comments")
    suspend fun comments(@Query("targetId") targetId: String): ContentResponse<CommentResponse>

    @POST("api/comments")
    suspend fun create(@Body request: CreateCommentRequest): CommentResponse

    @DELETE("api/comments/{id}")
    suspend fun delete(@Path("id") id: String): CommentResponse

    @GET("api/comments/{id}/translation")
    suspend fun translation(@Path("id") id: String): CommentResponse

    @POST("api/comments/{id}/likes")
    suspend fun like(@Path("id") id: String, @Query("reaction") reaction: String?): LikeCountResponse

    @DELETE("api/comments/{id}/likes")
    suspend fun unlike(@Path("id") id: String): LikeCountResponse
}
