/*
 * Converts between JSON objects and TimelineItemResponse with Moshi, reading and writing
 * twenty-two keys through one child adapter per value type, all built once from the Moshi
 * instance. Reading collects each key into a local, skips unknown keys, and rejects an explicit
 * null for a non-null field or a missing id, author, typeName, itemType or modified. A bit mask
 * records which defaulted fields arrived. When all did, the primary constructor runs; otherwise
 * the Kotlin default-argument constructor is looked up by reflection, cached in constructorRef and
 * given the mask so absent fields take their declared defaults. Writing emits every key in a fixed
 * order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimelineItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelineItemResponse>() {
    /**
     * Each key's position here is the index selectName returns, so every branch of the when in
     * fromJson is tied to its slot. Reordering or inserting a key means those branch numbers must
     * shift too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "author", "recipients",
        "typeName", "itemType", "created", "modified", "data", "stickyExpiry", "restricted",
        "unread", "parentPublic", "remoteReference", "reportThresholdExceeded", "relevantShare",
        "attachments", "_permissions", "subscriptionInfo", "linkPreviews", "videoPreviews",
        "commentsResponse", "likeCountResponse")

    /**
     * Shared by id and typeName. A null result from either read is turned into an error by the ?:
     * in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
        moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

    private val nullableListOfSenderItemResponseAdapter: JsonAdapter<List<SenderItemResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SenderItemResponse::class.java),
            emptySet(), "recipients")

    private val timelineItemTypeAdapter: JsonAdapter<TimelineItemType> =
        moshi.adapter(TimelineItemType::class.java, emptySet(), "itemType")

    /**
     * Shared by created and modified. A null from either read is rejected by the caller with
     * unexpectedNull.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "created")

    private val nullableTimelineDataAdapter: JsonAdapter<TimelineData?> =
        moshi.adapter(TimelineData::class.java, emptySet(), "data")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "stickyExpiry")

    /**
     * Serves restricted, unread, parentPublic and reportThresholdExceeded alike.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "restricted")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "remoteReference")

    private val nullableRelevantShareResponseAdapter: JsonAdapter<RelevantShareResponse?> =
        moshi.adapter(RelevantShareResponse::class.java, emptySet(), "relevantShare")

    private val nullableListOfAttachmentResponseAdapter: JsonAdapter<List<AttachmentResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentResponse::class.java),
            emptySet(), "attachments")

    private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
        moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")

    private val nullableSubscriptionInfoResponseAdapter: JsonAdapter<SubscriptionInfoResponse?> =
        moshi.adapter(SubscriptionInfoResponse::class.java, emptySet(), "subscriptionInfo")

    private val nullableListOfLinkPreviewResponseAdapter:
            JsonAdapter<List<LinkPreviewResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LinkPreviewResponse::class.java),
            emptySet(), "linkPreviews")

    private val nullableListOfVideoPreviewResponseAdapter:
            JsonAdapter<List<VideoPreviewResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VideoPreviewResponse::class.java),
            emptySet(), "videoPreviews")

    private val nullableContentResponseOfCommentResponseAdapter:
            JsonAdapter<ContentResponse<CommentResponse>?> =
        moshi.adapter(Types.newParameterizedType(ContentResponse::class.java,
            CommentResponse::class.java), emptySet(), "commentsResponse")

    private val likeCountResponseAdapter: JsonAdapter<LikeCountResponse> =
        moshi.adapter(LikeCountResponse::class.java, emptySet(), "likeCountResponse")

    @Volatile
    private var constructorRef: Constructor<TimelineItemResponse>? = null

    override fun fromJson(reader: JsonReader): TimelineItemResponse {
        // Locals start as null, or 0L for created, so a missing key can be told apart from one
        // that was read. Created's 0L is only a placeholder, because its mask bit decides whether
        // the value is used.
        var id: String? = null
        var author: SenderItemResponse? = null
        var recipients: List<SenderItemResponse>? = null
        var typeName: String? = null
        var itemType: TimelineItemType? = null
        var created: Long = 0L
        var modified: Long? = null
        var data: TimelineData? = null
        var stickyExpiry: Long? = null
        var restricted: Boolean? = null
        var unread: Boolean? = null
        var parentPublic: Boolean? = null
        var remoteReference: String? = null
        var reportThresholdExceeded: Boolean? = null
        var relevantShare: RelevantShareResponse? = null
        var attachments: List<AttachmentResponse>? = null
        var permissions: PermissionsResponse? = null
        var subscriptionInfo: SubscriptionInfoResponse? = null
        var linkPreviews: List<LinkPreviewResponse>? = null
        var videoPreviews: List<VideoPreviewResponse>? = null
        var commentsResponse: ContentResponse<CommentResponse>? = null
        var likeCountResponse: LikeCountResponse? = null

        // Starts with every bit set. Each defaulted field clears the bit at its constructor
        // parameter position when read: created is parameter 5 (0x20), and remoteReference through
        // likeCountResponse are parameters 12 to 21 (0x1000 to 0x200000). A bit still set later
        // tells the default constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options give -1. Both the name and its value must be skipped so
                    // the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once via unexpectedNull,
                // while an absent key is only caught after the loop via missingProperty.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> author = senderItemResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author",
                        reader)
                // recipients may be null and has no default, so reading it leaves mask0 unchanged.
                2 -> {
                    recipients = nullableListOfSenderItemResponseAdapter.fromJson(reader)
                }
                3 -> typeName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("typeName", "typeName",
                        reader)
                4 -> itemType = timelineItemTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("itemType", "itemType",
                        reader)
                5 -> {
                    created = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("created", "created",
                            reader)
                    // Clearing bit 5 marks created as present so its default is not used. A
                    // repeated key just overwrites the value and clears the same bit again.
                    mask0 = mask0 and 0x00000020.inv()
                }
                // modified must be non-null yet has no default, so reading it clears no bit. If
                // the key is absent, missingProperty reports it after the loop.
                6 -> modified = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("modified", "modified",
                        reader)
                // data, stickyExpiry, restricted, unread and parentPublic accept null and have no
                // default, so they leave mask0 unchanged.
                7 -> {
                    data = nullableTimelineDataAdapter.fromJson(reader)
                }
                8 -> {
                    stickyExpiry = nullableLongAdapter.fromJson(reader)
                }
                9 -> {
                    restricted = nullableBooleanAdapter.fromJson(reader)
                }
                10 -> {
                    unread = nullableBooleanAdapter.fromJson(reader)
                }
                11 -> {
                    parentPublic = nullableBooleanAdapter.fromJson(reader)
                }
                // From here on every field has a default. Each read, even of a JSON null, clears
                // its bit, so the value read, null included, replaces the default.
                12 -> {
                    remoteReference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    reportThresholdExceeded = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    relevantShare = nullableRelevantShareResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    attachments = nullableListOfAttachmentResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    permissions = nullablePermissionsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    subscriptionInfo = nullableSubscriptionInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    linkPreviews = nullableListOfLinkPreviewResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    videoPreviews = nullableListOfVideoPreviewResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    commentsResponse = nullableContentResponseOfCommentResponseAdapter
                        .fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                // likeCountResponse has a default but rejects an explicit null. Bit 21 is cleared
                // only after a non-null value was read.
                21 -> {
                    likeCountResponse = likeCountResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("likeCountResponse", "likeCountResponse",
                            reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
            }
        }
        // After endObject, mask0 equals ~0x003ff020 exactly when bits 5 and 12 to 21 were all
        // cleared. For example, if only likeCountResponse is absent, bit 21 (0x200000) stays set,
        // the test fails and the reflective branch runs.
        reader.endObject()
        // All properties with default values were present: call the primary constructor directly
        return if (mask0 == 0x003ff020.inv()) {
            // The suppression covers the likeCountResponse cast. The cast holds here, because
            // reaching this branch means bit 21 was cleared after a non-null read.
            @Suppress("UNCHECKED_CAST")
            TimelineItemResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                author = author ?: throw Util.missingProperty("author", "author", reader),
                recipients = recipients,
                typeName = typeName ?: throw Util.missingProperty("typeName", "typeName", reader),
                itemType = itemType ?: throw Util.missingProperty("itemType", "itemType", reader),
                created = created,
                modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
                data = data,
                stickyExpiry = stickyExpiry,
                restricted = restricted,
                unread = unread,
                parentPublic = parentPublic,
                remoteReference = remoteReference,
                reportThresholdExceeded = reportThresholdExceeded,
                relevantShare = relevantShare,
                attachments = attachments,
                permissions = permissions,
                subscriptionInfo = subscriptionInfo,
                linkPreviews = linkPreviews,
                videoPreviews = videoPreviews,
                commentsResponse = commentsResponse,
                likeCountResponse = likeCountResponse as LikeCountResponse
            )
        } else {
            // The default-argument constructor takes the 22 properties, then one Int mask (enough
            // for up to 32 parameters) and a marker parameter. The listed parameter types must
            // match the class's constructor exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<TimelineItemResponse> =
                this.constructorRef ?: TimelineItemResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    SenderItemResponse::class.java,
                    List::class.java,
                    String::class.java,
                    TimelineItemType::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    TimelineData::class.java,
                    Long::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    RelevantShareResponse::class.java,
                    List::class.java,
                    PermissionsResponse::class.java,
                    SubscriptionInfoResponse::class.java,
                    List::class.java,
                    List::class.java,
                    ContentResponse::class.java,
                    LikeCountResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Required fields are still checked here. mask0 fills the Int slot and null fills the
            // marker slot. For each set bit, the matching argument, such as created's placeholder
            // 0L or a null likeCountResponse, is replaced by the declared default.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                author ?: throw Util.missingProperty("author", "author", reader),
                recipients,
                typeName ?: throw Util.missingProperty("typeName", "typeName", reader),
                itemType ?: throw Util.missingProperty("itemType", "itemType", reader),
                created,
                modified ?: throw Util.missingProperty("modified", "modified", reader),
                data,
                stickyExpiry,
                restricted,
                unread,
                parentPublic,
                remoteReference,
                reportThresholdExceeded,
                relevantShare,
                attachments,
                permissions,
                subscriptionInfo,
                linkPreviews,
                videoPreviews,
                commentsResponse,
                likeCountResponse,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TimelineItemResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written in the same order as options, nulls included. Whether a null
        // becomes a JSON null or the pair is dropped depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("author")
        senderItemResponseAdapter.toJson(writer, value_.author)
        writer.name("recipients")
        nullableListOfSenderItemResponseAdapter.toJson(writer, value_.recipients)
        writer.name("typeName")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("itemType")
        timelineItemTypeAdapter.toJson(writer, value_.itemType)
        writer.name("created")
        longAdapter.toJson(writer, value_.created)
        writer.name("modified")
        longAdapter.toJson(writer, value_.modified)
        writer.name("data")
        nullableTimelineDataAdapter.toJson(writer, value_.data)
        writer.name("stickyExpiry")
        nullableLongAdapter.toJson(writer, value_.stickyExpiry)
        writer.name("restricted")
        nullableBooleanAdapter.toJson(writer, value_.restricted)
        writer.name("unread")
        nullableBooleanAdapter.toJson(writer, value_.unread)
        writer.name("parentPublic")
        nullableBooleanAdapter.toJson(writer, value_.parentPublic)
        writer.name("remoteReference")
        nullableStringAdapter.toJson(writer, value_.remoteReference)
        writer.name("reportThresholdExceeded")
        nullableBooleanAdapter.toJson(writer, value_.reportThresholdExceeded)
        writer.name("relevantShare")
        nullableRelevantShareResponseAdapter.toJson(writer, value_.relevantShare)
        writer.name("attachments")
        nullableListOfAttachmentResponseAdapter.toJson(writer, value_.attachments)
        // The permissions property is written under the key _permissions, the same key fromJson
        // reads, so a round trip keeps the value.
        writer.name("_permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value_.permissions)
        writer.name("subscriptionInfo")
        nullableSubscriptionInfoResponseAdapter.toJson(writer, value_.subscriptionInfo)
        writer.name("linkPreviews")
        nullableListOfLinkPreviewResponseAdapter.toJson(writer, value_.linkPreviews)
        writer.name("videoPreviews")
        nullableListOfVideoPreviewResponseAdapter.toJson(writer, value_.videoPreviews)
        writer.name("commentsResponse")
        nullableContentResponseOfCommentResponseAdapter.toJson(writer, value_.commentsResponse)
        writer.name("likeCountResponse")
        likeCountResponseAdapter.toJson(writer, value_.likeCountResponse)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimelineItemResponse)"
}
