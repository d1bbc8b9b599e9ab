/*
 * Lists socket event kinds; each constant carries a string value equal to its own name.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
enum class WebSocketEventType (val value: String) {
    CREATED("CREATED"),
    DELETED("DELETED"),
    UPDATED("UPDATED"),
    PROCESSING("PROCESSING"),
    FAILED("FAILED"),
    REPORTED("REPORTED"),
    NULL("NULL"),
    ;

    companion object {
        /**
         * Maps each value string to its constant, built once when the companion is initialised.
         */
        private val map = WebSocketEventType.values().associateBy(WebSocketEventType::value)
    }
}
