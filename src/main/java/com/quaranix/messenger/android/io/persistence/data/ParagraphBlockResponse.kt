/*
 * Paragraph block: a type string with paragraph data, both forwarded to
 * StoryContentBlockResponse's constructor.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParagraphBlockResponse(
    override val type: String,
    override val data: ParagraphBlockDataResponse,
) : StoryContentBlockResponse(type, data)
