package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Base of the channel, message, notification and preview-status socket events.
 */
@Keep
abstract class WebSocketBaseResponse
