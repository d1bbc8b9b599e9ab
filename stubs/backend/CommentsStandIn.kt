// Stand-in for the backend's comments endpoints (part of BackendServer, which routes api/comments/** here).
package backend

import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.CreateCommentRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The comments on any target: who wrote them, when, their files, their likes (each user's like
 * or reaction) and the translations known for them. A comment removed stays, marked deleted.
 * [nameOf] names a user, [fileName] a stored file (null when unknown), [reported] tells whether
 * a user has reported a comment.
 */
class CommentsStandIn(
    moshi: Moshi,
    private val nameOf: (String) -> String,
    private val fileName: (String) -> String?,
    private val reported: (user: String, commentId: String) -> Boolean,
) {
    private class Comment(
        val id: String, val targetId: String, val targetType: String, val authorId: String, val text: String,
        val created: Long, val files: List<String>, var deleted: Boolean = false,
        val likes: LinkedHashMap<String, String> = LinkedHashMap(), // userId -> reaction type
        var translation: String? = null,
    )

    private val comments = LinkedHashMap<String, Comment>() // oldest first
    private var counter = 0

    private val pageAdapter = moshi.adapter<ContentResponse<CommentResponse>>(
        Types.newParameterizedType(ContentResponse::class.java, CommentResponse::class.java))
    private val commentAdapter = moshi.adapter(CommentResponse::class.java)
    private val createAdapter = moshi.adapter(CreateCommentRequest::class.java)
    private val likeAdapter = moshi.adapter(LikeCountResponse::class.java)

    /** Adds [authorId]'s comment [text] on [targetId], written [ageMs] ago; answers its id. */
    @Synchronized
    fun addComment(targetId: String, authorId: String, text: String, ageMs: Long = 0L, files: List<String> = emptyList()): String {
        val id = "comment-${++counter}"
        comments[id] = Comment(id, targetId, TargetTypeEnum.TIMELINE_ITEM.value, authorId, text, System.currentTimeMillis() - ageMs, files)
        return id
    }

    /** [userId] gives [reaction] to the comment [id]. */
    @Synchronized
    fun like(id: String, userId: String, reaction: String = "LIKE") {
        comments.getValue(id).likes[userId] = reaction
    }

    /** The comment [id] reads [text] in the user's language. */
    @Synchronized
    fun setTranslation(id: String, text: String) {
        comments.getValue(id).translation = text
    }

    /** The comments on [targetId] as stored: (author, text, files' uids, deleted). */
    @Synchronized
    fun commentsOn(targetId: String): List<StoredComment> =
        comments.values.filter { it.targetId == targetId }.map { StoredComment(it.id, it.authorId, it.text, it.files, it.deleted) }

    @Synchronized
    fun likesOf(id: String): Map<String, String> = comments.getValue(id).likes.toMap()

    data class StoredComment(val id: String, val authorId: String, val text: String, val files: List<String>, val deleted: Boolean)

    /** Answers a request under api/comments ([p] the segments after it) as JSON or [Created] JSON; null when unknown. */
    @Synchronized
    fun route(method: String, p: List<String>, query: Map<String, String>, body: String, me: String): Any? {
        val comment = p.firstOrNull()?.let { comments[it] }
        return when {
            method == "GET" && p.isEmpty() -> {
                val targetId = requireNotNull(query["targetId"])
                pageAdapter.toJson(ContentResponse(comments.values.filter { it.targetId == targetId }.map { response(it, me) }))
            }
            method == "POST" && p.isEmpty() -> {
                val request = requireNotNull(createAdapter.fromJson(body))
                require(request.text.isNotBlank() && request.attachments.all { fileName(it) != null }) { "bad comment" }
                val id = "comment-${++counter}"
                val created = Comment(id, request.targetId, request.targetType, me, request.text, System.currentTimeMillis(), request.attachments)
                comments[id] = created
                Created(commentAdapter.toJson(response(created, me)))
            }
            comment == null -> null
            method == "DELETE" && p.size == 1 -> {
                require(comment.authorId == me) { "not the author" }
                comment.deleted = true
                commentAdapter.toJson(response(comment, me))
            }
            method == "GET" && p.size == 2 && p[1] == "translation" -> {
                val translation = comment.translation ?: return null
                commentAdapter.toJson(response(comment, me).copy(translatedText = translation, isTranslated = true))
            }
            p.size == 2 && p[1] == "likes" && (method == "POST" || method == "DELETE") -> {
                if (method == "POST") comment.likes[me] = query["reaction"] ?: "LIKE" else comment.likes.remove(me)
                likeAdapter.toJson(likeCount(comment, me))
            }
            else -> null
        }
    }

    private fun likeCount(c: Comment, me: String) = LikeCountResponse(
        count = c.likes.size,
        likedBySender = me in c.likes,
        senderReaction = c.likes[me],
        reactions = c.likes.values.distinct().map { SocialReaction(it, null) },
    )

    private fun response(c: Comment, me: String) = CommentResponse(
        id = c.id,
        permissions = PermissionsResponse(
            canManage = null, canWrite = null, canDelete = null, canLeave = null, canInvite = null, canEdit = null, canPin = null,
            delete = c.authorId == me, report = c.authorId != me, like = true,
        ),
        targetId = c.targetId,
        targetType = TargetTypeEnum.entries.firstOrNull { it.value == c.targetType },
        author = SenderItemResponse(c.authorId, nameOf(c.authorId)),
        text = if (c.deleted) null else c.text,
        translatable = c.translation != null,
        reported = reported(me, c.id),
        deleted = c.deleted,
        replyCount = 0,
        created = c.created,
        likeCount = likeCount(c, me),
        attachments = if (c.deleted) emptyList() else c.files.map { AttachmentResponse(it, fileName(it)) },
    )
}
