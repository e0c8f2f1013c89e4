/*
 * Handles clicks on the scout screen's controls, each instance fixed to one mode. Mode 1 plays a
 * sound, marks backPressed and finishes the activity. Every other mode selects a sort column: 0
 * level, 2 name, 3 position, 4 contract, 5 value, 6 salary, 7 training and any other value age.
 * Tapping the active column flips ascending, tapping a new one resets it to true; the branch then
 * leaves its own flag as the only one of eight set and calls loadYouthPlayers. Unlike the
 * saved-players listener, mode 0 here sorts by level rather than going back, and sort taps play no
 * sound.
 */
package app.listeners;

import android.view.View;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.ScoutActivity;

public final class ScoutFilterListener implements View.OnClickListener {
    public final int mode; public final ScoutActivity activity;
    public ScoutFilterListener(ScoutActivity activity, int mode) { this.mode = mode; this.activity = activity; }
    @Override
    public void onClick(View v) {
        switch (mode) {
            // The current flag is tested before the assignments below clear it, so a repeat tap on
            // level flips the direction.
            case 0:
                if (activity.sortByLevelFlag)
                    activity.ascending = !activity.ascending;
                else activity.ascending = true;
                // All eight flags are written in every sort branch, keeping exactly one true.
                activity.sortByNameFlag = false; activity.sortByTrainingFlag = false; activity.sortByPositionFlag = false; activity.sortByContractFlag = false; activity.sortByValueFlag = false; activity.sortBySalaryFlag = false; activity.sortByAgeFlag = false; activity.sortByLevelFlag = true;
                // loadYouthPlayers takes no arguments, so the flags and direction must be set
                // before this call.
                activity.loadYouthPlayers();
                break;
            case 1:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // backPressed is set before finish, the same order as the saved-players back
                // button.
                activity.backPressed = true;
                activity.finish();
                break;
            case 2:
                if (activity.sortByNameFlag)
                    activity.ascending = !activity.ascending;
                else activity.ascending = true;
                activity.sortByNameFlag = true; activity.sortByTrainingFlag = false; activity.sortByPositionFlag = false; activity.sortByContractFlag = false; activity.sortByValueFlag = false; activity.sortBySalaryFlag = false; activity.sortByAgeFlag = false; activity.sortByLevelFlag = false;
                activity.loadYouthPlayers();
                break;
            case 3:
                if (activity.sortByPositionFlag)
                    activity.ascending = !activity.ascending;
                else activity.ascending = true;
                activity.sortByNameFlag = false; activity.sortByTrainingFlag = false; activity.sortByPositionFlag = true; activity.sortByContractFlag = false; activity.sortByValueFlag = false; activity.sortBySalaryFlag = false; activity.sortByAgeFlag = false; activity.sortByLevelFlag = false;
                activity.loadYouthPlayers();
                break;
            case 4:
                if (activity.sortByContractFlag)
                    activity.ascending = !activity.ascending;
                else activity.ascending = true;
                activity.sortByNameFlag = false; activity.sortByTrainingFlag = false; activity.sortByPositionFlag = false; activity.sortByContractFlag = true; activity.sortByValueFlag = false; activity.sortBySalaryFlag = false; activity.sortByAgeFlag = false; activity.sortByLevelFlag = false;
                activity.loadYouthPlayers();
                break;
            case 5:
                if (activity.sortByValueFlag)
                    activity.ascending = !activity.ascending;
                else activity.ascending = true;
                activity.sortByNameFlag = false; activity.sortByTrainingFlag = false; activity.sortByPositionFlag = false; activity.sortByContractFlag = false; activity.sortByValueFlag = true; activity.sortBySalaryFlag = false; activity.sortByAgeFlag = false; activity.sortByLevelFlag = false;
                activity.loadYouthPlayers();
                break;
            case 6:
                if (activity.sortBySalaryFlag)
                    activity.ascending = !activity.ascending;
                else activity.ascending = true;
                activity.sortByNameFlag = false; activity.sortByTrainingFlag = false; activity.sortByPositionFlag = false; activity.sortByContractFlag = false; activity.sortByValueFlag = false; activity.sortBySalaryFlag = true; activity.sortByAgeFlag = false; activity.sortByLevelFlag = false;
                activity.loadYouthPlayers();
                break;
            case 7:
                if (activity.sortByTrainingFlag)
                    activity.ascending = !activity.ascending;
                else activity.ascending = true;
                activity.sortByNameFlag = false; activity.sortByTrainingFlag = true; activity.sortByPositionFlag = false; activity.sortByContractFlag = false; activity.sortByValueFlag = false; activity.sortBySalaryFlag = false; activity.sortByAgeFlag = false; activity.sortByLevelFlag = false;
                activity.loadYouthPlayers();
                break;
            // Any mode outside 0 to 7 sorts by age, so a mode of 8 or -1 lands here.
            default:
                if (activity.sortByAgeFlag)
                    activity.ascending = !activity.ascending;
                else activity.ascending = true;
                activity.sortByNameFlag = false; activity.sortByTrainingFlag = false; activity.sortByPositionFlag = false; activity.sortByContractFlag = false; activity.sortByValueFlag = false; activity.sortBySalaryFlag = false; activity.sortByAgeFlag = true; activity.sortByLevelFlag = false;
                activity.loadYouthPlayers();
                break;
        }
    }
}
