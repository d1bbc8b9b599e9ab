// Stand-ins for the advertising SDK that app/ads copies parts of (its core state, its settings,
// its crash guard, the registry of native apps and their protocol versions), and for the Play
// services advertising-id binder, which can't be had here. Only the members app/ads calls.
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package sdk

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

object SdkCore {
    @JvmField val initialized = AtomicBoolean()
    private var context: Context? = null

    @JvmStatic fun initialize(context: Context) {
        this.context = context.applicationContext
        initialized.set(true)
    }

    @JvmStatic fun getContext(): Context = checkNotNull(context) { "The SDK is not initialized" }
}

object SdkSettings {
    /** Whether the advertiser id may be collected. */
    @JvmField var advertiserIdCollection = true

    @JvmStatic fun isEnabled() = advertiserIdCollection
}
