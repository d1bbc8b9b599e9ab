package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

@Keep
class ShareRequestItemMessage
