/*
 * Reads and writes Page objects as JSON objects with Moshi, using delegate adapters built once
 * from the supplied Moshi instance, one for each property type. fromJson matches each name in the
 * object against a fixed options table and stores its value in a local. For every property except
 * id it also clears a bit in a mask. When the object ends, it calls Page's constructor directly if
 * every one of those properties was present; otherwise it reflectively calls the default-argument
 * constructor with the mask, so absent properties take their defaults. That constructor is looked
 * up once and cached in a volatile field shared across calls, and toJson writes all 27 properties
 * in options-table order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is only used here to obtain the delegate adapters below; the adapter does not
 * keep a reference to it.
 */
class PageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Page>() {
    /**
     * Filled on the first fromJson call that needs the default-argument constructor and reused
     * after that. Volatile so a constructor cached by one thread is visible to others; concurrent
     * first calls may each do the lookup and store the result.
     */
    @Volatile
    private var constructorRef: Constructor<Page>? = null

    /**
     * The position of each name is the index selectName returns and also the mask bit fromJson
     * clears, so the table order, the when branches and the bit shifts must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "slug", "typeName", "created", "displayNameInitials", "displayName", "color",
        "modified", "publishDate", "name", "description", "usedLanguage", "defaultLanguage",
        "published", "categories", "imageUrls", "visibility", "autoSubscribeType",
        "userSubscriptionsCount", "pageIsPublic", "appNavigation", "topApps", "subscribed",
        "autoSubscribe", "adminIds", "permissions", "localType"
    )

    /**
     * Shared by every non-nullable string property. Its fromJson can still return null for a JSON
     * null, so each caller converts null into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "slug")
    /**
     * Uses the boxed Long type so a JSON null becomes a Kotlin null instead of failing on a
     * primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "created")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "published")
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(), "categories")
    private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls?> =
        moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")
    /**
     * Serves the three non-nullable Boolean properties. A JSON null for any of them is rejected in
     * fromJson, because Page stores them as primitives.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "pageIsPublic")
    private val nullableListOfAppNavigationAdapter: JsonAdapter<List<AppNavigation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppNavigation::class.java), emptySet(), "appNavigation")
    private val nullableListOfAppResponseAdapter: JsonAdapter<List<AppResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppResponse::class.java), emptySet(), "topApps")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "adminIds")
    private val nullablePermissionsResponseAdapter: JsonAdapter<com.quaranix.messenger.android.io.model.receive.PermissionsResponse?> =
        moshi.adapter(com.quaranix.messenger.android.io.model.receive.PermissionsResponse::class.java, emptySet(), "permissions")
    /**
     * Non-nullable adapter, so a JSON null for localType is rejected in fromJson rather than
     * stored.
     */
    private val pageLocalTypeAdapter: JsonAdapter<com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType> =
        moshi.adapter(com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType::class.java, emptySet(), "localType")

    /**
     * Expects the reader to be positioned at the start of a JSON object and consumes it through
     * its closing brace. If a name appears twice, the later value overwrites the earlier one and
     * its bit simply stays cleared.
     */
    override fun fromJson(reader: JsonReader): Page {
        reader.beginObject()
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        // id has no mask bit; whether it was present is decided only by whether this is still null
        // after the loop.
        var id: String? = null
        var slug: String? = null
        var typeName: String? = null
        var created: Long? = null
        var displayNameInitials: String? = null
        var displayName: String? = null
        var color: String? = null
        var modified: Long? = null
        var publishDate: Long? = null
        var name: String? = null
        var description: String? = null
        var usedLanguage: String? = null
        var defaultLanguage: String? = null
        var published: Boolean? = null
        var categories: List<Category>? = null
        var imageUrls: ImageUrls? = null
        var visibility: String? = null
        var autoSubscribeType: String? = null
        var userSubscriptionsCount: Long? = null
        // false is only a placeholder: if the name never appears, bit 19 stays set and the
        // default-argument constructor substitutes Page's own default. subscribed and
        // autoSubscribe work the same way with bits 22 and 23.
        var pageIsPublic = false
        var appNavigation: List<AppNavigation>? = null
        var topApps: List<AppResponse>? = null
        var subscribed = false
        var autoSubscribe = false
        var adminIds: List<String>? = null
        var permissions: PermissionsResponse? = null
        var localType: Page.Companion.PageLocalType? = null

        // Reads one name/value pair per pass until the object has no more members.
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                // A null id aborts the parse immediately; no mask bit is touched.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                    // For example, 1 shl 1 is 2, and its inverse has every bit set except bit 1,
                    // so the and clears exactly that bit and leaves the others.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // The bit is cleared only after the null check passes, so a cleared bit for a
                    // non-nullable property always means a real value was stored.
                    typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName", "typeName", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    created = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    displayNameInitials = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayNameInitials", "displayNameInitials", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    modified = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    publishDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    usedLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    defaultLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    published = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    categories = nullableListOfCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    visibility = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    autoSubscribeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    userSubscriptionsCount = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    pageIsPublic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageIsPublic", "pageIsPublic", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    appNavigation = nullableListOfAppNavigationAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    topApps = nullableListOfAppResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    subscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribed", "subscribed", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    autoSubscribe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoSubscribe", "autoSubscribe", reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    adminIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    permissions = nullablePermissionsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    // localType must be non-null when present; a JSON null throws here.
                    localType = pageLocalTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localType", "localType", reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                -1 -> {
                    // Unknown names are skipped together with their whole value, including nested
                    // objects, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace; this must run before the reader is used by any outer
        // adapter.
        reader.endObject()
        // All properties with defaults were present: use the primary constructor
        if (mask0 == -134217727) {
            // -134217727 is -1 with bits 1 through 26 cleared: 2^27 - 2 = 134217726, and -1 -
            // 134217726 = -134217727. Bit 0 and bits 27 to 31 always stay set because id clears no
            // bit. The as casts cannot fail here, because each cleared bit means the branch stored
            // a non-null value.
            return Page(
                id ?: throw Util.missingProperty("id", "id", reader),
                slug,
                typeName as String,
                created,
                displayNameInitials as String,
                displayName as String,
                color as String,
                modified,
                publishDate,
                name as String,
                description,
                usedLanguage,
                defaultLanguage,
                published,
                categories,
                imageUrls,
                visibility as String,
                autoSubscribeType,
                userSubscriptionsCount,
                pageIsPublic,
                appNavigation,
                topApps,
                subscribed,
                autoSubscribe,
                adminIds,
                permissions,
                localType as Page.Companion.PageLocalType
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<Page> = this.constructorRef
                ?: Page::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    ImageUrls::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    PermissionsResponse::class.java,
                    Page.Companion.PageLocalType::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The cached constructor's parameter types must match Page's constructor order
            // exactly, followed by the Int mask and the marker class; any change to Page's
            // parameters requires updating that list. Each set bit in mask0 tells the constructor
            // to replace the passed argument with its default. Absent non-nullable values are
            // therefore passed as null or false and then overridden. The trailing null fills the
            // marker parameter, and a missing id still throws before the call is made.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                slug,
                typeName,
                created,
                displayNameInitials,
                displayName,
                color,
                modified,
                publishDate,
                name,
                description,
                usedLanguage,
                defaultLanguage,
                published,
                categories,
                imageUrls,
                visibility,
                autoSubscribeType,
                userSubscriptionsCount,
                pageIsPublic,
                appNavigation,
                topApps,
                subscribed,
                autoSubscribe,
                adminIds,
                permissions,
                localType,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property in the same order as the options table, so output from this method can
     * be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: Page?) {
        if (value == null) {
            // The adapter handles only non-null pages; callers that may pass null must wrap it
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties go through their nullable adapters, so whether their null values
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value.slug)
        writer.name("typeName")
        stringAdapter.toJson(writer, value.typeName)
        writer.name("created")
        nullableLongAdapter.toJson(writer, value.created)
        writer.name("displayNameInitials")
        stringAdapter.toJson(writer, value.displayNameInitials)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("modified")
        nullableLongAdapter.toJson(writer, value.modified)
        writer.name("publishDate")
        nullableLongAdapter.toJson(writer, value.publishDate)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("usedLanguage")
        nullableStringAdapter.toJson(writer, value.usedLanguage)
        writer.name("defaultLanguage")
        nullableStringAdapter.toJson(writer, value.defaultLanguage)
        writer.name("published")
        nullableBooleanAdapter.toJson(writer, value.published)
        writer.name("categories")
        nullableListOfCategoryAdapter.toJson(writer, value.categories)
        writer.name("imageUrls")
        nullableImageUrlsAdapter.toJson(writer, value.imageUrls)
        writer.name("visibility")
        stringAdapter.toJson(writer, value.visibility)
        writer.name("autoSubscribeType")
        nullableStringAdapter.toJson(writer, value.autoSubscribeType)
        writer.name("userSubscriptionsCount")
        nullableLongAdapter.toJson(writer, value.userSubscriptionsCount)
        writer.name("pageIsPublic")
        // The primitive Boolean properties always produce a true or false value, never a null.
        booleanAdapter.toJson(writer, value.pageIsPublic)
        writer.name("appNavigation")
        nullableListOfAppNavigationAdapter.toJson(writer, value.appNavigation)
        writer.name("topApps")
        nullableListOfAppResponseAdapter.toJson(writer, value.topApps)
        writer.name("subscribed")
        booleanAdapter.toJson(writer, value.subscribed)
        writer.name("autoSubscribe")
        booleanAdapter.toJson(writer, value.autoSubscribe)
        writer.name("adminIds")
        nullableListOfStringAdapter.toJson(writer, value.adminIds)
        writer.name("permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value.permissions)
        writer.name("localType")
        // localType is non-nullable and is always written, so the output always contains this
        // property.
        pageLocalTypeAdapter.toJson(writer, value.localType)
        writer.endObject()
    }

    /**
     * Identifies the adapter in Moshi's error messages and debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Page)"
}
