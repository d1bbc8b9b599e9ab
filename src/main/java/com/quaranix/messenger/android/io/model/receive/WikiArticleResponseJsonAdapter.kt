/*
 * Converts between JSON objects and WikiArticleResponse values for Moshi, delegating each property
 * to a type adapter obtained from the Moshi instance at construction. fromJson matches keys
 * against a fixed name table, keeps each value in a local and clears one bit per property it has
 * read in an integer mask. When every property that has a default was read, it calls the primary
 * constructor directly; otherwise it calls the defaults-aware constructor through reflection,
 * caching that constructor after the first lookup. toJson writes all properties back in a fixed
 * order under the same JSON names, including "_permissions" for the permissions property.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class WikiArticleResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WikiArticleResponse>() {
    /**
     * Key order matters: selectName returns the position of the matched key, and that index picks
     * the when branch in fromJson, so inserting or reordering a name here means renumbering the
     * branches and the mask bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "appId", "senderId",
        "author", "title", "displayName", "typeName", "created", "modified", "itemType",
        "parentPublic", "sortOrder", "wikiArticles", "parentId", "revisionNumber", "defaultLanguage",
        "translations", "shareCount", "subscriptionInfo", "_permissions", "likeCountResponse",
        "teaserImageWideUrl", "showTeaserWithText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "senderId")

    private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
        moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "created")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "parentPublic")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "sortOrder")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "revisionNumber")

    private val nullableMapOfStringObjectAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "translations")

    private val nullableSubscriptionInfoResponseAdapter:
            JsonAdapter<SubscriptionInfoResponse?> = moshi.adapter(SubscriptionInfoResponse::class.java,
        emptySet(), "subscriptionInfo")

    private val nullablePermissionsResponseAdapter:
            JsonAdapter<PermissionsResponse?> = moshi.adapter(PermissionsResponse::class.java,
        emptySet(), "permissions")

    private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> =
        moshi.adapter(LikeCountResponse::class.java, emptySet(), "likeCountResponse")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "showTeaserWithText")

    @Volatile
    private var constructorRef: Constructor<WikiArticleResponse>? = null

    override fun fromJson(reader: JsonReader): WikiArticleResponse {
        var id: String? = null
        var appId: String? = null
        var senderId: String? = null
        var author: SenderItemResponse? = null
        var title: String? = null
        var displayName: String? = null
        var typeName: String? = null
        var created: Long? = null
        var modified: Long? = null
        var itemType: String? = null
        // parentPublic, revisionNumber and shareCount start at non-null placeholders because their
        // constructor parameters are primitives: reflection cannot pass null into them, and when
        // the key is absent the set mask bit makes the constructor ignore the placeholder and use
        // its default.
        var parentPublic: Boolean? = false
        var sortOrder: Int? = null
        var wikiArticles: Int? = null
        var parentId: String? = null
        var revisionNumber: Int? = 0
        var defaultLanguage: String? = null
        var translations: Map<String, Any>? = null
        var shareCount: Int? = 0
        var subscriptionInfo: SubscriptionInfoResponse? = null
        var permissions: PermissionsResponse? = null
        var likeCountResponse: LikeCountResponse? = null
        var teaserImageWideUrl: String? = null
        var showTeaserWithText: Boolean? = null
        // Starts with every bit set; bit n stays set while constructor parameter n has not been
        // read, which tells the defaults constructor to substitute that parameter's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed name and value together, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    // A present id must be non-null; an explicit JSON null fails here with the key
                    // name rather than falling back to a default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // appId clears no mask bit because it has no default, so it must be supplied;
                    // its presence is checked after the loop in both construction paths.
                    appId = this.stringAdapter.fromJson(reader)
                    if (appId == null) {
                        throw Util.unexpectedNull("appId", "appId", reader)
                    }
                }
                2 -> {
                    senderId = this.nullableStringAdapter.fromJson(reader)
                    // Clearing the bit even when the value is JSON null means an explicit null
                    // overrides the property's default, while an absent key keeps it. A repeated
                    // key simply overwrites the earlier value, and its bit is already clear.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    author = this.nullableSenderItemResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    displayName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    typeName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    // Long values use the boxed adapter, so a JSON null stays null instead of
                    // failing.
                    created = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    modified = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    itemType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    // When the key is present, parentPublic must be a JSON boolean; null fails
                    // here even though an absent key falls back to the default.
                    parentPublic = this.booleanAdapter.fromJson(reader)
                    if (parentPublic == null) {
                        throw Util.unexpectedNull("parentPublic",
                            "parentPublic", reader)
                    }
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    sortOrder = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    wikiArticles = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    parentId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    // revisionNumber and shareCount use the primitive Int adapter and reject null,
                    // unlike sortOrder and wikiArticles, which accept it.
                    revisionNumber = this.intAdapter.fromJson(reader)
                    if (revisionNumber == null) {
                        throw Util.unexpectedNull("revisionNumber",
                            "revisionNumber", reader)
                    }
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    defaultLanguage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    translations = this.nullableMapOfStringObjectAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    shareCount = this.intAdapter.fromJson(reader)
                    if (shareCount == null) {
                        throw Util.unexpectedNull("shareCount",
                            "shareCount", reader)
                    }
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    subscriptionInfo = this.nullableSubscriptionInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    permissions = this.nullablePermissionsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    likeCountResponse = this.nullableLikeCountResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                // Constructor parameter 21 is not read from JSON, so the next bits are shifted by one
                21 -> {
                    teaserImageWideUrl = this.nullableStringAdapter.fromJson(reader)
                    // Option index 21 maps to constructor parameter 22, so this clears bit 22, and
                    // option 22 clears bit 23; bit 21 remains set in every case, so parameter 21
                    // always receives its default.
                    mask0 = mask0 and (1 shl 22).inv()
                }
                22 -> {
                    showTeaserWithText = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
            }
        }
        reader.endObject()
        // -14680062 is -1 with bits 0, 2 through 20, 22 and 23 cleared, which means every key
        // except appId was read. For example, a JSON object lacking only "title" leaves bit 4 set,
        // giving -14680046, so control goes to the reflective branch.
        if (mask0 == -14680062) {
            // We know the constructor arguments are in the correct order
            if (appId == null) {
                throw Util.missingProperty("appId", "appId", reader)
            }

            // Parameter 21 is left out of the named arguments, so the class's own default fills
            // it. The !! operators cannot fail here because the mask proves those keys were read,
            // and their branches reject null.
            return WikiArticleResponse(
                id = id!!,
                appId = appId,
                senderId = senderId,
                author = author,
                title = title,
                displayName = displayName,
                typeName = typeName,
                created = created,
                modified = modified,
                itemType = itemType,
                parentPublic = parentPublic!!,
                sortOrder = sortOrder,
                wikiArticles = wikiArticles,
                parentId = parentId,
                revisionNumber = revisionNumber!!,
                defaultLanguage = defaultLanguage,
                translations = translations,
                shareCount = shareCount!!,
                subscriptionInfo = subscriptionInfo,
                permissions = permissions,
                likeCountResponse = likeCountResponse,
                teaserImageWideUrl = teaserImageWideUrl,
                showTeaserWithText = showTeaserWithText
            )
        } else {
            // Some properties are missing: let the synthetic constructor apply their defaults via the mask
            val localConstructor = this.constructorRef ?:
            WikiArticleResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, SenderItemResponse::class.java,
                String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
                Long::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, Map::class.java, Int::class.javaPrimitiveType,
                SubscriptionInfoResponse::class.java, PermissionsResponse::class.java,
                LikeCountResponse::class.java, Int::class.javaPrimitiveType, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the parameter types of the lookup above: the 23 property values
            // with a literal 0 inserted for the unread parameter 21, then mask0 and a null marker,
            // which the Kotlin defaults constructor takes as its last two parameters. A missing id
            // is passed as null with bit 0 still set, so the constructor uses that parameter's
            // default instead.
            return localConstructor.newInstance(
                id,
                appId ?: throw Util.missingProperty("appId", "appId", reader),
                senderId,
                author,
                title,
                displayName,
                typeName,
                created,
                modified,
                itemType,
                parentPublic,
                sortOrder,
                wikiArticles,
                parentId,
                revisionNumber,
                defaultLanguage,
                translations,
                shareCount,
                subscriptionInfo,
                permissions,
                likeCountResponse,
                0,
                teaserImageWideUrl,
                showTeaserWithText,
                mask0,
                null
            )
        }
    }

    /**
     * Requires a non-null value; callers that may hold null wrap the adapter with nullSafe().
     * Every property is written in constructor order under the keys the reader accepts, and
     * parameter 21, which has no key, is not written.
     */
    override fun toJson(writer: JsonWriter, value: WikiArticleResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("appId")
        this.stringAdapter.toJson(writer, value.appId)
        writer.name("senderId")
        this.nullableStringAdapter.toJson(writer, value.senderId)
        writer.name("author")
        this.nullableSenderItemResponseAdapter.toJson(writer, value.author)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("displayName")
        this.nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("typeName")
        this.nullableStringAdapter.toJson(writer, value.typeName)
        writer.name("created")
        this.nullableLongAdapter.toJson(writer, value.created)
        writer.name("modified")
        this.nullableLongAdapter.toJson(writer, value.modified)
        writer.name("itemType")
        this.nullableStringAdapter.toJson(writer, value.itemType)
        writer.name("parentPublic")
        this.booleanAdapter.toJson(writer, value.parentPublic)
        writer.name("sortOrder")
        this.nullableIntAdapter.toJson(writer, value.sortOrder)
        writer.name("wikiArticles")
        this.nullableIntAdapter.toJson(writer, value.wikiArticles)
        writer.name("parentId")
        this.nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("revisionNumber")
        this.intAdapter.toJson(writer, value.revisionNumber)
        writer.name("defaultLanguage")
        this.nullableStringAdapter.toJson(writer, value.defaultLanguage)
        writer.name("translations")
        this.nullableMapOfStringObjectAdapter.toJson(writer, value.translations)
        writer.name("shareCount")
        this.intAdapter.toJson(writer, value.shareCount)
        writer.name("subscriptionInfo")
        this.nullableSubscriptionInfoResponseAdapter.toJson(writer, value.subscriptionInfo)
        // The permissions property is written under the JSON key "_permissions", matching index 19
        // of options.
        writer.name("_permissions")
        this.nullablePermissionsResponseAdapter.toJson(writer, value.permissions)
        writer.name("likeCountResponse")
        this.nullableLikeCountResponseAdapter.toJson(writer, value.likeCountResponse)
        writer.name("teaserImageWideUrl")
        this.nullableStringAdapter.toJson(writer, value.teaserImageWideUrl)
        writer.name("showTeaserWithText")
        this.nullableBooleanAdapter.toJson(writer, value.showTeaserWithText)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length of "GeneratedJsonAdapter(WikiArticleResponse)": 21
     * characters of prefix, 19 of class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("WikiArticleResponse").append(')') }
}
