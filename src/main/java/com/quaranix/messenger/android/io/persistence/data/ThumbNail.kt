package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * Thumbnail of a VideoData. No code reads its fields.
 */
@Keep
class ThumbNail
