/*
 * Routes clicks on the main menu by the index fixed at construction: opening the manager selection
 * screen, showing one of four dialogs, or closing the activity. Each branch first plays sound 1
 * through AnalyticsTracker. Each dialog branch then logs a select-content event of type "dialog"
 * through GameHelper with a FirebaseAnalytics instance. The settings and online-records dialogs
 * are stored in MainActivity fields before being shown, while the help and credits dialogs are not
 * kept.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;
import app.ui.HtmlInfoDialogFragment;
import app.ui.InfoDialogFragment;
import app.ui.ManagerSelectFragment;
import app.ui.SettingsFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miladex.footballteammanager.activities.MainActivity;
import com.miladex.footballteammanager.activities.SelectManagerActivity;
import com.miladex.footballteammanager.helpers.GameHelper;

import androidx.appcompat.app.AppCompatActivity;

public final class MainClickListener implements View.OnClickListener
{
    public final int index;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 4 pick a menu action; any other value, negative included, falls to the
        // default branch and finishes the activity.
        switch (this.index) {
            case 0: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                MainActivity mainActivity = this.activity;
                // The flag is set before startActivity, so it is already true for anything the
                // activity runs while the new screen opens.
                mainActivity.leavingScreen = true;
                Intent intent = new Intent(mainActivity, SelectManagerActivity.class);
                // An existing
                // instance is brought forward and the activities above it are cleared, rather than
                // a duplicate being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mainActivity.startActivity(intent);
                return;
            }
            case 1: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                MainActivity mainActivity2 = this.activity;
                FragmentManager fragmentManager = mainActivity2.getSupportFragmentManager();
                // The fragment is assigned to resultHandler before show(), so the activity holds
                // it as soon as it is added; each later click replaces the reference with a new
                // instance.
                mainActivity2.resultHandler = new SettingsFragment();
                mainActivity2.resultHandler.show(fragmentManager, "activity_main");
                GameHelper.logSelectContent(FirebaseAnalytics.getInstance(this.activity), "dialog", "configuration");
                return;
            }
            case 2: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                AppCompatActivity activityBase = this.activity;
                FragmentManager fragmentManager2 = activityBase.getSupportFragmentManager();
                // A new dialog instance is created on every click, and every dialog here is shown
                // under the same tag "activity_main".
                new HtmlInfoDialogFragment().show(fragmentManager2, "activity_main");
                GameHelper.logSelectContent(FirebaseAnalytics.getInstance(activityBase), "dialog", "help");
                return;
            }
            case 3: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                AppCompatActivity activityBase2 = this.activity;
                FragmentManager fragmentManager3 = activityBase2.getSupportFragmentManager();
                new InfoDialogFragment().show(fragmentManager3, "activity_main");
                GameHelper.logSelectContent(FirebaseAnalytics.getInstance(activityBase2), "dialog", "credits");
                return;
            }
            case 4: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                MainActivity mainActivity3 = this.activity;
                FragmentManager fragmentManager4 = mainActivity3.getSupportFragmentManager();
                // Same pattern as the settings branch: the fragment is kept in
                // fragmentResultDelegate before being shown, and each click overwrites it.
                mainActivity3.fragmentResultDelegate = new ManagerSelectFragment();
                mainActivity3.fragmentResultDelegate.show(fragmentManager4, "activity_main");
                GameHelper.logSelectContent(FirebaseAnalytics.getInstance(this.activity), "dialog", "online_records");
                return;
            }
            default: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // finish() closes only this activity; the sound is requested just before it.
                this.activity.finish();
            }
        }
    }
}
