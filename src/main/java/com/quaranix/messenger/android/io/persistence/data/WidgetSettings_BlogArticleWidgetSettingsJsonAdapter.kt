/*
 * Reads and writes WidgetSettings.BlogArticleWidgetSettings as a JSON object with hideMobile and
 * articleId. fromJson records in an int mask whether hideMobile appeared. If it did, the
 * constructor is called directly. Otherwise the Kotlin default-argument constructor is called
 * through reflection, so the class's own default supplies hideMobile. That reflective constructor
 * is looked up once and cached.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonSupport

class WidgetSettings_BlogArticleWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.BlogArticleWidgetSettings>() {

  /**
   * Volatile, so a constructor cached by one thread is visible to the others. Threads racing on
   * the first lookup may each fetch it, and the last store stays.
   */
  @Volatile
  private var constructorRef: Constructor<WidgetSettings.BlogArticleWidgetSettings>? = null

  private val options: JsonReader.Options =
      JsonReader.Options.of("hideMobile", "articleId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
          setOf(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java,
          setOf(), "articleId")


  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): WidgetSettings.BlogArticleWidgetSettings {
    var hideMobile: Boolean = false
    var articleId: String? = null
    // Bit 0 is cleared once hideMobile has been read; while it is set, the class default applies.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // hideMobile may be absent but not explicitly null: a JSON null throws a
          // JsonDataException that names the property and the reader's path.
          hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonSupport.unexpectedNull("hideMobile", "hideMobile", reader)
          mask = mask and 1.inv()
        }
        1 -> articleId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"hideMobile":true} clears bit 0, so the mask becomes -2 and the direct call is
    // taken. With hideMobile absent the mask stays -1 and the reflective path below runs instead.
    if (mask == -2) {
      return WidgetSettings.BlogArticleWidgetSettings(
          hideMobile = hideMobile,
          articleId = articleId
      )
    }
    val localConstructor = constructorRef
        ?: WidgetSettings.BlogArticleWidgetSettings::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            JsonSupport.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Set bits in the mask tell the default-argument constructor which defaulted parameters to
    // fill itself. The trailing null fills its marker parameter.
    return localConstructor.newInstance(hideMobile, articleId, mask, null)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: WidgetSettings.BlogArticleWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("articleId")
    nullableStringAdapter.toJson(writer, value.articleId)
    writer.endObject()
  }

  override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.BlogArticleWidgetSettings").append(')')
      }
}
