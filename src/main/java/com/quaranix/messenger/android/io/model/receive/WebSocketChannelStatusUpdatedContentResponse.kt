/*
 * Kept empty type; it is the content of a channel status event.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
class WebSocketChannelStatusUpdatedContentResponse
