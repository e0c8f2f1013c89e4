package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.services.AnalyticsTracker;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.activities.InOutActivity;
import com.miladex.footballteammanager.activities.ScoutActivity;
import com.miladex.footballteammanager.activities.SquadActivity;
import com.miladex.footballteammanager.model.Manager;

/**
 * Each sort header sets exactly one sort flag; repeating the active one flips order, a new one
 * starts with order true.
 */
public final class SquadClickListener implements View.OnClickListener {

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
                // Every sort case must clear all other flags, or refreshPlayers could see two
                // active keys; a new flag must be added to every case.
                if (activity.salarySort) {
                    activity.order = !activity.order;
                } else {
                    activity.order = true;
                }
                activity.numberSort = false;
                activity.nameSort = false;
                activity.transferSort = false;
                activity.positionSort = false;
                activity.contractSort = false;
                activity.valueSort = false;
                activity.salarySort = true;
                activity.ageSort = false;
                activity.levelSort = false;
                activity.refreshPlayers();
                break;
            case 1:
                if (activity.ageSort) {
                    activity.order = !activity.order;
                } else {
                    activity.order = true;
                }
                activity.numberSort = false;
                activity.nameSort = false;
                activity.transferSort = false;
                activity.positionSort = false;
                activity.contractSort = false;
                activity.valueSort = false;
                activity.salarySort = false;
                activity.ageSort = true;
                activity.levelSort = false;
                activity.refreshPlayers();
                break;
            case 2:
                if (activity.levelSort) {
                    activity.order = !activity.order;
                } else {
                    activity.order = true;
                }
                activity.numberSort = false;
                activity.nameSort = false;
                activity.transferSort = false;
                activity.positionSort = false;
                activity.contractSort = false;
                activity.valueSort = false;
                activity.salarySort = false;
                activity.ageSort = false;
                activity.levelSort = true;
                activity.refreshPlayers();
                break;
            case 3:
                AnalyticsTracker.getInstance().track(v.getContext(), 1);
                // backPressed is set before leaving, marking this as an intentional exit from the
                // squad screen.
                activity.backPressed = true;
                Intent inOut = new Intent(activity, InOutActivity.class);
                inOut.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(inOut);
                break;
            case 4:
                AnalyticsTracker.getInstance().track(v.getContext(), 1);
                // Scouting opens only if the team has a scout level above 0, otherwise a warning
                // is shown.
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
                AnalyticsTracker.getInstance().track(v.getContext(), 1);
                // Closing via this button is flagged the same way as other exits.
                activity.backPressed = true;
                activity.finish();
                break;
            case 6:
                if (activity.numberSort) {
                    activity.order = !activity.order;
                } else {
                    activity.order = true;
                }
                activity.numberSort = true;
                activity.nameSort = false;
                activity.transferSort = false;
                activity.positionSort = false;
                activity.contractSort = false;
                activity.valueSort = false;
                activity.salarySort = false;
                activity.ageSort = false;
                activity.levelSort = false;
                activity.refreshPlayers();
                break;
            case 7:
                if (activity.nameSort) {
                    activity.order = !activity.order;
                } else {
                    activity.order = true;
                }
                activity.numberSort = false;
                activity.nameSort = true;
                activity.transferSort = false;
                activity.positionSort = false;
                activity.contractSort = false;
                activity.valueSort = false;
                activity.salarySort = false;
                activity.ageSort = false;
                activity.levelSort = false;
                activity.refreshPlayers();
                break;
            case 8:
                if (activity.transferSort) {
                    activity.order = !activity.order;
                } else {
                    activity.order = true;
                }
                activity.numberSort = false;
                activity.nameSort = false;
                activity.transferSort = true;
                activity.positionSort = false;
                activity.contractSort = false;
                activity.valueSort = false;
                activity.salarySort = false;
                activity.ageSort = false;
                activity.levelSort = false;
                activity.refreshPlayers();
                break;
            case 9:
                if (activity.positionSort) {
                    activity.order = !activity.order;
                } else {
                    activity.order = true;
                }
                activity.numberSort = false;
                activity.nameSort = false;
                activity.transferSort = false;
                activity.positionSort = true;
                activity.contractSort = false;
                activity.valueSort = false;
                activity.salarySort = false;
                activity.ageSort = false;
                activity.levelSort = false;
                activity.refreshPlayers();
                break;
            case 10:
                if (activity.contractSort) {
                    activity.order = !activity.order;
                } else {
                    activity.order = true;
                }
                activity.numberSort = false;
                activity.nameSort = false;
                activity.transferSort = false;
                activity.positionSort = false;
                activity.contractSort = true;
                activity.valueSort = false;
                activity.salarySort = false;
                activity.ageSort = false;
                activity.levelSort = false;
                activity.refreshPlayers();
                break;
            default:
                if (activity.valueSort) {
                    activity.order = !activity.order;
                } else {
                    activity.order = true;
                }
                activity.numberSort = false;
                activity.nameSort = false;
                activity.transferSort = false;
                activity.positionSort = false;
                activity.contractSort = false;
                activity.valueSort = true;
                activity.salarySort = false;
                activity.ageSort = false;
                activity.levelSort = false;
                activity.refreshPlayers();
                break;
        }
    }
}
