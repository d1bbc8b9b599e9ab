/*
 * Holds cached config values, and hands out the cached id only while the SDK is initialized and
 * enabled.
 */
package app.ads;

import sdk.SdkCore;
import sdk.SdkSettings;

public final class ConfigHolder {
    public static ConfigHolder sInstance;
    public String cachedId;
    public long fetchTime;
    public boolean isEnabled;
    public String cookie;
    public String placeholder;

    public final String getCachedId() {
        // If either check fails, this returns null even when cachedId is set.
        if (SdkCore.initialized.get() && SdkSettings.isEnabled()) {
            return this.cachedId;
        }
        return null;
    }
}
