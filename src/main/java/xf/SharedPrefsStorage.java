package xf;

import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

/**
 * The signed-in user's settings: who is signed in and which backend host the app talks to.
 */
public class SharedPrefsStorage {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_HOST = "host";
    private static final String KEY_WEB_SOCKET_URL = "web_socket_url";

    private final SharedPreferences preferences;

    public SharedPrefsStorage(Context context) {
        preferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    /**
     * The signed-in user's id, or "" before the first sign-in.
     */
    public String getUserId() {
        return preferences.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        preferences.edit().putString(KEY_USER_ID, userId).apply();
    }

    /**
     * The backend's base URL, such as "http://127.0.0.1:8080/".
     */
    public String getHost() {
        return preferences.getString(KEY_HOST, "");
    }

    public void setHost(String host) {
        preferences.edit().putString(KEY_HOST, host).apply();
    }

    /**
     * The id that the user's comments and likes are sent under: the signed-in user's.
     */
    public String getSenderId() {
        return getUserId();
    }

    /**
     * Whether liking is on: unless a setting turns it off.
     */
    public boolean isLikeEnabled() {
        return preferences.getBoolean("like_enabled", true);
    }

    /**
     * The backend's websocket URL, such as "ws://127.0.0.1:8081/ws", or null for none.
     */
    public String getWebSocketUrl() {
        return preferences.getString(KEY_WEB_SOCKET_URL, null);
    }

    public void setWebSocketUrl(String url) {
        preferences.edit().putString(KEY_WEB_SOCKET_URL, url).apply();
    }

    /**
     * Whether the user lets the app record the time spent on items and the screens viewed; off
     * until they turn it on.
     */
    public boolean isTrackingEnabled() {
        return preferences.getBoolean("tracking_enabled", false);
    }

    public void setTrackingEnabled(boolean enabled) {
        preferences.edit().putBoolean("tracking_enabled", enabled).apply();
    }

    /**
     * The signed-in user's session token, or "" when no user is signed in.
     */
    public String getSessionToken() {
        return preferences.getString("session_token", "");
    }

    public void setSessionToken(String token) {
        preferences.edit().putString("session_token", token).apply();
    }

    /**
     * The base URL of the backend host named [name]: the setting "host:" + name where one is
     * stored (runs and tests point it at this machine), else https://name/.
     */
    public String hostNamed(String name) {
        return preferences.getString("host:" + name, "https://" + name + "/");
    }

    /**
     * The rule a new password must match as a whole (a regular expression); none before the
     * backend's settings are fetched.
     */
    public String getPasswordPattern() {
        return preferences.getString("key_password_pattern", "");
    }

    public void setPasswordPattern(String pattern) {
        preferences.edit().putString("key_password_pattern", pattern).apply();
    }

    /**
     * The same settings, read and written as rx-preferences.
     */
    public RxSharedPreferences getRxPreferences() {
        return RxSharedPreferences.create(preferences);
    }
}
