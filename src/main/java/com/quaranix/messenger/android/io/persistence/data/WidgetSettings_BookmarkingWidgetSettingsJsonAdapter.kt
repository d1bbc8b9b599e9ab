/*
 * Maps WidgetSettings.BookmarkingWidgetSettings to a JSON object with hideMobile, title and a
 * bookmarks array. Each Bookmark element is converted by the List<Bookmark> adapter that Moshi
 * builds. hideMobile is optional and has a class default, title is nullable, and bookmarks must be
 * present and non-null. fromJson calls the constructor directly when hideMobile was read, and
 * otherwise calls the cached reflective default-argument constructor.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonSupport
import com.squareup.moshi.Types

class WidgetSettings_BookmarkingWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.BookmarkingWidgetSettings>() {

  /**
   * Filled on the first fromJson call whose input lacks hideMobile, then reused for later calls.
   */
  @Volatile
  private var constructorRef: Constructor<WidgetSettings.BookmarkingWidgetSettings>? = null

  private val options: JsonReader.Options =
      JsonReader.Options.of("hideMobile", "title", "bookmarks")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
          setOf(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java,
          setOf(), "title")

  /**
   * Types.newParameterizedType gives Moshi the full List<Bookmark> type, so the adapter it returns
   * converts each element as a Bookmark.
   */
  private val listOfBookmarkAdapter: JsonAdapter<List<Bookmark>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          Bookmark::class.java), setOf(), "bookmarks")


  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): WidgetSettings.BookmarkingWidgetSettings {
    var hideMobile: Boolean = false
    var title: String? = null
    var bookmarks: List<Bookmark>? = null
    // Bit 0 is cleared once hideMobile has been read; while it is set, the class default applies.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonSupport.unexpectedNull("hideMobile", "hideMobile", reader)
          mask = mask and 1.inv()
        }
        1 -> title = nullableStringAdapter.fromJson(reader)
        // bookmarks rejects both cases of bad input. An explicit null fails here through
        // unexpectedNull, and a missing key fails after the loop through missingProperty.
        2 -> bookmarks = listOfBookmarkAdapter.fromJson(reader) ?: throw JsonSupport.unexpectedNull("bookmarks", "bookmarks", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask is -2 only when hideMobile was read, because the loop clears nothing but bit 0.
    if (mask == -2) {
      return WidgetSettings.BookmarkingWidgetSettings(
          hideMobile = hideMobile,
          title = title,
          bookmarks = bookmarks ?: throw JsonSupport.missingProperty("bookmarks", "bookmarks", reader)
      )
    }
    val localConstructor = constructorRef
        ?: WidgetSettings.BookmarkingWidgetSettings::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, String::class.java, List::class.java,
            Int::class.javaPrimitiveType, JsonSupport.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Example: {"title":"Links","bookmarks":[]} never clears bit 0, so the mask stays -1 and this
    // call applies the default hideMobile. If bookmarks is absent, missingProperty throws while
    // the arguments are evaluated, before newInstance runs.
    return localConstructor.newInstance(
        hideMobile,
        title,
        bookmarks ?: throw JsonSupport.missingProperty("bookmarks", "bookmarks", reader),
        mask,
        null
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: WidgetSettings.BookmarkingWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("title")
    // A null title is still passed to the writer, and the writer's serializeNulls setting decides
    // whether the key appears in the output.
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("bookmarks")
    listOfBookmarkAdapter.toJson(writer, value.bookmarks)
    writer.endObject()
  }

  override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.BookmarkingWidgetSettings").append(')')
      }
}
