/*
 * Robolectric tests of two things. The first checks the advertising-id fetch: a bound binder
 * supplies the id and its flag, and the cached holder hands the id out only under the global SDK
 * switches. The second checks the cache of provider versions, first with no provider registered
 * and then with one.
 */
package app.ads

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import gms.AdvertisingIdBinder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import sdk.SdkCore
import sdk.SdkSettings

@RunWith(RobolectricTestRunner::class)
class AdvertisingIdTest {

    /**
     * ConfigHolder.sInstance and the collection switch are static, so they are put back here;
     * otherwise one test's state would leak into the next.
     */
    @After
    fun reset() {
        SdkSettings.advertiserIdCollection = true
        ConfigHolder.sInstance = null
    }

    @Test
    fun theAdvertisingIdAndItsLimitTrackingFlag() {
        val app = RuntimeEnvironment.getApplication()
        // Binding to the service in AdvertisingIds.PACKAGE for AdvertisingIds.ACTION now connects
        // to this binder, which answers "ad-123" with its flag set to true.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(AdvertisingIds.ACTION).setPackage(AdvertisingIds.PACKAGE),
            ComponentName(AdvertisingIds.PACKAGE, "AdvertisingIdService"), AdvertisingIdBinder("ad-123", true),
        )
        AdvertisingIds.fetch(app)
        // The bind result arrives through the main looper, so the holder exists only after idling.
        ShadowLooper.idleMainLooper()
        val holder = ConfigHolder.sInstance!!
        assertEquals("ad-123", holder.getCachedId())
        assertTrue(holder.isEnabled)
        // The id is given only while collection is on and the SDK initialized.
        SdkSettings.advertiserIdCollection = false
        assertNull(holder.getCachedId())
        SdkSettings.advertiserIdCollection = true
        SdkCore.initialized.set(false)
        assertNull(holder.getCachedId())
        // SdkCore.initialized is process-wide and is restored so that later tests start
        // initialized.
        SdkCore.initialized.set(true)
    }

    class VersionsProvider : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("version")).apply { addRow(arrayOf(20170411)); addRow(arrayOf(20121101)) }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun appProtocolVersionsAreRefreshed() {
        val cache = PackageProviderCache(2, "com.example.nativeapp")
        // No provider is registered yet, so the refresh finds nothing and is expected to log under
        // that tag.
        cache.refresh(false)
        assertTrue(cache.entries.isEmpty())
        assertTrue(ShadowLog.getLogsForTag("oh.c0").isNotEmpty())

        val info = ProviderInfo().apply { authority = "com.example.nativeapp.provider.PlatformProvider" }
        Robolectric.buildContentProvider(VersionsProvider::class.java).create(info)
        cache.refresh(false)
        // The provider returns its rows in descending order, and the cache is expected to list
        // them ascending.
        assertEquals(listOf(20121101, 20170411), cache.entries.toList())
    }
}
