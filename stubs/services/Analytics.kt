// Stand-in for the analytics service's internals that concurrent.TaskCallable (modes 18 and 19)
// reaches into; the service can't be had here. Only the members called: a consent store per app
// id and the app-instance ids it keeps.
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package dk

/** Consent kinds. */
enum class g_2 { AD_STORAGE, ANALYTICS_STORAGE }

/** A consent: the kinds granted. */
class h_2(@JvmField val granted: Set<g_2>) {
    fun f(kind: g_2) = kind in granted

    companion object {
        /** Reads a consent written as granted kind names separated by commas. */
        @JvmStatic fun b(text: String?) = h_2(
            text.orEmpty().split(',').mapNotNull { name -> g_2.entries.firstOrNull { it.name == name.trim() } }.toSet()
        )
    }
}

/** An app's request: its id [e] and the consent it carries [D0]. */
class b6_2(@JvmField val e: String, @JvmField val D0: String?)

/** The stored data of an app. */
class AppInfo(private val appInstanceId: String?) {
    fun F() = appInstanceId
}

/** A log channel. */
class LogChannel {
    @JvmField val messages = ArrayList<String>()
    fun b(message: String) { messages.add(message) }
}

class Logs { @JvmField val v0 = LogChannel() }

/** The store of values by key. */
class k_2 {
    @JvmField val values = HashMap<String, Any?>()
    fun a0(key: String): Any? = values[key]
}

/** The analytics service: consents and app-instance ids by app id, and its store. */
class u5 {
    @JvmField val M = k_2()
    @JvmField val consents = HashMap<String, h_2>()
    @JvmField val appInstanceIds = HashMap<String, String>()
    @JvmField var started = false
    private val logs = Logs()

    /** Starts the service before its store is read. */
    fun c() { started = true }

    fun K(appId: String) = consents[appId] ?: h_2(emptySet())
    fun I(request: b6_2) = AppInfo(appInstanceIds[request.e])
    fun b() = logs

    companion object {
        @JvmStatic fun H(store: k_2?) {
            checkNotNull(store) { "Component not created" }
        }
    }
}

/** The service front: its worker [e]. */
class a4_2(@JvmField val e: u5)
