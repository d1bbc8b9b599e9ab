/*
 * Converts between JSON objects and StoryTargetItemResponse through Moshi. fromJson walks the
 * object's keys, matches each against a fixed option table and hands the value to a delegate
 * adapter that Moshi supplied once at construction. It builds the response only after the object
 * closes. toJson writes the same three keys in a fixed order. contentId is required and non-null,
 * while segments and memberOf may be absent or null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoryTargetItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoryTargetItemResponse>() {
  /**
   * selectName returns 0, 1 or 2 in this order, so a name moved here must be matched by the when
   * branches in fromJson.
   */
  private val options: Options = Options.of("contentId", "segments", "memberOf")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentId")

  private val nullableListOfSegmentsItemResponseAdapter:
      JsonAdapter<List<SegmentsItemResponse>?> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, SegmentsItemResponse::class.java),
      emptySet(), "segments")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "memberOf")

  override fun toString(): String = "GeneratedJsonAdapter(StoryTargetItemResponse)"

  override fun fromJson(reader: JsonReader): StoryTargetItemResponse {
    var contentId: String? = null
    var segments: List<SegmentsItemResponse>? = null
    var memberOf: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for contentId throws at once instead of being stored, so {"contentId":null}
        // fails here and not at construction.
        0 -> contentId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("contentId",
            "contentId", reader)
        1 -> segments = nullableListOfSegmentsItemResponseAdapter.fromJson(reader)
        2 -> memberOf = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing contentId key throws here. The two lists stay null when their keys are absent.
    return StoryTargetItemResponse(
        contentId = contentId ?: throw com.squareup.moshi.internal.Util.missingProperty("contentId", "contentId", reader),
        segments = segments,
        memberOf = memberOf
    )
  }

  override fun toJson(writer: JsonWriter, value: StoryTargetItemResponse?) {
    if (value == null) {
      // Null is rejected outright, so callers that must write null need the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentId")
    stringAdapter.toJson(writer, value.contentId)
    writer.name("segments")
    nullableListOfSegmentsItemResponseAdapter.toJson(writer, value.segments)
    writer.name("memberOf")
    nullableListOfStringAdapter.toJson(writer, value.memberOf)
    writer.endObject()
  }
}
