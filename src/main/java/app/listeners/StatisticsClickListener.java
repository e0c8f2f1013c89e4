/*
 * Turns taps on the statistics screen's column headers into StatisticsActivity.setSortColumn calls
 * and also handles its back button. Kinds do not match columns one to one. Kinds 6-12 select
 * columns 0-6, any kind from 13 up selects 7, and 0-4 select 8-12. Kind 5 calls playSound, raises
 * finishing and closes the activity.
 */
package app.listeners;

import android.view.View;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.StatisticsActivity;

public final class StatisticsClickListener implements View.OnClickListener {

    private final int kind;
    private final StatisticsActivity activity;

    public StatisticsClickListener(StatisticsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.setSortColumn(8);
                break;
            case 1:
                activity.setSortColumn(9);
                break;
            case 2:
                activity.setSortColumn(10);
                break;
            case 3:
                activity.setSortColumn(11);
                break;
            case 4:
                activity.setSortColumn(12);
                break;
            case 5:
                // Only the back button calls playSound; header taps are silent.
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.finishing = true;
                activity.finish();
                break;
            case 6:
                activity.setSortColumn(0);
                break;
            case 7:
                activity.setSortColumn(1);
                break;
            case 8:
                activity.setSortColumn(2);
                break;
            case 9:
                activity.setSortColumn(3);
                break;
            case 10:
                activity.setSortColumn(4);
                break;
            case 11:
                activity.setSortColumn(5);
                break;
            case 12:
                activity.setSortColumn(6);
                break;
            default:
                activity.setSortColumn(7);
                break;
        }
    }
}
