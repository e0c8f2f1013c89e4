/*
 * Handles taps on the squad screen, with kind picking a column header or a button. All sort
 * headers share one rule: exactly one of nine sortBy flags on SquadActivity ends up set. Tapping
 * the active column flips ascending, a new column starts ascending, and refreshPlayers redraws the
 * list with the new flags. The other kinds leave for the in/out screen, for scouting (gated by
 * scout level) or back. Each raises backPressed first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.activities.InOutActivity;
import com.miladex.footballteammanager.activities.ScoutActivity;
import com.miladex.footballteammanager.activities.SquadActivity;
import com.miladex.footballteammanager.model.Manager;

public final class SquadClickListener implements View.OnClickListener {

    /**
     * 0 salary, 1 age, 2 level, 3 in/out screen, 4 scouting, 5 back, 6 number, 7 name, 8
     * transferable, 9 position, 10 contract years, any other value sorts by value.
     */
    private final int kind;
    private final SquadActivity activity;

    public SquadClickListener(SquadActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Example: if the list is sorted by salary ascending, a second tap gives
                // descending. If it is sorted by age, a tap here gives salary ascending.
                if (activity.sortBySalary) {
                    activity.ascending = !activity.ascending;
                } else {
                    activity.ascending = true;
                }
                // Every sort case assigns all nine flags. A new flag must be cleared in every
                // case, or two columns end up active at once.
                activity.sortByNumber = false;
                activity.sortByName = false;
                activity.sortByTransferable = false;
                activity.sortByPosition = false;
                activity.sortByContractYears = false;
                activity.sortByValue = false;
                activity.sortBySalary = true;
                activity.sortByAge = false;
                activity.sortByLevel = false;
                // Redraws from the flags just set, so it must come after them.
                activity.refreshPlayers();
                break;
            case 1:
                // Age column: flips the direction if it is already active, otherwise starts
                // ascending.
                if (activity.sortByAge) {
                    activity.ascending = !activity.ascending;
                } else {
                    activity.ascending = true;
                }
                activity.sortByNumber = false;
                activity.sortByName = false;
                activity.sortByTransferable = false;
                activity.sortByPosition = false;
                activity.sortByContractYears = false;
                activity.sortByValue = false;
                activity.sortBySalary = false;
                activity.sortByAge = true;
                activity.sortByLevel = false;
                activity.refreshPlayers();
                break;
            case 2:
                // Level column, with the same toggle rule.
                if (activity.sortByLevel) {
                    activity.ascending = !activity.ascending;
                } else {
                    activity.ascending = true;
                }
                activity.sortByNumber = false;
                activity.sortByName = false;
                activity.sortByTransferable = false;
                activity.sortByPosition = false;
                activity.sortByContractYears = false;
                activity.sortByValue = false;
                activity.sortBySalary = false;
                activity.sortByAge = false;
                activity.sortByLevel = true;
                activity.refreshPlayers();
                break;
            case 3:
                // Only the navigation kinds call playSound; sort taps are silent.
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.backPressed = true;
                Intent inOut = new Intent(activity, InOutActivity.class);
                // SINGLE_TOP with CLEAR_TOP brings an existing instance forward and clears what
                // sits above it.
                inOut.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(inOut);
                break;
            case 4:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // Scouting opens only when the team's scout level is above 0. At 0 a warning
                // dialog is shown on this activity instead.
                if (Manager.getInstance().getTeam().getScoutLevel() > 0) {
                    activity.backPressed = true;
                    Intent scout = new Intent(activity, ScoutActivity.class);
                    scout.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(scout);
                } else {
                    String title = activity.getString(R.string.label_scouting);
                    String message = activity.getString(R.string.warning_scouting_center);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    ResultDialogFragment dialogFragment = ResultDialogFragment.newInstance(-1, title, message, -1, 3);
                    dialogFragment.show(fm, "activity_squad");
                }
                break;
            case 5:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // backPressed is raised before finishing, as on every exit this listener makes.
                activity.backPressed = true;
                activity.finish();
                break;
            case 6:
                // Shirt number column, with the same toggle rule.
                if (activity.sortByNumber) {
                    activity.ascending = !activity.ascending;
                } else {
                    activity.ascending = true;
                }
                activity.sortByNumber = true;
                activity.sortByName = false;
                activity.sortByTransferable = false;
                activity.sortByPosition = false;
                activity.sortByContractYears = false;
                activity.sortByValue = false;
                activity.sortBySalary = false;
                activity.sortByAge = false;
                activity.sortByLevel = false;
                activity.refreshPlayers();
                break;
            case 7:
                // Name column, with the same toggle rule.
                if (activity.sortByName) {
                    activity.ascending = !activity.ascending;
                } else {
                    activity.ascending = true;
                }
                activity.sortByNumber = false;
                activity.sortByName = true;
                activity.sortByTransferable = false;
                activity.sortByPosition = false;
                activity.sortByContractYears = false;
                activity.sortByValue = false;
                activity.sortBySalary = false;
                activity.sortByAge = false;
                activity.sortByLevel = false;
                activity.refreshPlayers();
                break;
            case 8:
                // Transferable column, with the same toggle rule.
                if (activity.sortByTransferable) {
                    activity.ascending = !activity.ascending;
                } else {
                    activity.ascending = true;
                }
                activity.sortByNumber = false;
                activity.sortByName = false;
                activity.sortByTransferable = true;
                activity.sortByPosition = false;
                activity.sortByContractYears = false;
                activity.sortByValue = false;
                activity.sortBySalary = false;
                activity.sortByAge = false;
                activity.sortByLevel = false;
                activity.refreshPlayers();
                break;
            case 9:
                // Position column, with the same toggle rule.
                if (activity.sortByPosition) {
                    activity.ascending = !activity.ascending;
                } else {
                    activity.ascending = true;
                }
                activity.sortByNumber = false;
                activity.sortByName = false;
                activity.sortByTransferable = false;
                activity.sortByPosition = true;
                activity.sortByContractYears = false;
                activity.sortByValue = false;
                activity.sortBySalary = false;
                activity.sortByAge = false;
                activity.sortByLevel = false;
                activity.refreshPlayers();
                break;
            case 10:
                // Contract years column, with the same toggle rule.
                if (activity.sortByContractYears) {
                    activity.ascending = !activity.ascending;
                } else {
                    activity.ascending = true;
                }
                activity.sortByNumber = false;
                activity.sortByName = false;
                activity.sortByTransferable = false;
                activity.sortByPosition = false;
                activity.sortByContractYears = true;
                activity.sortByValue = false;
                activity.sortBySalary = false;
                activity.sortByAge = false;
                activity.sortByLevel = false;
                activity.refreshPlayers();
                break;
            default:
                // Catch-all for kinds 11 and up: the value column, with the same toggle rule.
                if (activity.sortByValue) {
                    activity.ascending = !activity.ascending;
                } else {
                    activity.ascending = true;
                }
                activity.sortByNumber = false;
                activity.sortByName = false;
                activity.sortByTransferable = false;
                activity.sortByPosition = false;
                activity.sortByContractYears = false;
                activity.sortByValue = true;
                activity.sortBySalary = false;
                activity.sortByAge = false;
                activity.sortByLevel = false;
                activity.refreshPlayers();
                break;
        }
    }
}
