/*
 * A lazily created singleton holds one MediaPlayer together with the resource id of its track.
 * playMusic either resumes that player or releases it and creates a new one. pause and resume act
 * on that same instance. init and onAppStarted load the enabled flag once, and applyVolume reads
 * the volume preference each time a new player is created.
 */
package services;

import android.content.Context;
import android.media.MediaPlayer;

import storage.PreferenceStore;

/**
 * The game's background-music player: one looping track at a time from res/raw, the nine tracks
 * of the settings spinner. Screens pause it when they are hidden and resume it when they return.
 */
public final class AdManager {

    public static AdManager instance;

    /** The "music" preference; screens only pause and resume the music while it is true */
    public boolean enabled;

    /** True once a track has been started on the player, which then can be paused and resumed */
    public boolean trackStarted;

    /**
     * Null until the first successful playMusic. It becomes null again if MediaPlayer.create fails
     * for a new track.
     */
    public MediaPlayer mediaPlayer;

    /** The raw resource of the current track, the spinner's first one until another is chosen */
    private int track = 2131755013;

    /**
     * Set by init, so onAppStarted reads the preference only if no screen has called init first.
     */
    private boolean initialized;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context) {
        enabled = PreferenceStore.getInstance().getBoolean(context, "music", true);
        initialized = true;
    }

    /**
     * The process has come to the foreground: reads the setting if no screen has done it yet.
     */
    public void onAppStarted(Context context) {
        if (!initialized) {
            init(context);
        }
    }

    /**
     * Plays track {@code rawResId}, or the current track for -1. The current track goes on from
     * where it stands; another one replaces it from the start.
     */
    public void playMusic(Context context, int rawResId) {
        // -1 stands for "the current track", which is how resume reuses this method.
        if (rawResId == -1) {
            rawResId = track;
        }
        // The same track with a live player is resumed from its current position rather than
        // restarted. If the earlier create failed, mediaPlayer is null, so a call with the same id
        // tries to create the player again.
        if (mediaPlayer != null && rawResId == track) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            return;
        }
        if (mediaPlayer != null) {
            // The old player is released before it is replaced, so only one player holds audio
            // resources. If the new create then fails, no player is left at all.
            mediaPlayer.release();
        }
        // track is updated before create, so a failed create still records the requested id.
        track = rawResId;
        // create gives null when the resource can't be played
        mediaPlayer = MediaPlayer.create(context.getApplicationContext(), rawResId);
        trackStarted = mediaPlayer != null;
        if (trackStarted) {
            mediaPlayer.setLooping(true);
            // The volume is applied before start, so a new track never starts at the default
            // volume.
            applyVolume(context);
            mediaPlayer.start();
        }
    }

    public void pause() {
        // The isPlaying check makes pausing an idle or stopped player a no-op.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume(Context context) {
        playMusic(context, -1);
    }

    /**
     * Applies the saved volume (the "volume" preference, 0 to 100) to the player.
     */
    public void applyVolume(Context context) {
        if (mediaPlayer != null) {
            PreferenceStore.getInstance().init(context);
            // Dividing by 100f maps the 0–100 preference to MediaPlayer's 0.0–1.0 range. For
            // example, 40 gives 0.4 on both channels, and a missing preference gives full volume.
            float volume = PreferenceStore.getInstance().preferences.getInt("volume", 100) / 100f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
