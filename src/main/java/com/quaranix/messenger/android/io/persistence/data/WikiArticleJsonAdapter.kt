/*
 * Converts JSON objects to WikiArticle instances and back with Moshi, handing each property to an
 * adapter for its value type that is resolved once, when this adapter is built. fromJson matches
 * each name against a fixed option table, keeps each value in a local variable, and records in a
 * bit mask which optional properties appeared. When every optional property appeared, it calls the
 * WikiArticle constructor directly. Otherwise it calls, by reflection, the constructor that takes
 * the mask, which fills the absent parameters with their declared defaults; that constructor is
 * looked up once and cached in a volatile field. toJson writes all 25 properties in the same order
 * as the option table.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.Types
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class WikiArticleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WikiArticle>() {
  /**
   * selectName returns a name's index in this table, so each name's position is both its case
   * number in fromJson and its bit number in the mask; reordering or inserting names shifts both,
   * and the cases, bit constants and fast-path mask must change to match.
   */
  private val options: Options = Options.of(
      "id", "appId", "senderId", "author", "title", "created", "modified", "displayName", "typeName",
      "itemType", "parentPublic", "sortOrder", "wikiArticles", "parentId", "shareCount",
      "revisionNumber", "translations", "defaultLanguage", "subscriptionToken", "commentCount",
      "likeCount", "permissions", "subscribedForNotifications", "teaserImageWideUrl",
      "showTeaserWithText")

  /**
   * The trailing name only labels the lookup: this adapter also reads and writes appId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")

  /**
   * Shared by nine nullable string properties, from senderId through teaserImageWideUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "senderId")

  private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
      moshi.adapter(SenderItemResponse::class.java, setOf(), "author")

  /**
   * Boxed types (javaObjectType) let the nullable adapters return null, while the primitive-typed
   * booleanAdapter and intAdapter back the non-null properties.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, setOf(),
      "created")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
      "parentPublic")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "sortOrder")

  /**
   * Serves shareCount, revisionNumber and commentCount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "shareCount")

  private val nullableListOfWikiArticleTranslationResponseAdapter:
      JsonAdapter<List<WikiArticleTranslationResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WikiArticleTranslationResponse::class.java), setOf(), "translations")

  private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> =
      moshi.adapter(LikeCountResponse::class.java, setOf(), "likeCount")

  private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
      moshi.adapter(PermissionsResponse::class.java, setOf(), "permissions")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf(),
      "showTeaserWithText")

  @Volatile
  private var constructorRef: Constructor<WikiArticle>? = null

  /**
   * Capacity 33 is exactly the length of "GeneratedJsonAdapter(WikiArticle)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WikiArticle").append(')')
  }

  override fun fromJson(reader: JsonReader): WikiArticle {
    // id and appId start as null so their absence can be detected after the loop.
    var id: String? = null
    var appId: String? = null
    var senderId: String? = null
    var author: SenderItemResponse? = null
    var title: String? = null
    var created: Long? = null
    var modified: Long? = null
    var displayName: String? = null
    var typeName: String? = null
    var itemType: String? = null
    // The non-null Boolean and Int properties start as false or 0, not null, because absent ones
    // still go to the reflective constructor. There a null argument for a primitive parameter
    // makes newInstance throw, and the constructor replaces these placeholders with its own
    // defaults.
    var parentPublic: Boolean? = false
    var sortOrder: Int? = null
    var wikiArticles: Int? = null
    var parentId: String? = null
    var shareCount: Int? = 0
    var revisionNumber: Int? = 0
    var translations: List<WikiArticleTranslationResponse>? = null
    var defaultLanguage: String? = null
    var subscriptionToken: String? = null
    var commentCount: Int? = 0
    var likeCount: LikeCountResponse? = null
    var permissions: PermissionsResponse? = null
    var subscribedForNotifications: Boolean? = false
    var teaserImageWideUrl: String? = null
    var showTeaserWithText: Boolean? = null
    // Bit n matches option index n, and a set bit means "use the constructor default". All bits
    // start set; bits 0 and 1 (id, appId) are never cleared, because those two have no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, and its bit stays cleared.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null fails here at once, while an absent id is only reported after the whole
          // object has been read.
          id = this.stringAdapter.fromJson(reader)
          if (id == null) {
            throw unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          appId = this.stringAdapter.fromJson(reader)
          if (appId == null) {
            throw unexpectedNull("appId", "appId", reader)
          }
        }
        2 -> {
          senderId = this.nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null overrides any
          // default the constructor declares for senderId; the same holds for the nullable
          // properties below.
          mask0 = mask0 and (0x00000004.inv())// 1111_1111_1111_1111_1111_1111_1111_1011
        }
        3 -> {
          author = this.nullableSenderItemResponseAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008.inv())// 1111_1111_1111_1111_1111_1111_1111_0111
        }
        4 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010.inv())// 1111_1111 1111 1111 1111 1111 1110 1111
        }
        5 -> {
          created = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000020.inv())// 1111_1111_1111_1111_1111_1111_1101_1111
        }
        6 -> {
          modified = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000040.inv())// 1111_1111_1111_1111_1111_1111_1011_1111
        }
        7 -> {
          displayName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000080.inv())// 1111_1111_1111_1111_1111_1111_0111_1111
        }
        8 -> {
          typeName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000100.inv())// 1111_1111_1111_1111_1111_1110_1111_1111
        }
        9 -> {
          itemType = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000200.inv())// 1111_1111_1111_1111_1111_1101_1111_1111
        }
        10 -> {
          parentPublic = this.booleanAdapter.fromJson(reader)
          if (parentPublic == null) {
            throw unexpectedNull("parentPublic", "parentPublic", reader)
          }

          // The bit is cleared only after the null check passes, which is why the fast path can
          // unwrap parentPublic with !!; shareCount, revisionNumber, commentCount and
          // subscribedForNotifications follow the same order.
          mask0 = mask0 and (0x00000400.inv())// 1111_1111_1111_1111_1111_1011_1111_1111
        }
        11 -> {
          sortOrder = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000800.inv())// 1111_1111_1111_1111_1111_0111_1111_1111
        }
        12 -> {
          wikiArticles = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00001000.inv())// 1111_1111_1111_1111_1110_1111_1111_1111
        }
        13 -> {
          parentId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00002000.inv())// 1111_1111_1111_1111_1101_1111_1111_1111
        }
        14 -> {
          shareCount = this.intAdapter.fromJson(reader)
          if (shareCount == null) {
            throw unexpectedNull("shareCount", "shareCount", reader)
          }

          mask0 = mask0 and (0x00004000.inv())// 1111_1111_1111_1111_1011_1111_1111_1111
        }
        15 -> {
          revisionNumber = this.intAdapter.fromJson(reader)
          if (revisionNumber == null) {
            throw unexpectedNull("revisionNumber", "revisionNumber", reader)
          }

          mask0 = mask0 and (0x00008000.inv())// 1111_1111_1111_1111_0111_1111_1111_1111
        }
        16 -> {
          translations = this.nullableListOfWikiArticleTranslationResponseAdapter.fromJson(reader)
          mask0 = mask0 and (0x00010000.inv())// 1111_1111_1111_1110_1111_1111_1111_1111
        }
        17 -> {
          defaultLanguage = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00020000.inv())// 1111_1111_1111_1101_1111_1111_1111_1111
        }
        18 -> {
          subscriptionToken = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00040000.inv())// 1111_1111_1111_1011_1111_1111_1111_1111
        }
        19 -> {
          commentCount = intAdapter.fromJson(reader)
          if (commentCount == null) {
            throw unexpectedNull("commentCount", "commentCount", reader)
          }

          mask0 = mask0 and (0x00080000.inv()) // 1111_1111_1111_0111_1111_1111_1111_1111
        }
        20 -> {
          likeCount = this.nullableLikeCountResponseAdapter.fromJson(reader)
          mask0 = mask0 and (0x00100000.inv())// 1111_1111_1110_1111_1111_1111_1111_1111
        }
        21 -> {
          permissions = this.nullablePermissionsResponseAdapter.fromJson(reader)
          mask0 = mask0 and (0x00200000.inv())// 1111_1111_1101_1111_1111_1111_1111_1111
        }
        22 -> {
          subscribedForNotifications = this.booleanAdapter.fromJson(reader)
          if (subscribedForNotifications == null) {
            throw unexpectedNull(
                "subscribedForNotifications",
                "subscribedForNotifications",
                reader
            )
          }

          mask0 = mask0 and (0x00400000.inv())// 1111_1111_1011_1111_1111_1111_1111_1111
        }
        23 -> {
          teaserImageWideUrl = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00800000.inv()) // 1111_1111_0111_1111_1111_1111_1111_1111
        }
        24 -> {
          showTeaserWithText = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0x01000000.inv()) // 1111_1110_1111_1111_1111_1111_1111_1111
        }
      }
    }
    reader.endObject()
    // Equal only when bits 2 through 24 were all cleared, meaning every optional name appeared.
    // Example: if only "title" is missing, bit 4 (0x10) stays set, so mask0 is 0xFE000013, the
    // check fails, and title gets its default on the reflective path.
    if(mask0 == 0xFE000003.toInt()) {
      return WikiArticle(
          id = id ?: throw missingProperty("id", "id", reader),
          appId = appId ?: throw missingProperty("appId", "appId", reader),
          senderId = senderId,
          author = author,
          title = title,
          created = created,
          modified = modified,
          displayName = displayName,
          typeName = typeName,
          itemType = itemType,
          parentPublic = parentPublic!!,
          sortOrder = sortOrder,
          wikiArticles = wikiArticles,
          parentId = parentId,
          shareCount = shareCount!!,
          revisionNumber = revisionNumber!!,
          translations = translations,
          defaultLanguage = defaultLanguage,
          subscriptionToken = subscriptionToken,
          commentCount = commentCount!!,
          likeCount = likeCount,
          permissions = permissions,
          subscribedForNotifications = subscribedForNotifications!!,
          teaserImageWideUrl = teaserImageWideUrl,
          showTeaserWithText = showTeaserWithText
      )
    }

    // The parameter list is the 25 properties in declaration order, then the Int mask and the
    // marker type; boxed or primitive types must match WikiArticle's constructor exactly, or
    // getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<WikiArticle> = this.constructorRef
        ?: WikiArticle::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, SenderItemResponse::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, LikeCountResponse::class.java, PermissionsResponse::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }

    // mask0 tells the constructor which parameters to replace with defaults, and the final null
    // fills the marker parameter.
    return localConstructor.newInstance(
        id ?: throw missingProperty("id", "id", reader),
        appId ?: throw missingProperty("appId", "appId", reader),
        senderId,
        author,
        title,
        created,
        modified,
        displayName,
        typeName,
        itemType,
        parentPublic,
        sortOrder,
        wikiArticles,
        parentId,
        shareCount,
        revisionNumber,
        translations,
        defaultLanguage,
        subscriptionToken,
        commentCount,
        likeCount,
        permissions,
        subscribedForNotifications,
        teaserImageWideUrl,
        showTeaserWithText,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: WikiArticle?) {
    // Null values are rejected here; nullSafe() wraps this adapter to allow them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written, including null ones, in the same order as the option table.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value.id)

    writer.name("appId")
    this.stringAdapter.toJson(writer, value.appId)

    writer.name("senderId")
    // A null is passed on to the writer, so whether senderId is emitted as null or dropped depends
    // on the writer's serializeNulls setting.
    this.nullableStringAdapter.toJson(writer, value.senderId)

    writer.name("author")
    this.nullableSenderItemResponseAdapter.toJson(writer, value.author)

    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)

    writer.name("created")
    this.nullableLongAdapter.toJson(writer, value.created)

    writer.name("modified")
    this.nullableLongAdapter.toJson(writer, value.modified)

    writer.name("displayName")
    this.nullableStringAdapter.toJson(writer, value.displayName)

    writer.name("typeName")
    this.nullableStringAdapter.toJson(writer, value.typeName)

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

    writer.name("shareCount")
    this.intAdapter.toJson(writer, value.shareCount)

    writer.name("revisionNumber")
    this.intAdapter.toJson(writer, value.revisionNumber)

    writer.name("translations")
    this.nullableListOfWikiArticleTranslationResponseAdapter.toJson(writer, value.translations)

    writer.name("defaultLanguage")
    this.nullableStringAdapter.toJson(writer, value.defaultLanguage)

    writer.name("subscriptionToken")
    this.nullableStringAdapter.toJson(writer, value.subscriptionToken)

    writer.name("commentCount")
    this.intAdapter.toJson(writer, value.commentCount)

    writer.name("likeCount")
    this.nullableLikeCountResponseAdapter.toJson(writer, value.likeCount)

    writer.name("permissions")
    this.nullablePermissionsResponseAdapter.toJson(writer, value.permissions)

    writer.name("subscribedForNotifications")
    this.booleanAdapter.toJson(writer, value.subscribedForNotifications)

    writer.name("teaserImageWideUrl")
    this.nullableStringAdapter.toJson(writer, value.teaserImageWideUrl)

    writer.name("showTeaserWithText")
    this.nullableBooleanAdapter.toJson(writer, value.showTeaserWithText)

    writer.endObject()
  }
}
