/*
 * Routes SeekBar events either to the team's tactic settings or to the saved volume setting,
 * chosen by the mode fixed at construction. In tactic modes every progress change is written to
 * the manager's team at once and echoed as a percentage in a label on the TacticActivity held in
 * target. Touch start and stop do nothing in those modes. In the volume mode progress changes are
 * ignored. The value is stored only when the user lets go, then handed to the tracker and the ad
 * manager.
 */
package app.listeners;

import android.content.Context;
import android.widget.SeekBar;

import services.AdManager;
import services.AnalyticsTracker;
import storage.PreferenceStore;
import app.ui.SettingsFragment;

import com.miladex.footballteammanager.activities.TacticActivity;
import com.miladex.footballteammanager.model.Manager;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    // Modes 0-3 drive the tactic sliders, any other mode the volume setting
    private final int mode;
    /**
     * Cast to TacticActivity in modes 0-3 and to SettingsFragment otherwise, so the caller must
     * pass the matching type or the first event throws ClassCastException.
     */
    private final Object target;

    public SeekBarListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar's own progress, which equals the progress argument here. Example: progress
        // 35 in mode 2 stores pressure 35 and shows "35%".
        switch (mode) {
            case 0:
                Manager.getInstance().getTeam().setCounterattack(seekBar.getProgress());
                ((TacticActivity) target).counterattackText.setText((seekBar.getProgress() + "%"));
                break;
            case 1:
                Manager.getInstance().getTeam().setAggressiveness(seekBar.getProgress());
                ((TacticActivity) target).aggressivenessText.setText((seekBar.getProgress() + "%"));
                break;
            case 2:
                Manager.getInstance().getTeam().setPressure(seekBar.getProgress());
                ((TacticActivity) target).pressureText.setText((seekBar.getProgress() + "%"));
                break;
            case 3:
                Manager.getInstance().getTeam().setPossession(seekBar.getProgress());
                ((TacticActivity) target).possessionText.setText((seekBar.getProgress() + "%"));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
            default:
                // Volume is saved here once per drag, not on every progress change.
                PreferenceStore store = PreferenceStore.getInstance();
                SettingsFragment fragment = (SettingsFragment) target;
                Context context = fragment.getContext();
                int progress = seekBar.getProgress();
                // The store may not be set up yet, so it is initialised with the fragment's
                // context before first use; the same guard repeats before the read below.
                if (store.editor == null) {
                    store.init(context);
                }
                store.editor.putInt("volume", progress);
                store.editor.apply();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                Context trackerContext = fragment.getContext();
                PreferenceStore preferenceStore = PreferenceStore.getInstance();
                if (preferenceStore.preferences == null) {
                    preferenceStore.init(trackerContext);
                }
                // Reads back the value just written and divides it by 100, so progress 50 gives
                // 0.5; with no stored key the default 100 gives 1.0.
                tracker.volume = preferenceStore.preferences.getInt("volume", 100) / 100.0F;
                // Runs last, after the stored value and the tracker volume are both updated.
                AdManager.getInstance().applyVolume(fragment.getContext());
                break;
        }
    }
}
