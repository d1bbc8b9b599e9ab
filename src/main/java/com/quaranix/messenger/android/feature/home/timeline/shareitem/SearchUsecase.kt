package com.quaranix.messenger.android.feature.home.timeline.shareitem

import app.lambdas.ResponseMapper
import com.quaranix.messenger.android.io.network.ContactsApi
import entries.ContactEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Finds the colleagues to share with: at most [rows] whose name holds the term, all for a blank one.
 */
class SearchUsecase(private val api: ContactsApi) {
    fun searchFlow(searchTerm: String, rows: Int): Flow<List<ContactEntry>> = flow {
        emit(api.contacts((ResponseMapper(5).invoke(searchTerm) as String).ifEmpty { null }, rows).content.map(::ContactEntry))
    }.catch { Timber.e(it, "Recipients could not be searched") }
}
