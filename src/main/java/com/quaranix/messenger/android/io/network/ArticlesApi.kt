/*
 * Retrofit suspend calls for the article list and for one article by id.
 */
package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.ArticleResponse
import model.ArticleItem
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The articles the user may read, and one article's text. */
interface ArticlesApi {

    @GET("api/articles")
    suspend fun articles(): List<ArticleItem>

    /**
     * When pageId or articleId is null, Retrofit leaves that query parameter out of the URL.
     */
    @GET("api/articles/{id}")
    suspend fun article(@Path("id") id: String, @Query("pageId") pageId: String?, @Query("articleId") articleId: String?): ArticleResponse
}
