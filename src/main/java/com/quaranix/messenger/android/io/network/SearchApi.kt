package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The backend's community and page search: the filters it offers, and the communities and pages
 * whose name holds [term], narrowed to those in one of the [filters] (their ids, comma-separated).
 */
interface SearchApi {

    @GET("api/search/filters")
    suspend fun filters(): List<SearchFilter>

    @GET("api/search/communities")
    suspend fun communities(@Query("term") term: String, @Query("filters") filters: String?): ContentResponse<Community>

    @GET("api/search/pages")
    suspend fun pages(@Query("term") term: String, @Query("filters") filters: String?): ContentResponse<Page>
}
