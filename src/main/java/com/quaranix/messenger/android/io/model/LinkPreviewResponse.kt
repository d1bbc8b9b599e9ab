package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

@Keep
class LinkPreviewResponse
