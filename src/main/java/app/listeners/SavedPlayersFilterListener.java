/*
 * Handles clicks on the saved-players screen's controls, each instance fixed to one mode. Mode 0
 * plays a sound, marks backPressed and finishes the activity. Modes 1 to 7 and every other value
 * select a sort column: tapping the column that is already active flips sortAscending, while
 * tapping a new one resets it to ascending. Each sort branch then makes its own flag the only one
 * of eight that is true and reloads the team's saved players from the Manager singleton. For
 * example, two taps on the name header give ascending, then descending; a tap on age after that
 * gives ascending by age.
 */
package app.listeners;

import android.view.View;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.SavedPlayersActivity;
import com.miladex.footballteammanager.model.Manager;

public final class SavedPlayersFilterListener implements View.OnClickListener {
    public final int mode; public final SavedPlayersActivity activity;
    public SavedPlayersFilterListener(SavedPlayersActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // backPressed is set before finish so the activity can tell this exit apart from
                // other ways of closing.
                activity.backPressed = true;
                activity.finish();
                break;
            case 1:
                // The flag is read before it is overwritten below; testing it after the
                // assignments would flip the direction on every first tap.
                if (activity.sortByNameFlag)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                // All eight flags are written so exactly one is true afterward; a new sort flag
                // would have to be cleared in every branch here.
                activity.sortByNameFlag = true; activity.sortByPositionFlag = false; activity.sortByDefault = false; activity.sortByRatingFlag = false; activity.sortByAgeFlag = false; activity.sortByValueFlag = false; activity.sortByMoneyFlag = false;
                activity.sortByLevelFlag = false;
                // Flags and direction are set before this call because it receives only the player
                // list; the sort choice stays in the activity's fields.
                activity.loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 2:
                if (activity.sortByPositionFlag)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByNameFlag = false; activity.sortByPositionFlag = true; activity.sortByDefault = false; activity.sortByRatingFlag = false; activity.sortByAgeFlag = false; activity.sortByValueFlag = false; activity.sortByMoneyFlag = false;
                activity.sortByLevelFlag = false;
                activity.loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 3:
                // sortByDefault is handled like any other column, so tapping it twice also
                // reverses its direction.
                if (activity.sortByDefault)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByNameFlag = false; activity.sortByPositionFlag = false; activity.sortByDefault = true; activity.sortByRatingFlag = false; activity.sortByAgeFlag = false; activity.sortByValueFlag = false; activity.sortByMoneyFlag = false;
                activity.sortByLevelFlag = false;
                activity.loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 4:
                if (activity.sortByRatingFlag)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByNameFlag = false; activity.sortByPositionFlag = false; activity.sortByDefault = false; activity.sortByRatingFlag = true; activity.sortByAgeFlag = false; activity.sortByValueFlag = false; activity.sortByMoneyFlag = false;
                activity.sortByLevelFlag = false;
                activity.loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 5:
                if (activity.sortByAgeFlag)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByNameFlag = false; activity.sortByPositionFlag = false; activity.sortByDefault = false; activity.sortByRatingFlag = false; activity.sortByAgeFlag = true; activity.sortByValueFlag = false; activity.sortByMoneyFlag = false;
                activity.sortByLevelFlag = false;
                activity.loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 6:
                if (activity.sortByValueFlag)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByNameFlag = false; activity.sortByPositionFlag = false; activity.sortByDefault = false; activity.sortByRatingFlag = false; activity.sortByAgeFlag = false; activity.sortByValueFlag = true; activity.sortByMoneyFlag = false;
                activity.sortByLevelFlag = false;
                activity.loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            case 7:
                if (activity.sortByMoneyFlag)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByNameFlag = false; activity.sortByPositionFlag = false; activity.sortByDefault = false; activity.sortByRatingFlag = false; activity.sortByAgeFlag = false; activity.sortByValueFlag = false; activity.sortByMoneyFlag = true;
                activity.sortByLevelFlag = false;
                activity.loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
            // Any mode outside 0 to 7 selects sorting by level, so a mode of 8 or -1 lands here.
            default:
                if (activity.sortByLevelFlag)
                    activity.sortAscending = !activity.sortAscending;
                else activity.sortAscending = true;
                activity.sortByNameFlag = false; activity.sortByPositionFlag = false; activity.sortByDefault = false; activity.sortByRatingFlag = false; activity.sortByAgeFlag = false; activity.sortByValueFlag = false; activity.sortByMoneyFlag = false;
                activity.sortByLevelFlag = true;
                activity.loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());
                break;
        }
    }
}
