package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.send.ReportRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's reports: a new report is answered 201 Created.
 */
interface ReportsApi {

    @POST("api/reports")
    suspend fun report(@Body request: ReportRequest): Response<Unit>
}
