/*
 * Walks the LiteData tree from countries to leagues, teams and players, building model objects
 * top-down so that each child receives its parent. A country or team that breaks a rule throws at
 * once. Because the exception escapes before Data is returned, a partly built world never reaches
 * the caller. Free players and legends are converted after all countries are built, with no team.
 */
package converters;

import android.content.Context;

import com.miladex.footballteammanager.litemodel.LiteCountry;
import com.miladex.footballteammanager.litemodel.LiteData;
import com.miladex.footballteammanager.litemodel.LiteLeague;
import com.miladex.footballteammanager.litemodel.LitePlayer;
import com.miladex.footballteammanager.litemodel.LiteTeam;
import com.miladex.footballteammanager.model.Data;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.ArrayList;

/**
 * Builds a game world from the LiteData form that the settings screen exports and imports; the
 * inverse of the export in HandlerCallback. Data the game can't play with throws, and so does
 * data with missing parts.
 */
public final class LiteDataConverter {

    /**
     * Leagues are linked to their country and teams to their league through constructors. Players
     * are linked to their team through convertPlayer.
     */
    public static Data convert(Context context, LiteData liteData) {
        Data data = new Data();
        for (LiteCountry liteCountry : liteData.getCountries()) {
            // Every screen reads a country's first and second league by index.
            if (liteCountry.getLeagues().size() != 2) {
                throw new IllegalArgumentException("Country " + liteCountry.getName() + " has " + liteCountry.getLeagues().size() + " leagues, not 2");
            }
            // The country is created before its leagues, because each League constructor needs the
            // country.
            Country country = new Country(context, liteCountry.getType());
            for (LiteLeague liteLeague : liteCountry.getLeagues()) {
                League league = new League(context, liteLeague.getType(), country);
                ArrayList<Team> teams = new ArrayList<>();
                for (LiteTeam liteTeam : liteLeague.getParticipants()) {
                    Team team = new Team(liteTeam.getName(), league);
                    team.setCash(liteTeam.getCash());
                    team.setTactic(liteTeam.getTactic());
                    team.getStadium().setStats(liteTeam.getStadiumCapacity(), liteTeam.getStadiumParking(), liteTeam.getStadiumShops(), liteTeam.getStadiumWCs());
                    // The three lists are copied in their stored order, so lineup, reserve and
                    // other players keep their places.
                    for (LitePlayer litePlayer : liteTeam.getLineupPlayers()) {
                        team.addLineupPlayer(convertPlayer(litePlayer, team));
                    }
                    for (LitePlayer litePlayer : liteTeam.getReservePlayers()) {
                        team.addReservePlayer(convertPlayer(litePlayer, team));
                    }
                    for (LitePlayer litePlayer : liteTeam.getOtherPlayers()) {
                        team.addOtherPlayer(convertPlayer(litePlayer, team));
                    }
                    // Matches are played by a lineup of eleven.
                    if (team.getLineupPlayers().size() != 11) {
                        throw new IllegalArgumentException("Team " + team.getName() + " has " + team.getLineupPlayers().size() + " lineup players, not 11");
                    }
                    teams.add(team);
                }
                // Participants are set only after every team in the league has passed its checks.
                league.setParticipants(teams);
                country.addLeague(league);
            }
            data.addCountry(country);
        }
        // This check is reached only when liteData has no countries at all, because a bad country
        // would already have thrown in the loop.
        if (data.getCountries().isEmpty()) {
            throw new IllegalArgumentException("No countries");
        }
        for (LitePlayer litePlayer : liteData.getFreePlayers()) {
            data.addFreePlayer(convertPlayer(litePlayer, null));
        }
        for (LitePlayer litePlayer : liteData.getLegends()) {
            data.addLegend(convertPlayer(litePlayer, null));
        }
        return data;
    }

    /**
     * Every field the export writes is set back, so nothing of the player is generated anew.
     */
    public static Player convertPlayer(LitePlayer litePlayer, Team team) {
        // The name, base level and position go to the constructor, and every other field is set
        // afterwards. team may be null, as it is for free players and legends.
        Player player = new Player(litePlayer.getName(), litePlayer.getBaseLevel(), litePlayer.getPosition());
        player.setTeam(team);
        player.setNumber(litePlayer.getNumber());
        player.setAge(litePlayer.getAge());
        player.setSalary(litePlayer.getSalary());
        player.setValue(litePlayer.getValue());
        player.setContractYears(litePlayer.getContractYears());
        player.setStats(litePlayer.getStatGoalkeeper(), litePlayer.getStatDefense(), litePlayer.getStatPass(), litePlayer.getStatFinishing(), litePlayer.getStatShot(), litePlayer.getStatDribble());
        player.setImageComposition(litePlayer.getShirtType(), litePlayer.getSkinType(), litePlayer.getMouthAndNoseType(), litePlayer.getEyesType(), litePlayer.getHairType());
        return player;
    }
}
