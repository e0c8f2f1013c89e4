/*
 * Builds two alert texts for the hub from the current Manager singleton, filling format strings
 * with the team name, the objective and the season's results. Both methods turn the stored
 * zero-based league objective into a one-based place, so it compares directly with a table
 * position.
 */
package texts;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Team;

/**
 * Texts of the hub's welcome and end-of-season alerts, built from the current game.
 */
public final class MessageTexts {

    /**
     * Welcomes the manager to the team with the board's league objective for the season. The
     * objective must already be stored (Manager.setInitialObjectiveInLeague).
     */
    public static String getWelcomeMessage(Context context) {
        Team team = Manager.getInstance().getTeam();
        // A stored objective of 3 is shown as 4th place.
        int objectivePosition = Manager.getInstance().getInitialObjectiveInLeague() + 1;
        return context.getString(R.string.string_welcome_message, team.getName(), team.getObjectiveString(context), objectivePosition);
    }

    /**
     * Sums up the season: the final league position against the objective, the titles won this
     * season and the manager level that follows.
     */
    public static String getSeasonEndMessage(Context context) {
        Manager manager = Manager.getInstance();
        // The stored objective is zero-based, the position one-based, as in Manager.updateManagerLevel.
        int objectivePosition = manager.getInitialObjectiveInLeague() + 1;
        // Index 0 in the ordered table is first place, so adding 1 gives the place as shown to the
        // player.
        int position = manager.getTeam().getLeague().getTeamsOrdered().indexOf(manager.getTeam()) + 1;
        // Only titles from the manager's current year are counted.
        int titles = manager.getManagerHistory().getNumberOfTitlesWon(manager.getYear());
        // Lower places are better, so matching the objective counts as success: with objective 4,
        // finishing 4th or 2nd picks the achieved text and 5th picks the failed one.
        if (position <= objectivePosition) {
            return context.getString(R.string.string_season_end_objective_achieved, position, objectivePosition, titles, manager.getManagerLevel());
        }
        return context.getString(R.string.string_season_end_objective_failed, position, objectivePosition, titles, manager.getManagerLevel());
    }
}
