/*
 * Converts WikiArticleWidget to and from a JSON object with Moshi. fromJson reads each key by its
 * position in options, records in mask0 which defaulted keys it saw, and then builds the object
 * either through the primary constructor or through the reflective defaults constructor, which it
 * caches in constructorRef. articleId and widgetId fail on a JSON null and on absence. toJson
 * writes all nine keys in one fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * WikiArticleWidget JsonAdapter: articleId and widgetId are required; the five nullable values in
 * between default to null; the two targets have no default and read as null when absent.
 */
class WikiArticleWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<WikiArticleWidget>() {
  /**
   * The positions in this list are the branch numbers in fromJson (articleId 0 through
   * senderTarget 8), so reordering it sends values to the wrong fields. selectName gives -1 for a
   * name not in the list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articleId", "widgetId", "title",
      "senderName", "created", "modified", "updated", "articleTarget", "senderTarget")

  /**
   * Used only for the two required ids; fromJson turns a null result into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "articleId")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * javaObjectType makes this the boxed Long, so a JSON null can come back as null. The same
   * adapter serves created, modified and updated.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
    moshi.adapter(Long::class.javaObjectType, emptySet(), "created")

  /**
   * One adapter serves both articleTarget and senderTarget.
   */
  private val nullableArticleTargetAdapter: JsonAdapter<ArticleTarget?> =
    moshi.adapter(ArticleTarget::class.java, emptySet(), "articleTarget")

  /**
   * Volatile lets a constructor found on one thread be seen by others. If two threads race, the
   * lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<WikiArticleWidget>? = null

  override fun fromJson(reader: JsonReader): WikiArticleWidget {
    var articleId: String? = null
    var widgetId: String? = null
    var title: String? = null
    var senderName: String? = null
    var created: Long? = null
    var modified: Long? = null
    var updated: Long? = null
    var articleTarget: ArticleTarget? = null
    var senderTarget: ArticleTarget? = null
    // Bits 2 to 6 stand for the five defaulted parameters; reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, naming the key and the reader's path.
        0 -> articleId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("articleId", "articleId", reader)
        1 -> widgetId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("widgetId", "widgetId", reader)
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          senderName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          created = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          modified = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          updated = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        // The two targets clear no mask bit, because they have no default. When absent they just
        // stay null.
        7 -> articleTarget = nullableArticleTargetAdapter.fromJson(reader)
        8 -> senderTarget = nullableArticleTargetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 is -1 with 0x7C cleared: every defaulted key was present, even as null.
    if (mask0 == 0xffffff83.toInt()) {
      // Every defaulted key was read, so no default is needed and the primary constructor runs
      // with no reflection. The required ids are checked only here, so an absent id throws
      // missingProperty, not unexpectedNull.
      return WikiArticleWidget(
          articleId = articleId ?: throw Util.missingProperty("articleId", "articleId", reader),
          widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
          title = title,
          senderName = senderName,
          created = created,
          modified = modified,
          updated = updated,
          articleTarget = articleTarget,
          senderTarget = senderTarget
      )
    }
    // Reached when a defaulted key is missing. For example, with no "title" bit 0x4 stays set, and
    // mask0 is 0xffffff87 rather than 0xffffff83. The argument types must match the synthetic
    // constructor exactly: the nine properties, then the int mask, then the marker.
    val localConstructor: Constructor<WikiArticleWidget> = this.constructorRef
        ?: WikiArticleWidget::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
            Long::class.javaObjectType, Long::class.javaObjectType, ArticleTarget::class.java,
            ArticleTarget::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask goes in after the nine values and a null goes in for the marker. The constructor
    // takes the default for each defaulted parameter whose bit is still set.
    return localConstructor.newInstance(
        articleId ?: throw Util.missingProperty("articleId", "articleId", reader),
        widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
        title, senderName, created, modified, updated, articleTarget, senderTarget, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: WikiArticleWidget?) {
    // A null value is not written as JSON null; it throws instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, each through the adapter for its type.
    writer.beginObject()
    writer.name("articleId")
    stringAdapter.toJson(writer, value.articleId)
    writer.name("widgetId")
    stringAdapter.toJson(writer, value.widgetId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("senderName")
    nullableStringAdapter.toJson(writer, value.senderName)
    writer.name("created")
    nullableLongAdapter.toJson(writer, value.created)
    writer.name("modified")
    nullableLongAdapter.toJson(writer, value.modified)
    writer.name("updated")
    nullableLongAdapter.toJson(writer, value.updated)
    writer.name("articleTarget")
    nullableArticleTargetAdapter.toJson(writer, value.articleTarget)
    writer.name("senderTarget")
    nullableArticleTargetAdapter.toJson(writer, value.senderTarget)
    writer.endObject()
  }

  /**
   * 39 is the exact length of "GeneratedJsonAdapter(WikiArticleWidget)": 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("WikiArticleWidget").append(')')
  }
}
