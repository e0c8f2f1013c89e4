/*
 * Plays the game's short sound effects through one shared SoundPool, held by a singleton that is
 * created on first use. init reads the on/off switch and the volume from PreferenceStore every
 * time it is called, but it builds the pool and loads the ten effects only once. onAppStarted and
 * playSound both call init while the pool is still null, so whichever runs first does the loading.
 * The loaded sound ids sit in an array indexed by effect number, and playSound looks up that slot
 * and plays it at the stored volume on both channels.
 */
package services;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.miladex.footballteammanager.R;

import storage.PreferenceStore;

/**
 * The game's sound-effects player. Effects are chosen by number: 1 click, 2 success, 3 error,
 * 4 fired, 5 trophy, 6 dialog opened, 7 withdrawn or removed, 8 lineup swap, 9 eliminated or final
 * lost, 10 information. They play at the saved volume while sound effects are switched on.
 */
public final class AnalyticsTracker {

    /**
     * Built by the first getInstance call and kept after that; TestApplication sets it back to
     * null so each test gets a fresh player.
     */
    public static AnalyticsTracker instance;

    /** The "soundeffects" preference; nothing plays while it is false */
    public boolean soundEffectsEnabled = true;

    /** The "volume" preference (0 to 100) scaled to 0.0-1.0 */
    public float volume = 1f;

    /**
     * Null until the first init; every entry point checks this to decide whether loading is still
     * needed.
     */
    private SoundPool soundPool;

    /** Loaded sounds, indexed by effect number */
    private int[] sounds;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Reads the sound settings and, the first time, loads the effects from res/raw.
     */
    public void init(Context context) {
        soundEffectsEnabled = PreferenceStore.getInstance().getBoolean(context, "soundeffects", true);
        // The preferences field is read directly, which only works because getBoolean on the line
        // above has already run PreferenceStore.init; a stored 40 becomes 0.4f, and dividing by
        // 100f keeps the fraction instead of truncating it to 0.
        volume = PreferenceStore.getInstance().preferences.getInt("volume", 100) / 100f;

        if (soundPool == null) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(4)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
            // Slot 0 holds 0 and is never loaded, so effect numbers 1 to 10 index the array
            // directly.
            int[] effects = {0, R.raw.sfx_click, R.raw.sfx_success, R.raw.sfx_error, R.raw.sfx_fired,
                    R.raw.sfx_trophy, R.raw.sfx_dialog, R.raw.sfx_removed, R.raw.sfx_swap,
                    R.raw.sfx_eliminated, R.raw.sfx_information};
            sounds = new int[effects.length];
            // Starting at 1 leaves sounds[0] at 0 as well.
            for (int i = 1; i < effects.length; i++) {
                // Loads through the application context, so the pool keeps no reference to the
                // screen that called init.
                sounds[i] = soundPool.load(context.getApplicationContext(), effects[i], 1);
            }
        }
    }

    /**
     * The process has come to the foreground: loads the effects if no screen has done it yet.
     */
    public void onAppStarted(Context context) {
        if (soundPool == null) {
            init(context);
        }
    }

    /**
     * Plays effect {@code id}; the effects are loaded on first use if no screen has loaded them.
     */
    public void playSound(Context context, int id) {
        // On the first call the pool is built here, and the settings are read here too; later
        // changes to the preferences take effect only when init runs again.
        if (soundPool == null) {
            init(context);
        }
        if (soundEffectsEnabled) {
            // id must lie between 0 and 10; 0 plays sound id 0, and anything outside that range
            // throws ArrayIndexOutOfBoundsException. The sound plays at priority 1, with no loop
            // (0) and at normal rate (1f).
            soundPool.play(sounds[id], volume, volume, 1, 0, 1f);
        }
    }
}
