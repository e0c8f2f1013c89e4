/*
 * Wraps the app's default SharedPreferences in a lazily created singleton. Every getter and setter
 * first calls init with a context, so callers never open the store themselves. After that, all
 * callers share the same preferences and editor, and each put writes through that one editor and
 * applies the change at once.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The game's preference store: sound and music settings, the saved-game previews, the imported
 * database and the achievement flags. The preferences are opened lazily on first use.
 */
public final class PreferenceStore {

    /** The single instance */
    public static PreferenceStore instance;

    /** The shared preferences, null until init */
    public SharedPreferences preferences;

    /** Their editor, null until init */
    public SharedPreferences.Editor editor;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * Opens the preferences and their editor. Calling it again is harmless.
     */
    public void init(Context context) {
        // The null check makes repeat calls no-ops; only the first context matters, and only for
        // reaching its application context.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // One editor serves every write; each put applies straight away, so edits never build
            // up between calls.
            editor = preferences.edit();
        }
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        init(context);
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(Context context, String key, String defaultValue) {
        init(context);
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        init(context);
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called next already sees the new value.
        editor.apply();
    }

    public void putString(Context context, String key, String value) {
        init(context);
        editor.putString(key, value);
        editor.apply();
    }
}
