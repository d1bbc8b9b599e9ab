/*
 * Models the socket's timeline, comment and like events as a sealed hierarchy, so a when over
 * WebSocketResponse can cover every case without an else branch. Each event is a data class
 * holding one content value and is read by its own Moshi adapter. The events are grouped under one
 * sealed parent per kind of target: comments, comment likes, file likes and timeline items. Failed
 * carries no data. Target stands apart from the hierarchy as an id paired with a type name.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Timeline, comment and like events from the socket. The nested names are what Moshi's adapter
 * lookup goes by (WebSocketResponse_CommentWebSocketResponse_CreatedJsonAdapter and so on).
 */
@Keep
sealed class WebSocketResponse {

    /**
     * What every socket error is mapped to.
     */
    @Keep
    object Failed : WebSocketResponse()

    /**
     * Not a WebSocketResponse. Both fields are non-null and have no default, so the adapter throws
     * on JSON that lacks either key or holds null in it.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Target(
        val id: String,
        val typeName: String,
    )

    /**
     * Holds only the comment like event; its content defaults to null when the key is absent.
     */
    @Keep
    sealed class CommentLikeWebSocketResponse : WebSocketResponse() {
        @Keep
        @JsonClass(generateAdapter = true)
        data class LikeResponse(
            val content: TimelineLikeResponse? = null,
        ) : CommentLikeWebSocketResponse()
    }

    /**
     * Created and Updated carry a whole CommentResponse; Deleted and Reported carry only a string
     * content.
     */
    @Keep
    sealed class CommentWebSocketResponse : WebSocketResponse() {
        @Keep
        @JsonClass(generateAdapter = true)
        data class Created(
            val content: CommentResponse? = null,
        ) : CommentWebSocketResponse()

        @Keep
        @JsonClass(generateAdapter = true)
        data class Deleted(
            val content: String? = null,
        ) : CommentWebSocketResponse()

        @Keep
        @JsonClass(generateAdapter = true)
        data class Reported(
            val content: String? = null,
        ) : CommentWebSocketResponse()

        @Keep
        @JsonClass(generateAdapter = true)
        data class Updated(
            val content: CommentResponse? = null,
        ) : CommentWebSocketResponse()
    }

    /**
     * Same shape as the comment like event, but a separate type, so a when can tell file likes
     * apart from comment likes.
     */
    @Keep
    sealed class FileLikeWebSocketResponse : WebSocketResponse() {
        @Keep
        @JsonClass(generateAdapter = true)
        data class LikeResponse(
            val content: TimelineLikeResponse? = null,
        ) : FileLikeWebSocketResponse()
    }

    /**
     * Here only ItemCreated and ItemDeletedResponse lack a default for content; the other three
     * default it to null.
     */
    @Keep
    sealed class TimelineLikeWebSocketResponse : WebSocketResponse() {
        /**
         * No default: an absent "content" and an explicit null both give null.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class ItemCreated(
            val content: WebSocketTimelineItemCreatedResponse?,
        ) : TimelineLikeWebSocketResponse()

        /**
         * No default: an absent "content" and an explicit null both give null.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class ItemDeletedResponse(
            val content: String?,
        ) : TimelineLikeWebSocketResponse()

        @Keep
        @JsonClass(generateAdapter = true)
        data class ItemReportedResponse(
            val content: String? = null,
        ) : TimelineLikeWebSocketResponse()

        @Keep
        @JsonClass(generateAdapter = true)
        data class ItemShared(
            val content: String? = null,
        ) : TimelineLikeWebSocketResponse()

        /**
         * Same content type as the comment and file like events, but it is matched as a timeline
         * event.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class LikeResponse(
            val content: TimelineLikeResponse? = null,
        ) : TimelineLikeWebSocketResponse()
    }
}
