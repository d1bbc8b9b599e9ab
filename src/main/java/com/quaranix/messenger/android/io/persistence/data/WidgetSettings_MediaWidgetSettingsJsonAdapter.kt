/*
 * Reads and writes one WidgetSettings.MediaWidgetSettings as a JSON object with the keys
 * hideMobile, album and media. Each value is handled by an adapter that is fetched from the Moshi
 * instance once, at construction. fromJson walks the object key by key and collects the values
 * into nullable locals. It builds the settings only after the object closes and all three keys
 * were seen with non-null values. toJson passes the three properties to the writer in that same
 * fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.Types
import com.quaranix.messenger.android.io.model.receive.WidgetMediaAlbumResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetSettings_MediaWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.MediaWidgetSettings>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson: 0
     * hideMobile, 1 album, 2 media. Reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("hideMobile", "album", "media"))

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

    private val widgetMediaAlbumResponseAdapter: JsonAdapter<WidgetMediaAlbumResponse> =
        moshi.adapter(WidgetMediaAlbumResponse::class.java, emptySet(), "album")

    /**
     * The adapter is requested for a List type built at runtime with Types, because the element
     * type argument is erased on the JVM.
     */
    private val listOfWidgetMediaFileResponseAdapter: JsonAdapter<List<WidgetMediaFileResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                WidgetMediaFileResponse::class.java
            ), emptySet<Annotation>(), "media"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(WidgetSettings.MediaWidgetSettings)"
    }

    /**
     * Keys may come in any order. If a key repeats, the later value overwrites the earlier one.
     * Unrecognised keys are skipped together with their values.
     */
    override fun fromJson(reader: JsonReader): WidgetSettings.MediaWidgetSettings {
        reader.beginObject()
        var hideMobile: Boolean? = null
        var album: WidgetMediaAlbumResponse? = null
        var media: List<WidgetMediaFileResponse>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails at once with unexpectedNull,
                    // instead of waiting for the missing-key checks after endObject.
                    if (hideMobile == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "hideMobile",
                            "hideMobile",
                            reader
                        )
                    }
                }

                1 -> {
                    album = widgetMediaAlbumResponseAdapter.fromJson(reader)
                    if (album == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("album", "album", reader)
                    }
                }

                2 -> {
                    media = listOfWidgetMediaFileResponseAdapter.fromJson(reader)
                    if (media == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("media", "media", reader)
                    }
                }
            }
        }

        reader.endObject()
        // Missing keys are checked in the order hideMobile, album, media. An object lacking both
        // album and media therefore reports only album.
        if (hideMobile == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("hideMobile", "hideMobile", reader)
        } else {
            val hideMobileValue: Boolean = hideMobile
            if (album == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("album", "album", reader)
            } else {
                if (media == null) {
                    throw com.squareup.moshi.internal.Util.missingProperty("media", "media", reader)
                } else {
                    return WidgetSettings.MediaWidgetSettings(hideMobileValue, album, media)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: WidgetSettings.MediaWidgetSettings?) {
        // toJson never writes a null value itself. A caller that may hold null must wrap this
        // adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("hideMobile")
            booleanAdapter.toJson(writer, value_.hideMobile)
            writer.name("album")
            widgetMediaAlbumResponseAdapter.toJson(writer, value_.album)
            writer.name("media")
            listOfWidgetMediaFileResponseAdapter.toJson(writer, value_.media)
            writer.endObject()
        }
    }
}
