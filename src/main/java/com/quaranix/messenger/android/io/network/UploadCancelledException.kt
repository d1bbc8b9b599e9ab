package com.quaranix.messenger.android.io.network

import java.io.IOException

/**
 * An upload the user cancelled.
 */
class UploadCancelledException : IOException("upload cancelled")
