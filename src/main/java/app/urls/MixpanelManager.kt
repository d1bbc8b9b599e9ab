package app.urls

import timber.log.Timber
import xf.SharedPrefsStorage

/**
 * The app's product analytics: screen views and likes, recorded (and logged) only while the user
 * has tracking on in [preferences]; without preferences nothing is recorded.
 */
class MixpanelManager(private val preferences: SharedPrefsStorage? = null) {

    /** The events recorded so far, each its name and properties. */
    val events = ArrayList<Pair<String, Map<String, String>>>()

    private fun track(name: String, properties: Map<String, String>) {
        if (preferences?.isTrackingEnabled != true) return
        Timber.i("Tracked %s %s", name, properties)
        synchronized(events) { events.add(name to properties) }
    }

    fun trackScreenView(screenName: String) = track("Screen view", mapOf("screen" to screenName))

    fun trackLike(targetId: String, targetType: String, entityId: String) =
        track("Like", mapOf("targetId" to targetId, "targetType" to targetType, "entityId" to entityId))
}
