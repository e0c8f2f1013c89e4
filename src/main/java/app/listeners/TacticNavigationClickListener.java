/*
 * Leaves the tactic screen, either for the lineup screen or back to the previous one, and raises
 * the activity's leavingActivity flag before either exit.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.LineupActivity;
import com.miladex.footballteammanager.activities.TacticActivity;

/**
 * Click listener for the TacticActivity navigation buttons: open the lineup screen or go back.
 */
public final class TacticNavigationClickListener implements View.OnClickListener {
    public final int action;
    public final TacticActivity activity;

    public TacticNavigationClickListener(TacticActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                TacticActivity activity = this.activity;
                activity.leavingActivity = true;
                Intent intent = new Intent(activity, LineupActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a LineupActivity already in the stack and
                // delivers this intent to it instead of creating a new one, closing the screens
                // above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The match flag and the yellow-card list travel only when the tactic screen was
                // opened from the match; unlike the back branch, this one does not call finish().
                if (activity.comingFromMatchScreen) {
                    intent.putExtra("comingFromMatchScreen", true);
                    intent.putStringArrayListExtra("playersWithYellowCard", activity.playersWithYellowCard);
                }
                activity.startActivity(intent);
                break;
            }
            default: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                TacticActivity activity = this.activity;
                activity.leavingActivity = true;
                activity.finish();
                break;
            }
        }
    }
}
