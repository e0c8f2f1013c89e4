/*
 * Drives MainActivity through Robolectric to reach the records fragment by its settings button,
 * then checks how the two mode cards switch the summary text and card backgrounds, and which
 * intent a tap on the leaderboard view starts. Each test writes preferences before the activity
 * starts, so the started intent's extras can be compared with them: the unlocked achievement ids
 * in one mode and the best title count per manager mode in the other. The last test plays a full
 * season through GameFixture and checks that starting ManagerActivity at its end records the title
 * and sets only the matching achievement flag.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.start;

import android.content.Context;
import android.content.Intent;

import com.miladex.footballteammanager.GameFixture;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.ManagerSelectFragment;
import games.ClientFactory;
import storage.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/** The online records dialog (achievements and leaderboards through the Play Games stand-in) and the achievements a season earns. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRecordsTest {

    /**
     * Robolectric's application context, used both to read and write preferences and to resolve
     * the expected resource strings.
     */
    private Context context;

    @Before
    public void setUp() {
        // Both static singletons are nulled before every test so that no preferences or client
        // from an earlier test leak into this one.
        PreferenceStore.instance = null;
        ClientFactory.client = null;
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Nulled again afterwards so that later test classes running in the same JVM don't inherit
        // the preferences written here.
        PreferenceStore.instance = null;
    }

    /**
     * Taps the settings button and idles the looper so the fragment transaction commits before the
     * caller touches its views; the fragment is read from the activity's fragmentResultDelegate
     * field, not looked up in the fragment manager.
     */
    static ManagerSelectFragment openRecords(MainActivity main) {
        main.findViewById(R.id.settingsButton).performClick();
        idle();
        return main.fragmentResultDelegate;
    }

    /** What the Play Games screen is asked to show when the player opens the records. */
    static Intent openTheRecordsScreen(MainActivity main, ManagerSelectFragment records) {
        records.requireView().findViewById(R.id.managerLeaderboard).performClick();
        idle();
        // The tap must leave a signed-in player id before the intent is inspected, so a screen
        // started without signing in fails here.
        assertEquals("local_player", records.signedInPlayerId);
        // getNextStartedActivityForResult consumes the recorded launch, so each call of this
        // helper reads exactly one started screen.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void theCardsChooseAchievementsOrLeaderboards() {
        ManagerSelectFragment records = openRecords(start(MainActivity.class));
        // Mode one is the default, so its summary must show before any card has been tapped.
        assertEquals(context.getString(R.string.modeOneSummary), records.summaryView.getText().toString());

        // Both backgrounds are checked by the drawable resource they were created from, which
        // shows the selected and normal states swap together rather than only the tapped card
        // changing.
        records.modeTwoCard.performClick();
        assertEquals(1, records.modeIndex);
        assertEquals(context.getString(R.string.modeTwoSummary), records.summaryView.getText().toString());
        assertEquals(R.drawable.manager_type_selected_single, shadowOf(records.modeTwoCard.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.manager_type_normal_single, shadowOf(records.modeOneCard.getBackground()).getCreatedFromResId());

        // Tapping back proves the switch works in both directions, with modeIndex returning to 0.
        records.modeOneCard.performClick();
        assertEquals(0, records.modeIndex);
        assertEquals(context.getString(R.string.modeOneSummary), records.summaryView.getText().toString());
    }

    @Test
    public void achievementsUnlockEveryEarnedOneAndOpenTheirScreen() {
        // Two achievements are stored as earned and one explicitly as not, so the "unlocked" extra
        // must hold exactly the two true ones.
        PreferenceStore.getInstance().putBoolean(context, "achievement_win_first_division_title", true);
        PreferenceStore.getInstance().putBoolean(context, "achievement_100_points", true);
        PreferenceStore.getInstance().putBoolean(context, "achievement_perfect_stadium", false);
        MainActivity main = start(MainActivity.class);

        Intent screen = openTheRecordsScreen(main, openRecords(main));
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", screen.getAction());
        // Compared as sets so the test doesn't depend on the order of the list extra.
        assertEquals(new HashSet<>(Arrays.asList(context.getString(R.string.achievement_win_first_division_title), context.getString(R.string.achievement_100_points))),
                new HashSet<>(screen.getStringArrayListExtra("unlocked")));
    }

    @Test
    public void leaderboardsGetTheMostTitlesOfEachModeAndOpenTheirScreen() {
        PreferenceStore store = PreferenceStore.getInstance();
        // Previews give mode 0 titles 3 and 5, so its best is 5; mode 1 has 2 and 9, but the 9
        // sits in databaseMode 2 and is skipped, so its best is 2.
        store.putString(context, "manager_preview_1", "{\"id\":1,\"titles\":3,\"managerMode\":0,\"databaseMode\":0}");
        store.putString(context, "manager_preview_2", "{\"id\":2,\"titles\":5,\"managerMode\":0,\"databaseMode\":1}");
        store.putString(context, "manager_preview_4", "{\"id\":4,\"titles\":2,\"managerMode\":1,\"databaseMode\":0}");
        // A game in an imported world doesn't count
        store.putString(context, "manager_preview_8", "{\"id\":8,\"titles\":9,\"managerMode\":1,\"databaseMode\":2}");
        MainActivity main = start(MainActivity.class);
        ManagerSelectFragment records = openRecords(main);
        // With mode two selected, the same leaderboard tap starts the leaderboards screen instead
        // of the achievements one.
        records.modeTwoCard.performClick();

        Intent screen = openTheRecordsScreen(main, records);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", screen.getAction());
        HashMap<String, Long> scores = new HashMap<>();
        scores.put(context.getString(R.string.leaderboard_mode_1), 5L);
        scores.put(context.getString(R.string.leaderboard_mode_2), 2L);
        assertEquals(scores, screen.getSerializableExtra("scores"));
    }

    @Test
    public void aFirstDivisionTitleEarnsItsAchievementAtTheSeasonsEnd() {
        // Rounds are played until the manager reports the end of the season, so at least one round
        // always runs.
        Team team = GameFixture.newGame(context, Country.GERMANY, 0);
        do {
            GameFixture.playRound(context);
        } while (!Manager.getInstance().isEndOfSeason());
        // The team has won the league
        team.points = 200;
        // The standings are re-sorted after the points change so that the team is ranked first
        // when the season is closed.
        team.getLeague().orderTeams();
        // The flag is still false here, so its later true value can only come from starting
        // ManagerActivity.
        assertFalse(PreferenceStore.getInstance().getBoolean(context, "achievement_win_first_division_title", false));

        start(ManagerActivity.class);
        assertTrue(Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(0));
        assertTrue(PreferenceStore.getInstance().getBoolean(context, "achievement_win_first_division_title", false));
        // Only the first-division flag may be set; the second-division one stays false.
        assertFalse(PreferenceStore.getInstance().getBoolean(context, "achievement_win_second_division_title", false));
    }
}
