/*
 * Converts Community objects to and from JSON with Moshi, with one JSON key per constructor
 * parameter. fromJson reads the object once and stores each recognized key in a local variable
 * through a per-type delegate adapter. While it reads, it records in a bitmask which defaulted
 * parameters arrived. At the end it builds the Community directly, or through the Kotlin defaults
 * constructor found by reflection and cached in a volatile field when some keys were absent.
 * toJson writes all 25 keys in the same order. The options indices, the when branches, the bit
 * values and the constructor parameter list must stay aligned.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as AdapterUtil
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Delegate adapters are resolved once from the Moshi instance at construction and reused for every
 * read and write; the only mutable state is the cached constructor.
 */
class CommunityJsonAdapter(moshi: Moshi) : JsonAdapter<Community>() {
    /**
     * Position in this table is the index selectName returns, so entry 0 is id and entry 24 is
     * localType, and the key "_permissions" feeds the permissions property. New keys must be
     * appended with a matching branch and bit, not inserted, or every later branch reads the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "typeName", "created", "displayNameInitials", "displayName", "color", "modified", "publishDate", "name", "description", "usedLanguage", "defaultLanguage", "published", "categories", "imageUrls", "visibility", "membershipStatus", "communityIsPublic", "appNavigation", "topApps", "subscribed", "memberCount", "_permissions", "localType")
    /**
     * stringAdapter and nullableStringAdapter are obtained the same way; they differ only in that
     * each read through stringAdapter is followed by a throw on null, so a JSON null for a
     * required String key fails instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slug")
    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "created")
    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "published")
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>> = moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(), "categories")
    private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls> = moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")
    private val membershipStatusAdapter: JsonAdapter<MembershipStatus> = moshi.adapter(MembershipStatus::class.java, emptySet(), "membershipStatus")
    /**
     * Shared by communityIsPublic and subscribed; the elvis throw after each read rejects a JSON
     * null because both are non-null Booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "communityIsPublic")
    private val nullableListOfAppNavigationAdapter: JsonAdapter<List<AppNavigation>> = moshi.adapter(Types.newParameterizedType(List::class.java, AppNavigation::class.java), emptySet(), "appNavigation")
    private val nullableListOfAppResponseAdapter: JsonAdapter<List<com.quaranix.messenger.android.io.model.receive.AppResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, com.quaranix.messenger.android.io.model.receive.AppResponse::class.java), emptySet(), "topApps")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "memberCount")
    private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse> = moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")
    private val communityLocalTypeAdapter: JsonAdapter<CommunityLocalType> = moshi.adapter(CommunityLocalType::class.java, emptySet(), "localType")
    /**
     * Looked up on the first read that lacks a defaulted key and reused after that; concurrent
     * first reads may each do the reflective lookup, but they all find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Community>? = null

    override fun toString(): String =
        buildString(31) { append("GeneratedJsonAdapter(Community)") }

    /**
     * Returns a Community or throws when id is missing, when a required key carries JSON null, or
     * when the input is malformed.
     */
    override fun fromJson(reader: JsonReader): Community {
        // Each property read clears its bit; bits still set tell the synthetic constructor to use defaults
        var result = -1
        reader.beginObject()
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
        var membershipStatus: MembershipStatus? = null
        // Primitive locals start at false and 0; when their key is absent their bit stays set, and
        // the defaults constructor replaces these placeholders with the class's defaults.
        var communityIsPublic: Boolean = false
        var appNavigation: List<AppNavigation>? = null
        var topApps: List<com.quaranix.messenger.android.io.model.receive.AppResponse>? = null
        var subscribed: Boolean = false
        var memberCount: Int = 0
        var permissions: PermissionsResponse? = null
        var localType: CommunityLocalType? = null
        // Keys may arrive in any order; a repeated key overwrites the earlier value and its bit
        // just stays cleared.
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped together with their value, so extra
            // fields in the input cause no error.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName()
                    reader.skipValue() }
                // id is the only branch that clears no bit; bit 0 stays set, so its absence is
                // detected only by the null checks after the loop.
                0 -> { id = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("id", "id", reader)
                }
                // For nullable keys an explicit JSON null still clears the bit, so a null in the
                // input replaces the constructor default instead of falling back to it.
                1 -> { slug = nullableStringAdapter.fromJson(reader)
                    result = result and 2.inv()
                }
                // Required keys throw on JSON null before their bit is cleared, which is what
                // allows the primary-constructor path to cast these locals to non-null.
                2 -> { typeName = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("typeName", "typeName", reader)
                    result = result and 4.inv()
                }
                3 -> { created = nullableLongAdapter.fromJson(reader)
                    result = result and 8.inv()
                }
                4 -> { displayNameInitials = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("displayNameInitials", "displayNameInitials", reader)
                    result = result and 16.inv()
                }
                5 -> { displayName = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("displayName", "displayName", reader)
                    result = result and 32.inv()
                }
                6 -> { color = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("color", "color", reader)
                    result = result and 64.inv()
                }
                7 -> { modified = nullableLongAdapter.fromJson(reader)
                    result = result and 128.inv()
                }
                8 -> { publishDate = nullableLongAdapter.fromJson(reader)
                    result = result and 256.inv()
                }
                9 -> { name = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("name", "name", reader)
                    result = result and 512.inv()
                }
                10 -> { description = nullableStringAdapter.fromJson(reader)
                    result = result and 1024.inv()
                }
                11 -> { usedLanguage = nullableStringAdapter.fromJson(reader)
                    result = result and 2048.inv()
                }
                12 -> { defaultLanguage = nullableStringAdapter.fromJson(reader)
                    result = result and 4096.inv()
                }
                13 -> { published = nullableBooleanAdapter.fromJson(reader)
                    result = result and 8192.inv()
                }
                14 -> { categories = nullableListOfCategoryAdapter.fromJson(reader)
                    result = result and 16384.inv()
                }
                15 -> { imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                    result = result and 32768.inv()
                }
                16 -> { visibility = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("visibility", "visibility", reader)
                    result = result and 65536.inv()
                }
                17 -> { membershipStatus = membershipStatusAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("membershipStatus", "membershipStatus", reader)
                    result = result and 131072.inv()
                }
                18 -> { communityIsPublic = booleanAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("communityIsPublic", "communityIsPublic", reader)
                    result = result and 262144.inv()
                }
                19 -> { appNavigation = nullableListOfAppNavigationAdapter.fromJson(reader)
                    result = result and 524288.inv()
                }
                20 -> { topApps = nullableListOfAppResponseAdapter.fromJson(reader)
                    result = result and 1048576.inv()
                }
                21 -> { subscribed = booleanAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("subscribed", "subscribed", reader)
                    result = result and 2097152.inv()
                }
                22 -> { memberCount = intAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("memberCount", "memberCount", reader)
                    result = result and 4194304.inv()
                }
                // The value read under "_permissions" lands in permissions and is tracked by bit
                // 23 (8388608).
                23 -> { permissions = nullablePermissionsResponseAdapter.fromJson(reader)
                    result = result and 8388608.inv()
                }
                // Read through the enum adapter, so a constant name that CommunityLocalType does
                // not declare makes the read fail rather than be skipped.
                24 -> { localType = communityLocalTypeAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("localType", "localType", reader)
                    result = result and 16777216.inv()
                }
            }
        }
        // -33554431 is -1 with bits 1 through 24 cleared (-1 - (2^25 - 2)), which means every
        // defaulted key was read. For example, if only color was missing, bit 6 stays set, result
        // is -33554367 and the else branch runs.
        reader.endObject()
        // All properties with defaults were present, so the primary constructor can be used
        return if (result == -33554431) {
            // Bit 0 is never cleared, so the mask check says nothing about id; this null test is
            // what reports a missing id on this path.
            if (id == null) throw AdapterUtil.missingProperty("id", "id", reader)
            // Each as-cast cannot fail here, because the matching bit is cleared only after a
            // non-null assignment and all those bits are clear on this path.
            Community(id, slug, typeName as String, created, displayNameInitials as String, displayName as String, color as String, modified, publishDate, name as String, description, usedLanguage, defaultLanguage, published, categories, imageUrls, visibility as String, membershipStatus as MembershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, localType as CommunityLocalType)
        } else {
            // The type list mirrors Community's 25 parameters, using primitive classes for the
            // non-null Boolean and Int ones, then the Int mask and the marker type that Kotlin
            // adds to its defaults constructor. Any change to Community's parameters must be
            // repeated here, or getDeclaredConstructor throws.
            val constructor = constructorRef ?: Community::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, List::class.java, ImageUrls::class.java, String::class.java, MembershipStatus::class.java, Boolean::class.javaPrimitiveType, List::class.java, List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, PermissionsResponse::class.java, CommunityLocalType::class.java, Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // This check comes after the lookup, so a missing id still fills constructorRef before
            // the exception is thrown.
            if (id == null) throw AdapterUtil.missingProperty("id", "id", reader)
            // Passing result as the mask makes the constructor substitute defaults for each
            // defaulted parameter whose bit is still set; the trailing null fills the marker
            // parameter.
            constructor.newInstance(id, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls, visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, localType, result, null)
        }
    }

    /**
     * The parameter is nullable only to match JsonAdapter; a null Community is rejected, and
     * callers that need null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Community?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null property values are handed to the delegates too; whether their key then appears in
        // the output depends on the writer's serializeNulls setting.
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
        writer.name("membershipStatus")
        membershipStatusAdapter.toJson(writer, value.membershipStatus)
        writer.name("communityIsPublic")
        booleanAdapter.toJson(writer, value.communityIsPublic); writer.name("appNavigation")
        nullableListOfAppNavigationAdapter.toJson(writer, value.appNavigation)
        writer.name("topApps")
        nullableListOfAppResponseAdapter.toJson(writer, value.topApps)
        writer.name("subscribed")
        booleanAdapter.toJson(writer, value.subscribed); writer.name("memberCount")
        intAdapter.toJson(writer, value.memberCount)
        // permissions is written back under "_permissions", the same key fromJson reads, so this
        // output can be fed back into fromJson.
        writer.name("_permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value.permissions)
        writer.name("localType")
        communityLocalTypeAdapter.toJson(writer, value.localType)
        writer.endObject()
    }
}
