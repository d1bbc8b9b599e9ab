/*
 * Reports one share request as a flow of states: SENDING before the call, SENT after the share
 * call returns, and FAILED, after logging, if building or sending the request throws.
 */
package com.quaranix.messenger.android.feature.home.timeline.shareitem

import com.quaranix.messenger.android.io.model.send.ShareItemRequest
import com.quaranix.messenger.android.io.model.send.ShareRequestItemMessage
import com.quaranix.messenger.android.io.network.ShareApi
import entries.ContactEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import xf.SharedPrefsStorage

enum class ShareState { SENDING, SENT, FAILED }

/**
 * Shares item [itemId] with colleagues in one request, as the signed-in user.
 */
class ForwardMessageUsecase(private val itemId: String, private val api: ShareApi, private val storage: SharedPrefsStorage) {
    fun shareFlow(text: String?, embed: Boolean, title: String?, items: List<ContactEntry>, source: String?): Flow<ShareState> = flow {
        emit(ShareState.SENDING)
        // A blank or null text becomes null, so no empty message is sent.
        val message = ShareRequestItemMessage(text?.ifBlank { null }, embed, title, source)
        // The sender is the user id held in shared preferences, and the recipients go as their
        // contact ids.
        api.share(itemId, ShareItemRequest(storage.userId, itemId, items.map { it.id }, message))
        emit(ShareState.SENT)
    }.catch {
        Timber.e(it, "The item could not be shared")
        emit(ShareState.FAILED)
    }
}
