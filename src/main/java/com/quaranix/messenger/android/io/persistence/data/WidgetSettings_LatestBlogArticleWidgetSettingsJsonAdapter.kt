/*
 * Reads and writes a LatestBlogArticleWidgetSettings as a JSON object through Moshi, handing each
 * property to a typed sub-adapter built once in the constructor. fromJson walks the object's names
 * in any order, keeps each value in a local, and only after endObject checks that the four
 * non-null properties without defaults arrived, throwing a missing-property error if not. A bit
 * mask records whether hideMobile was present. That mask picks between the plain constructor and
 * Kotlin's synthetic defaults constructor, which is looked up by reflection and cached in
 * constructorRef. toJson writes all ten properties back in one fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.Types
import com.quaranix.messenger.android.io.model.receive.AppIdResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class WidgetSettings_LatestBlogArticleWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.LatestBlogArticleWidgetSettings>() {
  /**
   * selectName returns the position of a name in this list, so the order here must match the
   * numbered branches in fromJson; inserting or reordering a name without renumbering them would
   * store values in the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "hideMobile", "apps", "articleCount", "showTeaserImage", "sourceSelection", "onlySubscribed",
      "onlyAutoSubscribed", "showTeaserText", "title", "hashtagLabels")

  /**
   * Shared by hideMobile, showTeaserImage and showTeaserText; the last argument only names the
   * property in error messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hideMobile")

  /**
   * Built from a parameterized List<AppIdResponse> type, so each element is parsed by whatever
   * adapter Moshi holds for AppIdResponse.
   */
  private val nullableListOfAppIdResponseAdapter: JsonAdapter<List<AppIdResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppIdResponse::class.java),
      emptySet(), "apps")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "articleCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sourceSelection")

  /**
   * Boxed Boolean, so JSON null is stored as null rather than rejected; used for both
   * onlySubscribed and onlyAutoSubscribed.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "onlySubscribed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "hashtagLabels")

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.LatestBlogArticleWidgetSettings>? = null

  override fun fromJson(reader: JsonReader): WidgetSettings.LatestBlogArticleWidgetSettings {
    // The false here is only a placeholder: when the name is absent the mask bit stays set and the
    // defaults constructor uses the declared default instead.
    var hideMobile: Boolean? = false
    var apps: List<AppIdResponse>? = null
    var articleCount: Int? = null
    var showTeaserImage: Boolean? = null
    var sourceSelection: String? = null
    var onlySubscribed: Boolean? = null
    var onlyAutoSubscribed: Boolean? = null
    var showTeaserText: Boolean? = null
    var title: String? = null
    var hashtagLabels: List<String>? = null
    reader.beginObject()
    // Starts with every bit set; clearing bit 0 marks hideMobile as read, and the only property
    // here that clears a bit is hideMobile.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the name and its value lets unknown keys, even nested objects or
          // arrays, pass without breaking the reader's position.
          reader.skipValue()
        }
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
              "hideMobile", "hideMobile", reader)
          // With mask -1 this gives 0xfffffffe, the exact value the branch after endObject tests
          // for.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // Left null both when the value is JSON null and when the name never appears.
          apps = nullableListOfAppIdResponseAdapter.fromJson(reader)
        }
        2 -> {
          // A JSON null fails here at once; a missing name is only caught after the whole object
          // has been read.
          articleCount = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
              "articleCount", "articleCount", reader)
        }
        3 -> {
          showTeaserImage = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
              "showTeaserImage", "showTeaserImage", reader)
        }
        4 -> {
          sourceSelection = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
              "sourceSelection", "sourceSelection", reader)
        }
        5 -> {
          onlySubscribed = nullableBooleanAdapter.fromJson(reader)
        }
        6 -> {
          onlyAutoSubscribed = nullableBooleanAdapter.fromJson(reader)
        }
        7 -> {
          showTeaserText = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
              "showTeaserText", "showTeaserText", reader)
        }
        8 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          hashtagLabels = nullableListOfStringAdapter.fromJson(reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: {"hideMobile":true,...} leaves mask at 0xfffffffe and calls the constructor
    // directly, while an object without hideMobile keeps mask at -1 and takes the reflective path.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      WidgetSettings.LatestBlogArticleWidgetSettings(hideMobile as Boolean,
          apps
          ,
          articleCount ?: throw com.squareup.moshi.internal.Util.missingProperty("articleCount", "articleCount",
              reader),
          showTeaserImage ?: throw com.squareup.moshi.internal.Util.missingProperty("showTeaserImage",
              "showTeaserImage", reader),
          sourceSelection ?: throw com.squareup.moshi.internal.Util.missingProperty("sourceSelection",
              "sourceSelection", reader),
          onlySubscribed
          ,
          onlyAutoSubscribed
          ,
          showTeaserText ?: throw com.squareup.moshi.internal.Util.missingProperty("showTeaserText",
              "showTeaserText", reader),
          title
          ,
          hashtagLabels
          )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WidgetSettings.LatestBlogArticleWidgetSettings> =
          this.constructorRef ?:
          WidgetSettings.LatestBlogArticleWidgetSettings::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java,
              List::class.java, Int::class.javaPrimitiveType,
              com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also(
              { this.constructorRef = it })
      // The trailing mask tells the synthetic constructor which arguments to replace with
      // defaults, and null fills the marker parameter; the required properties are still checked,
      // in argument order, before the call.
      localConstructor.newInstance(hideMobile, apps,
          articleCount ?: throw com.squareup.moshi.internal.Util.missingProperty("articleCount", "articleCount",
              reader),
          showTeaserImage ?: throw com.squareup.moshi.internal.Util.missingProperty("showTeaserImage",
              "showTeaserImage", reader),
          sourceSelection ?: throw com.squareup.moshi.internal.Util.missingProperty("sourceSelection",
              "sourceSelection", reader),
          onlySubscribed, onlyAutoSubscribed,
          showTeaserText ?: throw com.squareup.moshi.internal.Util.missingProperty("showTeaserText",
              "showTeaserText", reader),
          title, hashtagLabels, mask, null)
    }
  }

  /**
   * A null value throws instead of writing JSON null; callers that need null output must wrap this
   * adapter as the message says.
   */
  override fun toJson(writer: JsonWriter, value: WidgetSettings.LatestBlogArticleWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Output order is fixed by these calls, not by the order the input used, and nullable
    // properties still get a name written.
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)

    writer.name("apps")
    nullableListOfAppIdResponseAdapter.toJson(writer, value.apps)

    writer.name("articleCount")
    intAdapter.toJson(writer, value.articleCount)

    writer.name("showTeaserImage")
    booleanAdapter.toJson(writer, value.showTeaserImage)

    writer.name("sourceSelection")
    stringAdapter.toJson(writer, value.sourceSelection)

    writer.name("onlySubscribed")
    nullableBooleanAdapter.toJson(writer, value.onlySubscribed)

    writer.name("onlyAutoSubscribed")
    nullableBooleanAdapter.toJson(writer, value.onlyAutoSubscribed)

    writer.name("showTeaserText")
    booleanAdapter.toJson(writer, value.showTeaserText)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)

    writer.name("hashtagLabels")
    nullableListOfStringAdapter.toJson(writer, value.hashtagLabels)

    writer.endObject()
  }

  /**
   * The capacity 68 is 21 characters of prefix, 46 of class name and 1 closing parenthesis, so the
   * builder never grows.
   */
  override fun toString(): String = StringBuilder(68)
      .append("GeneratedJsonAdapter(").append("WidgetSettings.LatestBlogArticleWidgetSettings")
      .append(')').toString()
}
