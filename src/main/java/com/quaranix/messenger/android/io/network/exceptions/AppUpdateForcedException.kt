package com.quaranix.messenger.android.io.network.exceptions

import java.io.IOException

/**
 * The backend refuses this app version until it is updated.
 */
class AppUpdateForcedException : IOException("app update required")
