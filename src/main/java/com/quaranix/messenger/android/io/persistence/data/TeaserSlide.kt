package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * One slide of a teaser widget. No code reads its fields.
 */
@Keep
class TeaserSlide
