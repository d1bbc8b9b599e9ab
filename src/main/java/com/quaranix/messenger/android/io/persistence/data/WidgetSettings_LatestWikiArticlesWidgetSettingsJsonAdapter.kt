/*
 * Serializes LatestWikiArticlesWidgetSettings for Moshi, mapping five JSON names to typed
 * sub-adapters. Reading accepts names in any order and drops unknown ones, and every property but
 * hideMobile may be null or absent, so no missing-property check runs. A mask bit notes whether
 * hideMobile was present, which selects either the direct constructor or the cached reflective
 * defaults constructor. Writing emits every property in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class WidgetSettings_LatestWikiArticlesWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.LatestWikiArticlesWidgetSettings>() {
  /**
   * Position in this list is the index that the branches of fromJson switch on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "appId",
      "senderId", "title", "articleCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hideMobile")

  /**
   * One nullable String adapter serves appId, senderId and title, since all three share a type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appId")

  /**
   * Boxed Int, so articleCount can be null; unlike the other widget adapters here it is never
   * required.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "articleCount")

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.LatestWikiArticlesWidgetSettings>? = null

  override fun fromJson(reader: JsonReader): WidgetSettings.LatestWikiArticlesWidgetSettings {
    // If hideMobile never appears, this false is not used: the set mask bit makes the defaults
    // constructor supply its own value.
    var hideMobile: Boolean? = false
    var appId: String? = null
    var senderId: String? = null
    var title: String? = null
    var articleCount: Int? = null
    reader.beginObject()
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("hideMobile",
              "hideMobile", reader)
          // Clearing bit 0 is the only change to mask in this loop.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          appId = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          senderId = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          articleCount = nullableIntAdapter.fromJson(reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: {"hideMobile":false,"title":"x"} yields mask 0xfffffffe and a direct constructor
    // call with appId, senderId and articleCount null.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      WidgetSettings.LatestWikiArticlesWidgetSettings(hideMobile as Boolean, appId, senderId, title,
          articleCount)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WidgetSettings.LatestWikiArticlesWidgetSettings> =
          this.constructorRef ?:
          WidgetSettings.LatestWikiArticlesWidgetSettings::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also({
        // Cached so later objects missing hideMobile do not repeat the reflective lookup.
        this.constructorRef = it
      })
      // mask marks which arguments take defaults; the final null fills the marker parameter.
      localConstructor.newInstance(hideMobile, appId, senderId, title, articleCount, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: WidgetSettings.LatestWikiArticlesWidgetSettings?) {
    // Null values are rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)

    writer.name("appId")
    nullableStringAdapter.toJson(writer, value.appId)

    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value.senderId)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)

    writer.name("articleCount")
    // articleCount goes through the nullable adapter, so a null count is written with its name
    // too.
    nullableIntAdapter.toJson(writer, value.articleCount)

    writer.endObject()
  }

  /**
   * 69 is the prefix's 21 characters plus the 47-character class name and one parenthesis.
   */
  override fun toString(): String = StringBuilder(69)
      .append("GeneratedJsonAdapter(").append("WidgetSettings.LatestWikiArticlesWidgetSettings")
      .append(')').toString()
}
