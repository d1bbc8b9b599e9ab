/*
 * Converts TargetDataResponse to and from JSON with Moshi, handing each property to a per-type
 * adapter that is looked up once from the Moshi instance when the adapter is built. fromJson reads
 * keys in any order into local variables and skips unknown ones. It then builds the object through
 * the plain constructor, or through a reflected default-arguments constructor cached in
 * constructorRef when remoteReference was absent. id, created, author, data and itemType are
 * required and reject JSON null, while the four lists and remoteReference may be null. toJson
 * writes every property in one fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TargetDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TargetDataResponse>() {
    /**
     * selectName returns the position of a key in this list, so the when branches in fromJson
     * depend on this exact order; a new name must be appended together with a branch for its
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "created", "author",
            "data", "recipients", "itemType", "attachments", "linkPreviews", "videoPreviews",
            "remoteReference")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "created")

    private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
            moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

    private val timelineDataAdapter: JsonAdapter<TimelineData> =
            moshi.adapter(TimelineData::class.java, emptySet(), "data")

    private val nullableListOfSenderItemResponseAdapter:
            JsonAdapter<List<SenderItemResponse>?> =
            moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, SenderItemResponse::class.java), emptySet(),
            "recipients")

    private val timelineItemTypeAdapter: JsonAdapter<TimelineItemType> =
            moshi.adapter(TimelineItemType::class.java, emptySet(), "itemType")

    private val nullableListOfAttachmentResponseAdapter:
            JsonAdapter<List<AttachmentResponse>?> =
            moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, AttachmentResponse::class.java), emptySet(),
            "attachments")

    private val nullableListOfLinkPreviewResponseAdapter:
            JsonAdapter<List<LinkPreviewResponse>?> =
            moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, LinkPreviewResponse::class.java), emptySet(),
            "linkPreviews")

    private val nullableListOfVideoPreviewResponseAdapter:
            JsonAdapter<List<VideoPreviewResponse>?> =
            moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, VideoPreviewResponse::class.java), emptySet(),
            "videoPreviews")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "remoteReference")

    @Volatile
    private var constructorRef: Constructor<TargetDataResponse>? = null

    override fun fromJson(reader: JsonReader): TargetDataResponse {
        // Bit i stands for constructor parameter i, and starting at -1 sets every bit. Only bit 9
        // (remoteReference) is ever cleared, and only when its key appears.
        var mask0 = -1
        var id: String? = null
        var created: Long? = null
        var author: SenderItemResponse? = null
        var data_: TimelineData? = null
        var recipients: List<SenderItemResponse>? = null
        var itemType: TimelineItemType? = null
        var attachments: List<AttachmentResponse>? = null
        var linkPreviews: List<LinkPreviewResponse>? = null
        var videoPreviews: List<VideoPreviewResponse>? = null
        var remoteReference: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails right here, but a missing
                // key is only reported after the object ends. A repeated key simply overwrites the
                // earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                        "created", reader)
                2 -> author = senderItemResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("author", "author", reader)
                3 -> data_ = timelineDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                // recipients and the other list properties accept both JSON null and absence, and
                // the variable ends up null in either case.
                4 -> recipients = nullableListOfSenderItemResponseAdapter.fromJson(reader)
                5 -> itemType = timelineItemTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("itemType", "itemType", reader)
                6 -> attachments = nullableListOfAttachmentResponseAdapter.fromJson(reader)
                7 -> linkPreviews = nullableListOfLinkPreviewResponseAdapter.fromJson(reader)
                8 -> videoPreviews = nullableListOfVideoPreviewResponseAdapter.fromJson(reader)
                9 -> {
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // reaches the constructor in place of the declared default.
                    remoteReference = nullableStringAdapter.fromJson(reader)
                    // remoteReference is present, so its default value is not needed
                    mask0 = mask0 and (1 shl 9).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 1 shl 9 is 512 and its inverse is -513, so this holds exactly when remoteReference was
        // present. If the key was absent, mask0 is still -1 and the reflected path below runs.
        if (mask0 == (1 shl 9).inv()) {
            return TargetDataResponse(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    created = created ?: throw Util.missingProperty("created", "created", reader),
                    author = author ?: throw Util.missingProperty("author", "author", reader),
                    data = data_ ?: throw Util.missingProperty("data_", "data", reader),
                    recipients = recipients,
                    itemType = itemType ?: throw Util.missingProperty("itemType", "itemType", reader),
                    attachments = attachments,
                    linkPreviews = linkPreviews,
                    videoPreviews = videoPreviews,
                    remoteReference = remoteReference
                    )
        }
        // Invoke the synthetic constructor that fills in default values for missing properties
        val localConstructor: Constructor<TargetDataResponse> = this.constructorRef
                ?: TargetDataResponse::class.java.getDeclaredConstructor(String::class.java,
                Long::class.javaPrimitiveType, SenderItemResponse::class.java,
                TimelineData::class.java, List::class.java, TimelineItemType::class.java,
                List::class.java, List::class.java, List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The lookup matches Kotlin's default-arguments constructor: the ten properties, with
        // created as primitive long, then the Int mask and the marker type. Passing mask0 makes
        // the constructor substitute the declared default for remoteReference, null fills the
        // marker slot, and the required-property checks still apply.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                created ?: throw Util.missingProperty("created", "created", reader),
                author ?: throw Util.missingProperty("author", "author", reader),
                data_ ?: throw Util.missingProperty("data_", "data", reader),
                recipients,
                itemType ?: throw Util.missingProperty("itemType", "itemType", reader),
                attachments,
                linkPreviews,
                videoPreviews,
                remoteReference,
                mask0,
                null
                )
    }

    /**
     * A null value throws instead of writing JSON null. Every key is named, nullable ones
     * included, so whether null entries appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TargetDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("created")
        longAdapter.toJson(writer, value_.created)
        writer.name("author")
        senderItemResponseAdapter.toJson(writer, value_.author)
        writer.name("data")
        timelineDataAdapter.toJson(writer, value_.data)
        writer.name("recipients")
        nullableListOfSenderItemResponseAdapter.toJson(writer, value_.recipients)
        writer.name("itemType")
        timelineItemTypeAdapter.toJson(writer, value_.itemType)
        writer.name("attachments")
        nullableListOfAttachmentResponseAdapter.toJson(writer, value_.attachments)
        writer.name("linkPreviews")
        nullableListOfLinkPreviewResponseAdapter.toJson(writer, value_.linkPreviews)
        writer.name("videoPreviews")
        nullableListOfVideoPreviewResponseAdapter.toJson(writer, value_.videoPreviews)
        writer.name("remoteReference")
        nullableStringAdapter.toJson(writer, value_.remoteReference)
        writer.endObject()
    }

    /**
     * 40 is the exact length of GeneratedJsonAdapter(TargetDataResponse): 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TargetDataResponse").append(')') }
}
