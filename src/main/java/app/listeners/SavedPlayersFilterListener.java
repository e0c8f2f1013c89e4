package app.listeners;

import android.view.View;

import analytics.AnalyticsTracker;

import com.miladex.footballteammanager.activities.SavedPlayersActivity;
import com.miladex.footballteammanager.model.Manager;

/**
 * Click handler for the saved-players screen header and close control; the mode fixed at
 * construction picks the action, and any mode above 7 sorts by the eighth column.
 */
public final class SavedPlayersFilterListener implements View.OnClickListener {
    public final int mode; public final SavedPlayersActivity activity;
    public SavedPlayersFilterListener(SavedPlayersActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Each sort case keeps one rule: clicking the column already sorted flips the direction,
        // clicking a new column starts ascending, and exactly one sortBy flag ends up true.
        switch (mode) {
            // Mode 0 closes the screen instead of sorting; closeRequested is set before finish()
            // so the activity can tell a requested close from other ways of finishing.
            case 0:
                AnalyticsTracker.getInstance().logEvent(v.getContext(), 1);
                activity.closeRequested = true;
                activity.finish();
                break;
            case 1:
                // The direction check must read the old flag before the flags are reset below, or
                // every click would look like a repeat and only toggle.
                if (activity.sortByFirstColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                // All seven other flags are cleared so the row builder, which tests them in a
                // fixed order, never sees two columns selected at once.
                activity.sortByFirstColumn = true; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySixthColumn = false; activity.sortBySeventhColumn = false;
                activity.sortByEighthColumn = false;
                // The list is redrawn from the team's saved players each time, so the new sort
                // flags take effect at once.
                activity.showPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 2:
                if (activity.sortBySecondColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySecondColumn = true; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySixthColumn = false; activity.sortBySeventhColumn = false;
                activity.sortByEighthColumn = false;
                activity.showPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 3:
                if (activity.sortByThirdColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = true; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySixthColumn = false; activity.sortBySeventhColumn = false;
                activity.sortByEighthColumn = false;
                activity.showPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 4:
                if (activity.sortByFourthColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = true; activity.sortByFifthColumn = false; activity.sortBySixthColumn = false; activity.sortBySeventhColumn = false;
                activity.sortByEighthColumn = false;
                activity.showPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 5:
                if (activity.sortByFifthColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = true; activity.sortBySixthColumn = false; activity.sortBySeventhColumn = false;
                activity.sortByEighthColumn = false;
                activity.showPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 6:
                if (activity.sortBySixthColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySixthColumn = true; activity.sortBySeventhColumn = false;
                activity.sortByEighthColumn = false;
                activity.showPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 7:
                if (activity.sortBySeventhColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySixthColumn = false; activity.sortBySeventhColumn = true;
                activity.sortByEighthColumn = false;
                activity.showPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            // Any mode outside 0 to 7 falls here and sorts by the eighth column rather than being
            // ignored.
            default:
                if (activity.sortByEighthColumn)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByFirstColumn = false; activity.sortBySecondColumn = false; activity.sortByThirdColumn = false; activity.sortByFourthColumn = false; activity.sortByFifthColumn = false; activity.sortBySixthColumn = false; activity.sortBySeventhColumn = false;
                activity.sortByEighthColumn = true;
                activity.showPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
        }
    }
}
