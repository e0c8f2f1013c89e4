/*
 * Click handler for the results screen. The action number chooses between closing, stepping back
 * or forward through the activity's rounds list, and switching to first division, second division,
 * cup or champions cup rounds. Each action plays sound 1 first. Stepping reads the Round at
 * currentRoundIndex and redraws the round name, competition name and match rows from it.
 */
package app.listeners;

import android.view.View;

import com.miladex.footballteammanager.activities.ResultsActivity;
import com.miladex.footballteammanager.model.competitions.Round;

import services.AnalyticsTracker;

public final class ResultsClickListener implements View.OnClickListener {
    public final int action;
    public final ResultsActivity activity;

    public ResultsClickListener(ResultsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // CLOSE
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.backPressed = true;
                activity.finish();
                break;

            case 1: // PREVIOUS_ROUND
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // The index is decremented and then clamped at 0, so a press at the first round
                // redraws round 0 again.
                activity.currentRoundIndex--;

                if (activity.currentRoundIndex < 0) {
                    activity.currentRoundIndex = 0;
                }

                activity.roundNameText.setText(((Round) activity.rounds.get(activity.currentRoundIndex)).getName());
                activity.competitionNameText.setText(((Round) activity.rounds.get(activity.currentRoundIndex)).getCompetitionName());
                activity.populateMatchRows(((Round) activity.rounds.get(activity.currentRoundIndex)).getMatches());
                break;

            case 2: // NEXT_ROUND
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // Forward steps stop at currentRoundNumber and are also clamped to the last list
                // index. With 5 rounds and currentRoundNumber 8, the index never passes 4. Once
                // the index equals currentRoundNumber, nothing is redrawn.
                if (activity.currentRoundIndex < activity.currentRoundNumber) {
                    activity.currentRoundIndex++;

                    if (activity.currentRoundIndex > activity.rounds.size() - 1) {
                        activity.currentRoundIndex = activity.rounds.size() - 1;
                    }

                    activity.roundNameText.setText(((Round) activity.rounds.get(activity.currentRoundIndex)).getName());
                    activity.competitionNameText.setText(((Round) activity.rounds.get(activity.currentRoundIndex)).getCompetitionName());
                    activity.populateMatchRows(((Round) activity.rounds.get(activity.currentRoundIndex)).getMatches());
                }
                break;

            case 3:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.showFirstDivisionRounds();
                break;

            case 4:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.showSecondDivisionRounds();
                break;

            case 5:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.showCupRounds();
                break;

            // Any action other than 0 to 5 shows the champions cup rounds.
            default:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.showChampionsCupRounds();
                break;
        }
    }
}
