/*
 * Click handler for the opponent screen: action 0 opens the tactic screen and closes this one, and
 * any other action only closes it. Both paths play sound 1 and set backPressed before calling
 * finish.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.miladex.footballteammanager.activities.OpponentActivity;
import com.miladex.footballteammanager.activities.TacticActivity;

import services.AnalyticsTracker;

public final class OpponentClickListener implements View.OnClickListener {
    public final int action;
    public final OpponentActivity activity;

    public OpponentClickListener(OpponentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // OPEN_TACTIC
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.backPressed = true;
                Intent intent2 = new Intent(activity, TacticActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing TacticActivity rather than
                // stacking another, and finish then removes this screen.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent2);
                activity.finish();
                break;

            default: // CLOSE
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.backPressed = true;
                activity.finish();
                break;
        }
    }
}
