/*
 * Plays whole seasons through GameFixture and MatchTest's helpers, then follows the screens the
 * end of a season leads to: the last match, SeasonResultsActivity, the trophy ceremony in
 * ManagerActivity, and either the next season or, in the second test,
 * SelectPromanagerOfferActivity. Each screen is reached by clicking, then starting the intent the
 * previous screen fired through waitForStartedActivity, since Robolectric records started
 * activities instead of launching them. The Manager and PreferenceStore singletons carry the game
 * from screen to screen, and setUp drops the store so it binds to each test's new application.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.miladex.footballteammanager.GameFixture;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Calendar;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.ResultDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.PreferenceStore;

/** The end of a season: the last match, the season's results, the trophy ceremony and the next season. */
@RunWith(RobolectricTestRunner.class)
public class SeasonEndTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The store keeps the preferences it first opened; each test has an app of its own
        PreferenceStore.instance = null;
    }

    @Test
    public void lastRoundLeadsToTheSeasonResultsTheCeremonyAndTheNextSeason() throws InterruptedException {
        Team team = GameFixture.newGame(context, Country.SPAIN, 0);
        Calendar calendar = Manager.getInstance().getCalendar();
        while (calendar.getCurrentCalendarIndex() < calendar.getRounds().size() - 1) GameFixture.playRound(context);
        // The team goes into the last round far ahead, so it is the champion
        team.points += 1000;

        // Kicks the last round off from the hub; the two continue presses and the final click step
        // through the match until it starts the results screen.
        MatchActivity match = MatchTest.kickOffFromTheHub();
        MatchTest.pressContinue(match);
        MatchTest.pressContinue(match);
        match.continueButton.performClick();
        SeasonResultsActivity results = start(SeasonResultsActivity.class, waitForStartedActivity(match));
        // The 1000 extra points put the team on top of the table, so it is named champion.
        assertEquals(team.getName(), ((TextView) results.findViewById(R.id.champion_team)).getText().toString());
        League first = team.getLeague();
        // The bottom team of the ordered table is shown as the third relegated team.
        assertEquals(first.getTeamsOrdered().get(first.getTeamsOrdered().size() - 1).getName(), ((TextView) results.findViewById(R.id.relegated_third_team)).getText().toString());

        results.findViewById(R.id.accept_button).performClick();
        ManagerActivity hub = start(ManagerActivity.class, waitForStartedActivity(results));
        // The hub opens on the trophies-ceremony round, and its queued alerts are closed in order,
        // the champion's first and then the ceremony's.
        assertEquals(hub.getString(R.string.string_league_trophies_ceremony), ((TextView) hub.findViewById(R.id.activity_manager_round_title)).getText().toString());
        NewGameTest.closeAlertsUntil(hub, hub.getString(R.string.string_champion));
        NewGameTest.closeAlertsUntil(hub, hub.getString(R.string.string_league_trophies_ceremony));
        // What is left under the hub's tag after those alerts is the ceremony's
        // ResultDialogFragment.
        ResultDialogFragment ceremony = (ResultDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager");
        Manager manager = Manager.getInstance();
        // Titles won in 2026 include at least the league just won.
        int titles = manager.getManagerHistory().getNumberOfTitlesWon(2026);
        assertTrue(titles >= 1);
        // The expected text is built from the same format string: position 1, the league objective
        // plus one, the title count and the manager level.
        assertEquals(hub.getString(R.string.string_season_end_objective_achieved, 1, manager.getInitialObjectiveInLeague() + 1, titles, manager.getManagerLevel()), ceremony.text);
        // The news of the end of the league, and the title's achievement
        assertTrue(first.getChampionNews().contains(hub.getString(R.string.text_league_champion_news, team.getName(), first.getName(hub))));
        // Three teams go down from the first division, each with its own news.
        assertEquals(3, first.getRelegateNews().size());
        assertTrue(PreferenceStore.getInstance().getBoolean(hub, "achievement_win_first_division_title", false));

        // Continue: the next season, from its pre-season, in the same hub
        hub.findViewById(R.id.activity_manager_touch_team).performClick();
        // The team touch area fires a new intent and finishes the hub, so the next season runs in
        // a fresh ManagerActivity.
        Intent next = waitForStartedActivity(hub);
        assertTrue(hub.isFinishing());
        hub = start(ManagerActivity.class, next);
        assertEquals(2027, Manager.getInstance().getYear());
        assertEquals("2027", ((TextView) hub.findViewById(R.id.activity_manager_year)).getText().toString());
        assertEquals(0, calendar.getCurrentRound().getRoundType());
        // The calendar and league objects captured last season are the same ones now, so their
        // state shows the rollover cleared the champion news.
        assertTrue(first.getChampionNews().isEmpty());
        // and it plays on to its first league round
        GameFixture.skipPreseason(context);
        hub = start(ManagerActivity.class);
        // Closing alerts until the welcome message shows the first league round of 2027 opens
        // normally.
        NewGameTest.closeAlertsUntil(hub, hub.getString(R.string.string_welcome_message_title));
    }

    @Test
    public void proManagerSeasonEndGoesToTheOffersWithTheManagerLevel() throws InterruptedException {
        GameFixture.newGame(context, Country.ITALY, 1);
        while (!Manager.getInstance().isEndOfSeason()) GameFixture.playRound(context);
        ManagerActivity hub = start(ManagerActivity.class);

        // The same touch area that led to the next season in the test above here fires an intent
        // to the offers screen, carrying the manager level and selected manager 1, and the year
        // has already moved on to 2027.
        hub.findViewById(R.id.activity_manager_touch_team).performClick();
        Intent offers = waitForStartedActivity(hub);
        assertEquals(Manager.getInstance().getManagerLevel(), offers.getIntExtra("parameter_manager_level", -1));
        assertEquals(1, offers.getIntExtra("parameter_selected_manager", -1));
        assertEquals(2027, Manager.getInstance().getYear());
        SelectPromanagerOfferActivity offerScreen = start(SelectPromanagerOfferActivity.class, offers);
        assertTrue(offerScreen.table.getChildCount() > 1);
    }
}
