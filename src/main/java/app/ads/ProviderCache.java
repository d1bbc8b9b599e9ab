/*
 * Keeps a lazily filled set of entries for each subclass and refetches it from AppRegistry under
 * CrashGuard. For one kind, it logs a warning when nothing is found on newer target SDKs. refresh
 * is synchronized, so concurrent callers fetch one at a time and see a consistent entries field.
 */
package app.ads;

import android.util.Log;

import java.util.Collection;
import java.util.TreeSet;

import kotlin.jvm.internal.Intrinsics;

import safety.CrashGuard;

import sdk.SdkCore;

public abstract class ProviderCache {
    public TreeSet entries;

    public abstract String getName();

    public final synchronized void refresh(boolean force) {
        String tag = null;
        TreeSet treeSet;
        // Refetches when forced, when entries is null or when it is empty. The Boolean comparison
        // is true only when isEmpty() returns true, so a nonempty set is reused as is.
        if (force || (treeSet = this.entries) == null || !Intrinsics.areEqual(Boolean.valueOf(treeSet.isEmpty()), Boolean.FALSE)) {
            AppRegistry registry = AppRegistry.INSTANCE;
            TreeSet fetched;
            if (!CrashGuard.isBlocked(AppRegistry.class)) {
                try {
                    fetched = registry.fetchEntries(this);
                } catch (Throwable e) {
                    CrashGuard.handleFailure(AppRegistry.class, e);
                    fetched = null;
                }
            } else {
                fetched = null;
            }
            // A blocked guard or a thrown fetch both leave entries null, so the next refresh tries
            // again.
            this.entries = fetched;
        }
        Collection collection = this.entries;
        // Only kind 2 with a targetSdkVersion of 30 or more logs the warning; other kinds and
        // older targets stay silent.
        if (collection == null || collection.isEmpty()) {
            switch (((PackageProviderCache) this).kind) {
                case 2:
                    // Nothing was found; on API 30+ this usually means missing package visibility declarations.
                    if (SdkCore.getContext().getApplicationInfo().targetSdkVersion >= 30) {
                        if (!CrashGuard.isBlocked(AppRegistry.class)) {
                            try {
                                tag = "oh.c0";
                            } catch (Throwable e) {
                                CrashGuard.handleFailure(AppRegistry.class, e);
                            }
                        }
                        Log.w(tag, "Apps that target Android API 30+ (Android 11+) cannot call Facebook native apps unless the package visibility needs are declared. Please follow https://developers.facebook.com/docs/android/troubleshooting/#faq_267321845055988 to make the declaration.");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
