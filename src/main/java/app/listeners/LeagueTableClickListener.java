/*
 * Switches the league table screen between the two leagues of the team's country, or closes the
 * screen, according to action. Each league tap stores promotion and relegation spot counts on the
 * activity and then calls fillTables with that league. It also clears the tint of the other button
 * and tints the tapped view.
 */
package app.listeners;

import android.view.View;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.LeagueTableActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

public final class LeagueTableClickListener implements View.OnClickListener {
    /**
     * 0 shows league 0, 1 shows league 1, and any other value closes the screen.
     */
    public final int action;
    public final LeagueTableActivity activity;

    public LeagueTableClickListener(LeagueTableActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LeagueTableActivity activity;
        switch (this.action) {
            case 0:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                GameHelper.getInstance().clearBackgroundTint(this.activity.cupButton);
                GameHelper.getInstance().applyDefaultTint(v);
                activity = this.activity;
                // League 0 uses the country's champions cup participant count as its promotion
                // spots, and it has 3 relegation spots.
                activity.promotionSpots = Manager.getInstance().getTeam().getLeague().getCountry().getChampionsCupParticipants();
                activity.relegationSpots = 3;
                activity.fillTables(Manager.getInstance().getTeam().getLeague().getCountry().getLeague(0));
                return;
            case 1:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                GameHelper.getInstance().clearBackgroundTint(this.activity.leagueButton);
                GameHelper.getInstance().applyDefaultTint(v);
                activity = this.activity;
                // League 1 has 3 promotion spots and no relegation spots.
                activity.promotionSpots = 3;
                activity.relegationSpots = 0;
                activity.fillTables(Manager.getInstance().getTeam().getLeague().getCountry().getLeague(1));
                return;
            default:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity = this.activity;
                activity.exitedByBack = true;
                activity.finish();
        }
    }
}
