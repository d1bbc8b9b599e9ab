package pc

import xf.SharedPrefsStorage

/** The app's settings: the user's [preferences] and which features are on. */
class AppSettings(@JvmField val preferences: SharedPrefsStorage, private val featureManager: FeatureManager) {
    fun isTimelineEnabled() = featureManager.isTimelineEnabled()
}
