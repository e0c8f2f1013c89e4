package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miladex.footballteammanager.activities.MainActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import java.io.File;

import services.AdManager;
import services.AnalyticsTracker;
import storage.PreferenceStore;
import tasks.DelayedRunnable;

/**
 * Base activity that restores the manager after a process restart before screens use it.
 */
public abstract class SafeManagerActivity extends androidx.appcompat.app.AppCompatActivity {
    public boolean initialized,
            restoringBackup;

    /**
     * Clears manager state, starts the main menu, then kills the process with System.exit so no
     * half-loaded state survives.
     */
    public final void returnToMainMenu(Context context) {
        Log.d("XXX_SafeManagerActivity", "returning to main menu");
        Manager.getInstance().cleanManager();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        System.exit(0);
    }

    /**
     * Crash handling: If manager wasn't loaded, there's some problem and we need to load it from backup.
     * Check it, if it wasn't loaded and backup not exists, return to main menu screen.
     */
    public final void ensureManagerLoaded() {
        // Set first so onResume does not run this check again after onCreate.
        initialized = true;

        if (!Manager.getInstance().managerLoaded()) {
            // Manager not loaded, so this is probably a manager restoring from app crash
            Log.d("XXX_SafeManagerActivity", "manager not loaded, trying to find manager_backup...");

            // If manager not loaded, we need to initialize key services:
            PreferenceStore.getInstance().init(this);
            AnalyticsTracker.getInstance().init(this);
            AdManager.getInstance().init(this);

            if (new File(getFilesDir(), "manager_backup").exists()) {
                Log.d("XXX_SafeManagerActivity", "manager_backup EXISTS, so restoring backup");

                restoringBackup = true;
                // Restoring runs on a background thread through DelayedRunnable action 13;
                // restoringBackup tells callers it is still under way.
                new Thread(
                        new DelayedRunnable(
                                13,
                                this
                        )
                ).start();
            } else {
                Log.d("XXX_SafeManagerActivity", "manager_backup NOT EXISTS in SafeManagerAppCompatActivity, probable crash happening");

                // Needed to log (no manager backup, manager not loaded -> return to main menu)
                GameHelper.getInstance().logSelectContent(
                        FirebaseAnalytics.getInstance(
                                this
                        ),
                        "exception",
                        "no backup, manager not loaded, returning to main menu"
                );

                returnToMainMenu(this);
            }
        } else {
            Log.d("XXX_SafeManagerActivity", "Manager loaded, so, cancelling backup restoring");
            // Manager loaded, so, if backup file exists, deleting (because we don't need it)
            // A loaded manager makes the backup stale, so it is deleted; a later restart then goes
            // back to the main menu instead of restoring old data.
            if (new File(getFilesDir(), "manager_backup").exists()) {
                Log.d("XXX_SafeManagerActivity", "backup file exists, so deleting backup");
                new File(getFilesDir(), "manager_backup").delete();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureManagerLoaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers resumes where onCreate did not run this check.
        if (!initialized) {
            ensureManagerLoaded();
        }
    }
}
