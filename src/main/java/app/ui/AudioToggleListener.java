package app.ui;

import android.media.MediaPlayer;
import android.widget.CompoundButton;

import androidx.fragment.app.n_2;

import audio.AdManager;
import audio.AnalyticsTracker;
import prefs.PreferenceStore;

/**
 * Switch handler for the audio settings: mode 0 is sound effects, any other value is music. Each
 * change is saved to preferences and applied at once.
 */
public final class AudioToggleListener implements CompoundButton.OnCheckedChangeListener {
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
                n_2 host = this.host;
                if (checkedChange) {
                    PreferenceStore.getInstance().saveBoolean(host.o(), "soundeffects", true);
                    AnalyticsTracker.getInstance().soundEffectsEnabled = true;
                    return;
                }
                PreferenceStore.getInstance().saveBoolean(host.o(), "soundeffects", false);
                AnalyticsTracker.getInstance().soundEffectsEnabled = false;
                return;
            default:
                host = this.host;
                if (checkedChange) {
                    PreferenceStore.getInstance().saveBoolean(host.o(), "music", true);
                    AdManager.getInstance().musicEnabled = true;
                    // Paused music resumes where it stopped. Otherwise playback starts with -1
                    // passed as the track.
                    if (AdManager.getInstance().paused) {
                        AdManager.getInstance().resumeMusic(host.o());
                        return;
                    }
                    AdManager.getInstance().playMusic(host.o(), -1);
                    return;
                }
                PreferenceStore.getInstance().saveBoolean(host.o(), "music", false);
                AdManager.getInstance().musicEnabled = false;
                AdManager adManager = AdManager.getInstance();
                MediaPlayer mediaPlayer = (MediaPlayer) adManager.mediaPlayer;
                // The player is rewound only when one exists and is flagged paused. In any other
                // state it is left untouched.
                if (mediaPlayer != null && adManager.paused) {
                    mediaPlayer.pause();
                    ((MediaPlayer) adManager.mediaPlayer).seekTo(0);
                    return;
                }
                return;
        }
    }
}
