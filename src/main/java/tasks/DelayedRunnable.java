/*
 * Packs several deferred actions into one Runnable, choosing the action by an integer code fixed
 * at construction. Each code expects a particular kind of target and casts to it: a screen, a
 * row-builder thread or a dialog fragment. Only the backup-restore branch switches threads itself,
 * posting its view work with runOnUiThread. The other branches act on whatever thread runs them,
 * updating views or playing sounds.
 */
package tasks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.listeners.PlayerRowBuilderThread;
import app.listeners.SafeManagerActivity;
import app.support.AppInfo;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.activities.SeekerActivity;
import com.miladex.footballteammanager.activities.SelectManagerActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import services.AdManager;
import services.AnalyticsTracker;

/**
 * Runs one of the game's deferred actions on {@code target}, chosen by {@code code}; the code
 * decides the type of target, so a mismatch throws ClassCastException.
 */
public final class DelayedRunnable implements Runnable {
    /**
     * Chooses the branch in run; any value other than 13, 14, 15, 16 and 26 falls through to the
     * dialog-opened sound.
     */
    public final int code;
    /**
     * Its type must match the code: SafeManagerActivity for 13, PlayerRowBuilderThread for 14,
     * SelectManagerActivity for 15, a Context for 16, ResultDialogFragment for 26 and a Fragment
     * otherwise.
     */
    public final Object target;

    public DelayedRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (code) {
            case 13: {
                // Runs on a background thread: restores the manager saved when the app last went to
                // the background, then rebuilds the screen, which showed only a loading layout.
                final SafeManagerActivity activity = (SafeManagerActivity) target;
                try {
                    // The backup file's JSON is parsed and installed as the current manager; a
                    // failure in reading, parsing or installing goes to the catch.
                    String json = GameHelper.readFileContents(activity, "manager_backup");
                    Manager manager = GameHelper.createGson().fromJson(json, Manager.class);
                    Manager.getInstance().setInstance(manager);
                } catch (Exception e) {
                    Log.d("XXX_DelayedRunnable", "manager_backup could not be restored", e);
                    // With no usable backup the screen leaves for the main menu, and the return
                    // skips the rebuild below.
                    activity.returnToMainMenu(activity);
                    return;
                }
                // The flag is cleared before recreate, and both run on the UI thread, where
                // activity and view work belong.
                activity.runOnUiThread(() -> {
                    activity.restoringBackup = false;
                    activity.recreate();
                });
                return;
            }
            case 14: {
                // Every seeker row has been posted: the table is shown in full again.
                SeekerActivity activity = (SeekerActivity) ((PlayerRowBuilderThread) target).owner;
                // Hides the spinner and brings the table back to full opacity; searchFinished
                // records that no more rows are coming.
                activity.progressBar.setVisibility(View.GONE);
                activity.resultsTable.setAlpha(1f);
                activity.searchFinished = true;
                return;
            }
            case 15:
                AppInfo.showRateDialog((SelectManagerActivity) target);
                return;
            case 16:
                // The splash screen starts the music while the logo fades in.
                if (AdManager.getInstance().enabled) {
                    AdManager.getInstance().playMusic((Context) target, -1);
                }
                return;
            case 26: {
                ResultDialogFragment dialog = (ResultDialogFragment) target;
                // The effect number comes from the dialog's own sfxId, so the dialog chooses its
                // sound, not this class.
                AnalyticsTracker.getInstance().playSound(dialog.getContext(), dialog.sfxId);
                return;
            }
            default:
                // 21 to 25 and 27 to 29: a dialog has just been shown.
                AnalyticsTracker.getInstance().playSound(((Fragment) target).getContext(), 6);
                return;
        }
    }
}
