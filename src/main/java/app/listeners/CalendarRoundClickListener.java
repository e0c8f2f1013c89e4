/*
 * Steps the calendar screen back and forth through the activity's rounds list, or leaves the
 * screen, depending on the action code set at construction. Both stepping branches clamp
 * currentRoundIndex first. They then refresh the round name, competition name and match list from
 * that same round, so the three views stay in step.
 */
package app.listeners;

import android.view.View;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.CalendarActivity;

/**
 * Click listener for the CalendarActivity buttons: leave the screen, previous round, next round.
 */
public final class CalendarRoundClickListener implements View.OnClickListener {
    public final int action;
    public final CalendarActivity activity;

    public CalendarRoundClickListener(CalendarActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // Raised before finish() so the flag is already set while the activity tears down.
                activity.backPressed = true;
                activity.finish();
                break;
            case 1:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // Backward steps stop at firstRegularRoundIndex, so earlier rounds cannot be
                // reached this way; the second check then caps the result at the last index, and
                // that cap wins if firstRegularRoundIndex lies past the end of the list.
                activity.currentRoundIndex -= 1;
                if (activity.currentRoundIndex < activity.firstRegularRoundIndex) {
                    activity.currentRoundIndex = activity.firstRegularRoundIndex;
                }
                if (activity.currentRoundIndex > activity.rounds.size() - 1) {
                    activity.currentRoundIndex = activity.rounds.size() - 1;
                }

                activity.roundNameView.setText(activity.rounds.get(activity.currentRoundIndex).getName());
                activity.competitionNameView.setText(activity.rounds.get(activity.currentRoundIndex).getCompetitionName());
                activity.populateMatches(activity.rounds.get(activity.currentRoundIndex).getMatches());
                break;
            default:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // Forward steps have only the upper clamp: with 5 rounds, index 4 becomes 5 and is
                // set back to 4. An empty list yields -1, and the get() calls below throw.
                activity.currentRoundIndex += 1;
                if (activity.currentRoundIndex > activity.rounds.size() - 1) {
                    activity.currentRoundIndex = activity.rounds.size() - 1;
                }

                activity.roundNameView.setText(activity.rounds.get(activity.currentRoundIndex).getName());
                activity.competitionNameView.setText(activity.rounds.get(activity.currentRoundIndex).getCompetitionName());
                activity.populateMatches(activity.rounds.get(activity.currentRoundIndex).getMatches());
                break;
        }
    }
}
