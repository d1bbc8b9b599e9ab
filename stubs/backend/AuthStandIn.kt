package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Stand-in for the backend's sign-in, settings, password change and background image upload:
 * passwords, sessions and the uploaded images are kept in memory.
 */
class AuthStandIn(moshi: Moshi, private val signIn: (String) -> Unit) {

    class Refused(val status: Int, message: String) : RuntimeException(message)

    class Background(val text: String, val bytes: ByteArray)

    private val mapAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    )
    private val passwords = HashMap<String, String>()
    private val sessions = HashMap<String, String>()
    private val settings = LinkedHashMap<String, String>()

    /** The background image each user uploaded last, by user id. */
    val backgrounds = HashMap<String, Background>()

    /** Gives user [userId] (a user of the server) the password [password]. */
    fun setPassword(userId: String, password: String) = synchronized(this) { passwords[userId] = password }

    /** Signs [userId] in under the session token [token], as a sign-in before the run did. */
    fun addSession(token: String, userId: String) = synchronized(this) { sessions[token] = userId }

    fun password(userId: String): String? = synchronized(this) { passwords[userId] }

    /** Sets a setting that api/settings serves, such as "passwordPattern". */
    fun setSetting(key: String, value: String) = synchronized(this) { settings[key] = value }

    /** Answers [method] on the path [p], or null when it isn't an auth endpoint. */
    fun route(method: String, p: List<String>, authorization: String?, query: Map<String, String>, body: ByteArray): String? =
        synchronized(this) {
            when {
                method == "POST" && p == listOf("api", "auth", "login") -> {
                    val credentials = mapAdapter.fromJson(String(body, Charsets.UTF_8))!!
                    val user = credentials["username"]
                    if (user == null || passwords[user] == null || passwords[user] != credentials["password"]) {
                        throw Refused(401, "wrong user name or password")
                    }
                    signIn(user)
                    val token = "session-${sessions.size + 1}"
                    sessions[token] = user
                    mapAdapter.toJson(mapOf("token" to token, "userId" to user))
                }
                method == "GET" && p == listOf("api", "settings") -> mapAdapter.toJson(settings)
                method == "PUT" && p == listOf("api", "users", "me", "password") -> {
                    val user = user(authorization)
                    val request = mapAdapter.fromJson(String(body, Charsets.UTF_8))!!
                    if (request["oldPassword"] != passwords[user]) throw Refused(403, "wrong password")
                    passwords[user] = request.getValue("newPassword")
                    "{}"
                }
                method == "POST" && p == listOf("api", "users", "me", "background") -> {
                    backgrounds[user(authorization)] = Background(query["text"] ?: "", body)
                    "{}"
                }
                else -> null
            }
        }

    private fun user(authorization: String?): String =
        sessions[authorization?.removePrefix("Bearer ")] ?: throw Refused(401, "no session")
}
