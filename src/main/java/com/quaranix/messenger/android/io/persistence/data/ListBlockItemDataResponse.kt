package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * One item of a ListBlockDataResponse. No code reads its fields.
 */
@Keep
class ListBlockItemDataResponse
