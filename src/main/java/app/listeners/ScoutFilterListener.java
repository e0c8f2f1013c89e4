package app.listeners;

import android.view.View;

import analytics.AnalyticsTracker;

import com.miladex.footballteammanager.activities.ScoutActivity;

/**
 * Click handler for the scout screen header; modes are shifted against the saved-players listener:
 * mode 0 sorts by the eighth column, mode 1 closes, and modes 2 to 7 map to columns one to six.
 */
public final class ScoutFilterListener implements View.OnClickListener {
    public final int mode; public final ScoutActivity activity;
    public ScoutFilterListener(ScoutActivity activity, int mode) { this.mode = mode; this.activity = activity; }
    @Override
    public void onClick(View v) {
        // Any sorting mode flips the direction when its column is already active, otherwise starts
        // ascending, and leaves exactly one sortBy flag true.
        switch (mode) {
            case 0:
                // The active column must be checked before the flags are reset, or the direction
                // toggle would never tell a repeat click from a new column.
                if (activity.sortByEighthColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySixthColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySeventhColumn = false; activity.sortByEighthColumn = true;
                activity.loadYouthPlayers();
                break;
            case 1:
                // closeRequested is set before finish() so the activity can tell this close from
                // other ways of finishing.
                AnalyticsTracker.getInstance().logEvent(v.getContext(), 1);
                activity.closeRequested = true;
                activity.finish();
                break;
            case 2:
                if (activity.sortByFirstColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = true; activity.sortBySixthColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySeventhColumn = false; activity.sortByEighthColumn = false;
                activity.loadYouthPlayers();
                break;
            case 3:
                if (activity.sortBySecondColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySixthColumn = false; activity.sortBySecondColumn = true; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySeventhColumn = false; activity.sortByEighthColumn = false;
                activity.loadYouthPlayers();
                break;
            case 4:
                if (activity.sortByThirdColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySixthColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = true; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySeventhColumn = false; activity.sortByEighthColumn = false;
                activity.loadYouthPlayers();
                break;
            case 5:
                if (activity.sortByFourthColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySixthColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = true; activity.sortByFifthColumn = false; activity.sortBySeventhColumn = false; activity.sortByEighthColumn = false;
                activity.loadYouthPlayers();
                break;
            case 6:
                if (activity.sortByFifthColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySixthColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = true; activity.sortBySeventhColumn = false; activity.sortByEighthColumn = false;
                activity.loadYouthPlayers();
                break;
            case 7:
                if (activity.sortBySixthColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySixthColumn = true; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySeventhColumn = false; activity.sortByEighthColumn = false;
                activity.loadYouthPlayers();
                break;
            // Every mode above 7 lands here and sorts by the seventh column.
            default:
                if (activity.sortBySeventhColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySixthColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySeventhColumn = true; activity.sortByEighthColumn = false;
                // The youth list is reloaded after the flags change so the new order is shown.
                activity.loadYouthPlayers();
                break;
        }
    }
}
