package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.receive.WidgetLayoutSettingsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The backend's widget API: a page's widget layout (rows of named slots), the widgets placed in
 * its slots, each with its settings and content as JSON objects, and a vote in a poll widget,
 * answered with the poll's content as it then stands.
 */
interface WidgetsApi {

    @GET("api/widgets/{page}/layout")
    suspend fun layout(@Path("page") page: String): WidgetLayoutSettingsResponse

    @GET("api/widgets/{page}")
    suspend fun widgets(@Path("page") page: String): List<Map<String, Any?>>

    @POST("api/widgets/{page}/{widgetId}/votes")
    suspend fun vote(
        @Path("page") page: String,
        @Path("widgetId") widgetId: String,
        @Body optionIds: List<Int>,
    ): Map<String, Any?>
}
