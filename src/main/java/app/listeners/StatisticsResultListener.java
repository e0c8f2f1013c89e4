/*
 * Re-sorts the statistics list whenever a fragment posts a result this listener is registered for.
 * Kind 0 also calls playSound with 7 afterwards, and other kinds only sort. The request key and
 * the result bundle are not read.
 */
package app.listeners;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.StatisticsActivity;

public final class StatisticsResultListener implements FragmentResultListener {

    private final int kind;
    private final StatisticsActivity activity;

    public StatisticsResultListener(StatisticsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        switch (kind) {
            case 0:
                activity.sortPlayers();
                AnalyticsTracker.getInstance().playSound(activity, 7);
                break;
            default:
                activity.sortPlayers();
                break;
        }
    }
}
