package onboarding

import com.quaranix.messenger.android.io.network.AuthApi
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import xf.SharedPrefsStorage

/**
 * Signs the user in and keeps the session; its calls go to the backend host that the settings
 * hold at the time of the call, as sign-in may change it.
 */
class AuthRepository(private val storage: SharedPrefsStorage, private val moshi: Moshi) {

    /** The signed-in user's session. */
    val session = Session(storage)

    val api: AuthApi
        get() = Retrofit.Builder().baseUrl(storage.host).client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).build().create(AuthApi::class.java)

    /** The backend's settings; the password pattern among them is kept. */
    fun fetchSettings(): Single<Map<String, String>> = api.settings().doOnSuccess { settings ->
        settings["passwordPattern"]?.let { storage.passwordPattern = it }
    }

    /** Signs [user] in with [password] and stores the session. */
    suspend fun login(user: String, password: String) {
        val reply = api.login(mapOf("username" to user, "password" to password))
        storage.userId = reply.getValue("userId")
        storage.sessionToken = reply.getValue("token")
    }

    class Session(private val storage: SharedPrefsStorage) {
        fun bearerToken() = "Bearer ${storage.sessionToken}"
    }
}
