package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * Base of a story content block. Subclasses override both properties with their own data type
 * and pass them up here.
 */
@Keep
abstract class StoryContentBlockResponse(
    open val type: String,
    open val data: ContentBlockDataResponse,
)
