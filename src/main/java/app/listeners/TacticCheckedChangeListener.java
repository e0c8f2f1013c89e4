/*
 * Applies marking or clearance choices from four TacticActivity radio buttons to the Manager's
 * team, with the action code choosing which button this listener serves. A change counts only when
 * the button turns on while it is being pressed. The uncheck event of the sibling button and
 * setChecked calls made in code therefore leave the team untouched.
 */
package app.listeners;

import android.widget.CompoundButton;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.TacticActivity;
import com.miladex.footballteammanager.model.Manager;

/**
 * Change listener for the TacticActivity marking and clearance radio buttons.
 * Only reacts to changes the user made by pressing the button.
 */
public final class TacticCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final TacticActivity activity;

    public TacticCheckedChangeListener(TacticActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (action) {
            case 0:
                // The pressed state is read from the named field, not from the button passed in,
                // so action 0 must be attached to markingRadio0, and likewise for the other codes.
                if (isChecked && activity.markingRadio0.isPressed()) {
                    AnalyticsTracker.getInstance().playSound(activity, 1);
                    Manager.getInstance().getTeam().setMarking(0);
                }
                break;
            case 1:
                if (isChecked && activity.markingRadio1.isPressed()) {
                    AnalyticsTracker.getInstance().playSound(activity, 1);
                    Manager.getInstance().getTeam().setMarking(1);
                }
                break;
            case 2:
                if (isChecked && activity.clearanceRadio0.isPressed()) {
                    AnalyticsTracker.getInstance().playSound(activity, 1);
                    // Clearance codes 2 and 3 map to values 0 and 1, the same way marking codes 0
                    // and 1 do.
                    Manager.getInstance().getTeam().setClearance(0);
                }
                break;
            default:
                if (isChecked && activity.clearanceRadio1.isPressed()) {
                    AnalyticsTracker.getInstance().playSound(activity, 1);
                    Manager.getInstance().getTeam().setClearance(1);
                }
                break;
        }
    }
}
