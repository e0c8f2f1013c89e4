/*
 * Handles the two audio switches of SettingsFragment, and the mode fixed at construction picks
 * which one. Mode 0 stores the "soundeffects" preference and mirrors it into the
 * soundEffectsEnabled flag of the AnalyticsTracker singleton. Any other mode stores "music",
 * mirrors it into the enabled flag of the AdManager singleton, and then starts, resumes or rewinds
 * playback to match. Each branch writes the preference before it changes the singleton, so the
 * stored value and the in-memory flag agree once the callback returns.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import services.AdManager;
import services.AnalyticsTracker;
import storage.PreferenceStore;

public final class AudioToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects the sound-effects switch, and every other value is handled as the music switch.
     */
    public final int mode;
    public final SettingsFragment host;

    public AudioToggleListener(SettingsFragment settingsFragment, int i) {
        this.mode = i;
        this.host = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checkedChange) {
        switch (mode) {
            case 0:
                Fragment host = this.host;
                if (checkedChange) {
                    // The host's context is passed to every store and playback call, so the switch
                    // is expected to fire only while the fragment is attached.
                    PreferenceStore.getInstance().putBoolean(host.getContext(), "soundeffects", true);
                    AnalyticsTracker.getInstance().soundEffectsEnabled = true;
                    return;
                }
                PreferenceStore.getInstance().putBoolean(host.getContext(), "soundeffects", false);
                AnalyticsTracker.getInstance().soundEffectsEnabled = false;
                return;
            default:
                host = this.host;
                if (checkedChange) {
                    PreferenceStore.getInstance().putBoolean(host.getContext(), "music", true);
                    AdManager.getInstance().enabled = true;
                    // A started track resumes where it stopped. Otherwise playback starts with -1
                    // passed as the track.
                    if (AdManager.getInstance().trackStarted) {
                        AdManager.getInstance().resume(host.getContext());
                        return;
                    }
                    AdManager.getInstance().playMusic(host.getContext(), -1);
                    return;
                }
                // Turning music off clears AdManager.enabled, so SpinnerSelectionListener stops
                // starting tracks until music is switched back on.
                PreferenceStore.getInstance().putBoolean(host.getContext(), "music", false);
                AdManager.getInstance().enabled = false;
                AdManager adManager = AdManager.getInstance();
                MediaPlayer mediaPlayer = adManager.mediaPlayer;
                // The player is rewound only when one exists and has a started track. In any other
                // state it is left untouched.
                if (mediaPlayer != null && adManager.trackStarted) {
                    mediaPlayer.pause();
                    // After the pause and the seek to 0, the player sits at the start of its track
                    // and trackStarted stays true. Switching back on therefore takes the resume
                    // branch rather than calling playMusic.
                    adManager.mediaPlayer.seekTo(0);
                    return;
                }
                return;
        }
    }
}
