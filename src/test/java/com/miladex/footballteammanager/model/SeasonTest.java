/*
 * Builds a full generated world and checks its shape, then plays one Spanish career season through
 * Manager, one GameFixture round at a time, until the manager reports the end of the season.
 * Before each test a new Manager replaces the shared one, so no year, calendar or team carries
 * over. newWorld is static and package-visible so that ModelRulesTest can build the same world.
 * The season test copies both final tables before advanceSeason, because promotion and relegation
 * move teams between leagues.
 */
package com.miladex.footballteammanager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.miladex.footballteammanager.GameFixture;
import com.miladex.footballteammanager.model.competitions.Cup;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

/** A new world, and whole seasons played through Manager and Calendar as the match screen does. */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Manager.getInstance().setInstance(new Manager());
    }

    static Data newWorld(Context context) {
        Data data = new Data();
        data.generateData(context);
        return data;
    }

    @Test
    public void newWorldHasNineCountriesWithTwoLeaguesOfNamedTeamsAndPlayers() {
        Data data = newWorld(context);

        assertEquals(9, data.getCountries().size());
        // The set must end with nine entries, which shows that no two countries share a type.
        HashSet<Integer> types = new HashSet<>();
        for (Country country : data.getCountries()) {
            types.add(country.getType());
            assertEquals(2, country.getLeagues().size());
            for (League league : country.getLeagues()) {
                assertTrue(league.getParticipants().size() >= 3);
                for (Team team : league.getParticipants()) {
                    assertFalse(team.getName().isEmpty());
                    assertSame(league, team.getLeague());
                    assertTrue(team.getAllPlayers().size() >= 11);
                    for (Player player : team.getAllPlayers())
                        assertTrue(player.getName(), player.getName().matches("\\S.* \\S.*"));
                }
            }
        }
        assertEquals(9, types.size());
        assertFalse(data.getFreePlayers().isEmpty());
    }

    @Test
    public void wholeSeasonPlayedRoundByRoundEndsWithChampionsPromotionAndANewSeason() {
        Data data = newWorld(context);
        Manager manager = Manager.getInstance();
        manager.setData(data);
        Country spain = data.getCountry(Country.SPAIN);
        League first = spain.getLeague(0);
        League second = spain.getLeague(1);
        Team team = first.getParticipants().get(0);
        manager.initManager(context, 0, 0, 1, team, 2026, true, true);

        int rounds = 0;
        // The do-while plays at least one round before it asks, and it stops after the round that
        // makes isEndOfSeason true.
        do {
            GameFixture.playRound(context);
            rounds++;
        } while (!manager.isEndOfSeason());
        // The season takes more steps than this league has rounds, so the calendar holds steps
        // other than its matchdays.
        assertTrue(rounds > first.getRounds().size());

        // League tables: every round played, the champion on top with the most points
        for (League league : spain.getLeagues()) {
            assertTrue(league.isLastRoundCompleted());
            ArrayList<Team> table = league.getTeamsOrderedByPoints(false);
            // get(1) needs at least two teams, and the world test checks that each league has
            // three or more.
            assertTrue(table.get(0).points >= table.get(1).points);
            assertSame(table.get(0), league.getTeamsOrdered().get(0));
        }
        // The cups are played to their final
        Cup cup = spain.getCup();
        assertTrue(cup.isLastRoundCompleted());
        // A non-null qualified team in the first match of the last round means the final was
        // decided.
        assertNotNull(cup.getRounds().get(cup.getRounds().size() - 1).getMatches().get(0).getQualifiedTeam());
        assertTrue(spain.getChampionsCup().isLastRoundCompleted());

        // The tables are copied before advanceSeason, which moves teams and so changes the live
        // tables.
        ArrayList<Team> firstTable = new ArrayList<>(first.getTeamsOrdered());
        ArrayList<Team> secondTable = new ArrayList<>(second.getTeamsOrdered());
        manager.advanceSeason(context);

        // The bottom three go down and the top three come up
        for (int i = 1; i <= 3; i++) {
            Team relegated = firstTable.get(firstTable.size() - i);
            assertSame(second, relegated.getLeague());
            assertTrue(second.getParticipants().contains(relegated));
            Team promoted = secondTable.get(i - 1);
            assertSame(first, promoted.getLeague());
            assertTrue(first.getParticipants().contains(promoted));
        }
        // The next season starts over from its pre-season
        assertEquals(2027, manager.getYear());
        // The index is 0 after advancing and 1 after one round, which shows each round moves the
        // calendar on by one step.
        assertEquals(0, manager.getCalendar().getCurrentCalendarIndex());
        assertFalse(manager.isEndOfSeason());
        GameFixture.playRound(context);
        assertEquals(1, manager.getCalendar().getCurrentCalendarIndex());
    }
}
