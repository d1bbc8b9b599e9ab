/*
 * Reads feature switches from the app-private "features" preferences. Every getter defaults to
 * true, so a feature is on until its key is stored as false. Settings reads the same preferences
 * and reports attachments inverted, as disabled.
 */
package pc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which optional features are switched on. Each one is on unless its setting turns it off.
 */
public class FeatureManager {
    /**
     * Key names exposed as constants; the other switches use literal keys inside their getters.
     */
    public static final String CHANNEL_MUTE = "feature_channel_mute";
    public static final String CHANNEL_PIN = "feature_channel_pin";
    public static final String ATTACHMENTS = "feature_attachments";
    public static final String REACTIONS = "feature_reactions";

    private final SharedPreferences preferences;

    public FeatureManager(Context context) {
        preferences = context.getSharedPreferences("features", Context.MODE_PRIVATE);
    }

    public boolean isChannelMuteEnabled() {
        return preferences.getBoolean(CHANNEL_MUTE, true);
    }

    public boolean isChannelPinEnabled() {
        return preferences.getBoolean(CHANNEL_PIN, true);
    }

    public boolean isCommentsEnabled() {
        return preferences.getBoolean("feature_comments", true);
    }

    public boolean isBookmarksEnabled() {
        return preferences.getBoolean("feature_bookmarks", true);
    }

    public boolean isTranslationEnabled() {
        return preferences.getBoolean("feature_translation", true);
    }

    public boolean isTimelineEnabled() {
        return preferences.getBoolean("feature_timeline", true);
    }

    public boolean isReactionsEnabled() {
        return preferences.getBoolean(REACTIONS, true);
    }

    /**
     * Each call makes a new Settings that reads the preferences at the time of each check.
     */
    public Settings getSettings() {
        return new Settings();
    }

    /**
     * The settings that the chat box follows.
     */
    public class Settings {
        /**
         * Returns false when the key is absent, because the attachments switch defaults to on.
         */
        public boolean attachmentsDisabled() {
            return !preferences.getBoolean(ATTACHMENTS, true);
        }
    }
}
