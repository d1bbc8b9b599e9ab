package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One answer of a poll widget; in the poll's content also with its [votes] and whether the
 * signed-in user chose it ([selected]).
 */
@Keep
data class PollWidgetOptionResponse(
    val id: Int,
    val answer: String,
    val votes: Int = 0,
    val selected: Boolean = false,
)
