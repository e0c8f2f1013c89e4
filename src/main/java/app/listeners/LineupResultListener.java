/*
 * Reacts to a fragment result on the lineup screen by clearing the row selection and rebuilding
 * the player tables. For action 0 it also calls playSound with code 7. The request key and the
 * result bundle are never read.
 */
package app.listeners;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.LineupActivity;

public final class LineupResultListener implements FragmentResultListener {
    /**
     * Only 0 behaves differently from the other values.
     */
    public final int action;
    public final LineupActivity activity;

    public LineupResultListener(LineupActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        switch (this.action) {
            case 0:
                this.activity.clearSelection();
                this.activity.refreshPlayerTables();
                AnalyticsTracker.getInstance().playSound(this.activity, 7);
                return;
            default:
                this.activity.clearSelection();
                this.activity.refreshPlayerTables();
        }
    }
}
