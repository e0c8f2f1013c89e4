/*
 * Each test sets up a small league, team or save by hand through the model's constructors and
 * public fields, then checks one ordering or save rule, mostly with assertSame so the exact
 * objects are compared. Robolectric supplies the context that League and Country take. The last
 * two tests reset the shared Manager and PreferenceStore first, so they do not see what earlier
 * tests left there.
 */
package com.miladex.footballteammanager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.helpers.PlayerNameGenerator;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

import storage.PreferenceStore;

/** The rules the world and the seasons rest on: table order, top scorers, names, the save format. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the three counts straight onto the team's fields, so a table can be arranged without
     * playing any matches.
     */
    private static Team team(String name, League league, int points, int gf, int ga) {
        Team team = new Team(name, league);
        team.points = points;
        team.gf = gf;
        team.ga = ga;
        return team;
    }

    @Test
    public void leagueTableOrdersByPointsThenGoalDifferenceThenGoalsScored() {
        League league = new League(context, 0, new Country(context, Country.SPAIN));
        // A, B and C tie on 50 points. A's 50-20 margin of 30 beats the 20 of both B and C, B's 61
        // beats C's 60, and D's 40 points put it last despite its 90-10.
        Team third = team("C", league, 50, 60, 40);
        Team second = team("B", league, 50, 61, 41);
        Team first = team("A", league, 50, 50, 20);
        Team last = team("D", league, 40, 90, 10);
        // Added out of order, so insertion order alone cannot pass the test.
        ArrayList<Team> teams = new ArrayList<>();
        teams.add(last);
        teams.add(third);
        teams.add(first);
        teams.add(second);
        league.setParticipants(teams);

        ArrayList<Team> table = league.getTeamsOrderedByPoints(false);
        assertSame(first, table.get(0));
        assertSame(second, table.get(1));
        assertSame(third, table.get(2));
        assertSame(last, table.get(3));
        // The other direction puts the fewest points first
        assertSame(last, league.getTeamsOrderedByPoints(true).get(0));
        // The flag means ascending here too: it puts the fewest points first above, and here it
        // puts A ahead of B, C and D by name.
        assertEquals("A", league.getTeamsOrderedByName(true).get(0).getName());
    }

    @Test
    public void topScorerListStartsWithTheMostLeagueGoals() {
        League league = new League(context, 0, new Country(context, Country.ITALY));
        Team team = new Team("T", league);
        Player few = new Player("Few Goals", 70, 3, team);
        Player most = new Player("Most Goals", 70, 3, team);
        few.goals = 3;
        most.goals = 12;
        // The player with fewer goals goes in first, so only the 12 against 3 can put most on top.
        team.addPlayer(few, false);
        team.addPlayer(most, false);
        ArrayList<Team> teams = new ArrayList<>();
        teams.add(team);
        league.setParticipants(teams);

        assertSame(most, league.getPlayersWithLeagueGoalsOrdered().get(0));
    }

    @Test
    public void accentedNamesSortWithTheirPlainLetters() {
        League league = new League(context, 0, new Country(context, Country.GERMANY));
        Team munich = new Team("Munich", league);
        ArrayList<Team> teams = new ArrayList<>();
        teams.add(munich);
        teams.add(new Team("Mönchengladbach", league));
        league.setParticipants(teams);
        Player thomas = new Player("Thomas", 70, 3, munich);
        munich.addPlayer(thomas, false);
        munich.addPlayer(new Player("Théo", 70, 3, munich), false);

        // By raw character codes, ö and é sort after every plain letter, which would put Munich
        // and Thomas first. These results need ö to count as o and é as e.
        assertEquals("Mönchengladbach", league.getTeamsOrderedByName(true).get(0).getName());
        assertEquals("Théo", munich.getPlayersOrderedByName(true).get(0).getName());
    }

    @Test
    public void namesComeFromEachCountrysOwnTables() {
        HashSet<String> spanish = new HashSet<>();
        HashSet<String> american = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            // Index 1 is the second word, so every generated name needs a space or this line
            // throws.
            spanish.add(PlayerNameGenerator.getInstance().generateName(Country.SPAIN).split(" ")[1]);
            american.add(PlayerNameGenerator.getInstance().generateName(Country.USA).split(" ")[1]);
        }
        // This check must come before retainAll, which shrinks spanish in place to the words both
        // countries share.
        assertTrue(spanish.size() > 10);
        spanish.retainAll(american);
        assertTrue(spanish.isEmpty());
    }

    @Test
    public void saveFormatKeepsSharedReferences() {
        Manager.getInstance().setInstance(new Manager());
        Data data = SeasonTest.newWorld(context);
        Manager.getInstance().setData(data);
        // get(3) needs at least four teams in France's first league.
        Team team = data.getCountry(Country.FRANCE).getLeague(0).getParticipants().get(3);
        Manager.getInstance().initManager(context, 0, 0, 2, team, 2030, true, true);

        String json = GameHelper.createGson().toJson(Manager.getInstance());
        Manager loaded = GameHelper.createGson().fromJson(json, Manager.class);

        assertEquals(team.getName(), loaded.getTeam().getName());
        assertEquals(2030, loaded.getYear());
        // The manager's team is the same object as the one in its league and in the world
        assertTrue(loaded.getTeam().getLeague().getParticipants().contains(loaded.getTeam()));
        assertSame(loaded.getTeam().getLeague(), loaded.getData().getCountry(Country.FRANCE).getLeague(0));
        // Player links must lead back to the loaded team itself, and the team needs at least one
        // player for get(0).
        assertSame(loaded.getTeam(), loaded.getTeam().getAllPlayers().get(0).getTeam());
    }

    @Test
    public void anEmptySlotHasNoPreviewAndAStoredOneIsRead() {
        // Clearing the shared store keeps an earlier test's write from filling slot 5.
        PreferenceStore.instance = null;
        assertNull(GameHelper.loadManagerPreview(context, 5));
        // The preview for slot 5 is read from the JSON string stored under this key.
        PreferenceStore.getInstance().putString(context, "manager_preview_5", "{\"id\":5,\"teamName\":\"Club\",\"titles\":2}");

        ManagerPreview preview = GameHelper.loadManagerPreview(context, 5);
        assertEquals("Club", preview.teamName);
        assertEquals(2, preview.titles);
    }
}
