/*
 * Writes the end-of-season news for the manager's country only. It reads the final standings of
 * leagues 0 and 1 and adds one champion item to each league. It adds three promotion items to the
 * second league and three relegation items to the first. The relegation news list doubles as the
 * marker that the work is already done.
 */
package season;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.activities.ManagerActivity;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.ArrayList;

/**
 * End of the league season in the manager's country: the news of both leagues get their champion,
 * the three teams promoted from the second league and the three relegated from the first. The
 * moves themselves happen when the next season starts (Country.relegateAndPromoteTeams).
 */
public final class LeagueEndHelper {

    /**
     * Runs each time the hub opens at the end of the season; the news are added only the first
     * time, and startNewSeason clears them.
     */
    public static void onEndOfSeason(ManagerActivity activity) {
        // Only the country of the manager's team is handled. Other countries get no news here.
        Country country = Manager.getInstance().getTeam().getLeague().getCountry();
        League firstLeague = country.getLeague(0);
        League secondLeague = country.getLeague(1);

        // A non-empty relegation list means the news were already written this season. Without
        // this check, every later call would add duplicates.
        if (!firstLeague.getRelegateNews().isEmpty()) {
            return;
        }

        // Index 0 is used as the champion and the last three indexes as the relegated teams. Each
        // league therefore needs at least three teams, or get throws IndexOutOfBoundsException.
        ArrayList<Team> firstLeagueTeams = firstLeague.getTeamsOrdered();
        ArrayList<Team> secondLeagueTeams = secondLeague.getTeamsOrdered();

        firstLeague.addChampionNew(activity.getString(R.string.text_league_champion_news, firstLeagueTeams.get(0).getName(), firstLeague.getName(activity)));
        secondLeague.addChampionNew(activity.getString(R.string.text_league_champion_news, secondLeagueTeams.get(0).getName(), secondLeague.getName(activity)));

        // Example: with 20 teams in the first league, indexes 17, 18 and 19 are relegated, while
        // indexes 0, 1 and 2 of the second league are promoted. The second-league champion is also
        // the first promoted team.
        for (int i = 0; i < 3; i++) {
            secondLeague.addPromoteNew(activity.getString(R.string.text_promoted_news, secondLeagueTeams.get(i).getName(), firstLeague.getName(activity)));
            firstLeague.addRelegateNew(activity.getString(R.string.text_relegated_news, firstLeagueTeams.get(firstLeagueTeams.size() - 3 + i).getName(), secondLeague.getName(activity)));
        }
    }
}
