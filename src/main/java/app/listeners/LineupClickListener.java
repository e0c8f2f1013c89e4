/*
 * Routes the lineup screen's buttons by action: two actions open the statistics or tactic screen,
 * one closes the screen, and any other value undoes the manager's substitutions for the current
 * match break. Each of the three navigation paths sets leavingScreen on the activity before
 * leaving.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.LineupActivity;
import com.miladex.footballteammanager.activities.StatisticsActivity;
import com.miladex.footballteammanager.activities.TacticActivity;

public final class LineupClickListener implements View.OnClickListener {
    /**
     * 0 opens statistics, 1 opens tactics, 2 finishes the activity, and any other value undoes
     * substitutions.
     */
    public final int action;
    public final LineupActivity activity;

    public LineupClickListener(LineupActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LineupActivity activity;
        switch (this.action) {
            case 0:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.activity.leavingScreen = true;
                Intent statisticsIntent = new Intent(this.activity, StatisticsActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an instance already in the back stack:
                // activities above it are removed and the intent goes to that instance instead of
                // a new one being created.
                statisticsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.activity.startActivity(statisticsIntent);
                return;
            case 1:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.activity.leavingScreen = true;
                Intent tacticIntent = new Intent(this.activity, TacticActivity.class);
                tacticIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.activity.startActivity(tacticIntent);
                return;
            case 2:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.activity.leavingScreen = true;
                this.activity.finish();
                return;
            default:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 7);
                Object[] formatArgs = new Object[1];
                activity = this.activity;
                // The undo runs first, so the remaining count read just below reflects the
                // restored substitutions.
                activity.currentMatch.undoManagerMatchBreakSubstitutions();
                TextView substitutionsText = this.activity.substitutionsText;
                formatArgs[0] = this.activity.currentMatch.getRemainingManagerSubstitutions();
                substitutionsText.setText(this.activity.getString(2131821068, formatArgs));
                // The selection is cleared before the tables are rebuilt from the reverted lineup.
                this.activity.clearSelection();
                this.activity.refreshPlayerTables();
        }
    }
}
