package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * One entry of a bookmarking widget. No code reads its fields.
 */
@Keep
class Bookmark
