// Stand-in for the backend server's profile, follow and notification endpoints (which can't be had), part of BackendServer.
package backend

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.model.receive.ProfileResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.WeakHashMap

private val standIns = WeakHashMap<BackendServer, ProfileStandIn>()

/** The server's follows and notifications. */
val BackendServer.profiles: ProfileStandIn get() = synchronized(standIns) { standIns.getOrPut(this) { ProfileStandIn() } }

/**
 * Who follows whom and each user's notifications, in memory. GET api/profiles/{id} answers a user's
 * profile, POST api/profiles/{id}/state?following= sets the follow (refused for users in
 * [refusing]); GET api/notifications answers the unread notifications, POST
 * api/notifications/{id}/read marks one read.
 */
class ProfileStandIn {
    private class Notification(val id: String, val userId: String, val text: String, var read: Boolean = false)

    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    private val profileAdapter = moshi.adapter(ProfileResponse::class.java)
    private val notificationAdapter = moshi.adapter(NotificationResponse::class.java)
    private val notificationsAdapter = moshi.adapter<ContentResponse<NotificationResponse>>(
        Types.newParameterizedType(ContentResponse::class.java, NotificationResponse::class.java))

    private val follows = HashSet<Pair<String, String>>() // (follower, followed)
    private val refusing = HashSet<String>()
    private val notifications = ArrayList<Notification>()

    /** Makes [userId] refuse followers. */
    fun refuseFollowers(userId: String) = synchronized(this) { refusing.add(userId); Unit }

    fun follows(follower: String, followed: String): Boolean = synchronized(this) { (follower to followed) in follows }

    /** Adds a notification for [userId] and answers its id. */
    fun addNotification(userId: String, text: String): String = synchronized(this) {
        "notification-${notifications.size + 1}".also { notifications.add(Notification(it, userId, text)) }
    }

    fun isRead(id: String): Boolean = synchronized(this) { notifications.first { it.id == id }.read }

    /**
     * The JSON for [method] on api/[path] by [me], or null where nothing is found; [name] gives a
     * user's name (null for none). A refused follow throws IllegalStateException.
     */
    fun route(method: String, path: List<String>, query: Map<String, String>, me: String, name: (String) -> String?): String? =
        synchronized(this) {
            fun profile(id: String) = name(id)?.let { profileAdapter.toJson(ProfileResponse(id, it, (me to id) in follows)) }
            when {
                path.size == 2 && path[0] == "profiles" && method == "GET" -> profile(path[1])
                path.size == 3 && path[0] == "profiles" && path[2] == "state" && method == "POST" -> {
                    val id = path[1]
                    if (name(id) == null) return null
                    check(id !in refusing) { "$id accepts no followers" }
                    if (query["following"].toBoolean()) follows.add(me to id) else follows.remove(me to id)
                    profile(id)
                }
                path == listOf("notifications") && method == "GET" -> notificationsAdapter.toJson(ContentResponse(
                    notifications.filter { it.userId == me && !it.read }.map { NotificationResponse(it.id, it.text, it.read) }))
                path.size == 3 && path[0] == "notifications" && path[2] == "read" && method == "POST" ->
                    notifications.firstOrNull { it.id == path[1] && it.userId == me }?.let {
                        it.read = true
                        notificationAdapter.toJson(NotificationResponse(it.id, it.text, it.read))
                    }
                else -> null
            }
        }
}
