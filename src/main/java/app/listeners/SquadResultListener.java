/*
 * Refreshes the squad list whenever a fragment posts a result this listener is registered for.
 * Kind 0 also calls playSound with 7 after the refresh, and any other kind only refreshes. The
 * request key and the result bundle are never read.
 */
package app.listeners;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.SquadActivity;

public final class SquadResultListener implements FragmentResultListener {

    private final int kind;
    private final SquadActivity activity;

    public SquadResultListener(SquadActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        switch (kind) {
            case 0:
                activity.refreshPlayers();
                AnalyticsTracker.getInstance().playSound(activity, 7);
                break;
            default:
                activity.refreshPlayers();
                break;
        }
    }
}
