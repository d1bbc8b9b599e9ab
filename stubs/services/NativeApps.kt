// Stand-in for the advertising SDK's registry of native apps: the protocol versions an installed
// app's provider lists (content://<package>.provider.PlatformProvider/versions, column "version").
@file:Suppress("PackageDirectoryMismatch")

package app.ads

import android.net.Uri
import java.util.TreeSet

object AppRegistry {

    fun fetchEntries(cache: ProviderCache): TreeSet<Int> {
        val versions = TreeSet<Int>()
        val authority = "${cache.getName()}.provider.PlatformProvider"
        val context = sdk.SdkCore.getContext()
        context.contentResolver.query(Uri.parse("content://$authority/versions"), arrayOf("version"), null, null, null)
            ?.use { while (it.moveToNext()) versions.add(it.getInt(0)) }
        return versions
    }
}

/** The protocol versions of the native app [packageName]; [kind] 2 is the main app. */
class PackageProviderCache(@JvmField val kind: Int, private val packageName: String) : ProviderCache() {
    override fun getName() = packageName
}

/**
 * The advertising SDK's fetch of the advertising id: binds the Play services advertising-id
 * service and keeps its id and limit-tracking flag in [ConfigHolder.sInstance].
 */
object AdvertisingIds {
    const val ACTION = "com.google.android.gms.ads.identifier.service.START"
    const val PACKAGE = "com.google.android.gms"

    @JvmStatic fun fetch(context: android.content.Context) {
        val connection = object : android.content.ServiceConnection {
            override fun onServiceConnected(name: android.content.ComponentName?, binder: android.os.IBinder?) {
                context.unbindService(this)
                val proxy = AdvertisingIdProxy(binder ?: return)
                ConfigHolder.sInstance = ConfigHolder().apply {
                    cachedId = proxy.getAdvertisingId()
                    isEnabled = proxy.isLimitAdTrackingEnabled()
                    fetchTime = System.currentTimeMillis()
                }
            }

            override fun onServiceDisconnected(name: android.content.ComponentName?) = Unit
        }
        val intent = android.content.Intent(ACTION).setPackage(PACKAGE)
        if (!context.bindService(intent, connection, android.content.Context.BIND_AUTO_CREATE)) context.unbindService(connection)
    }
}
