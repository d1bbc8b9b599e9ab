package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * Base of the data part of a story content block (link, list, paragraph, preview).
 */
@Keep
abstract class ContentBlockDataResponse
