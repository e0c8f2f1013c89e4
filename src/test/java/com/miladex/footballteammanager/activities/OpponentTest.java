/*
 * Each test starts a new game, skips the preseason, and keeps the calendar's next opponent, then
 * sets entry 2 of the team's employees array before opening OpponentActivity, either directly or
 * from the ManagerActivity hub. With 0 the hub shows a refusal dialog and starts nothing; with 1
 * the analysis lists the opponent's lineup in rows that have no click listener. With 3 a row click
 * fills the shared stat views, and a second click clears them. The other tests check that a row's
 * first cell opens an offer dialog and that continue moves on to TacticActivity.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.newGame;
import static com.miladex.footballteammanager.GameFixture.skipPreseason;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;

import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.PlayerOfferDialog2;
import app.ui.ResultDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analysis of the next opponent, reached from the hub. */
@RunWith(RobolectricTestRunner.class)
public class OpponentTest {

    /**
     * Rebuilt in setUp for every test; opponent is the very object the analysis must show.
     */
    Team team, opponent;

    @Before
    public void setUp() {
        team = newGame(RuntimeEnvironment.getApplication(), 0, 0);
        skipPreseason(RuntimeEnvironment.getApplication());
        // Read after the preseason is skipped, so the calendar already has a current match.
        opponent = Manager.getInstance().getCalendar().getPlayerCurrentMatchOpponent();
    }

    @Test
    public void theHubOpensTheAnalysisOnlyWithAnAssistant() throws InterruptedException {
        team.getEmployeesArray()[2] = 0;
        ManagerActivity hub = start(ManagerActivity.class);
        // Closes every startup dialog tagged "activity_manager", idling after each close so the
        // next one is committed; otherwise the later lookup could find a startup dialog instead of
        // the refusal.
        for (ResultDialogFragment alert; (alert = (ResultDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager")) != null; idle())
            alert.requireView().findViewById(R.id.closeButton).performClick();
        hub.findViewById(R.id.activity_manager_touch_main_menu).performClick();
        idle();
        ResultDialogFragment alert = (ResultDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager");
        assertEquals(hub.getString(R.string.cannot_view_opponent_analysis_no_asst_dlgmsg), alert.text);
        // The refusal must come without any activity being started.
        assertNull(shadowOf(hub).getNextStartedActivity());

        // The same hub is reused; the employees value is read when the click happens, so changing
        // it after the refusal is enough.
        team.getEmployeesArray()[2] = 1;
        hub.findViewById(R.id.activity_manager_touch_main_menu).performClick();
        // waitForStartedActivity returns the intent the hub started, and start builds the analysis
        // from that intent.
        OpponentActivity analysis = start(OpponentActivity.class, waitForStartedActivity(hub));
        assertSame(opponent, analysis.opponentTeam);
        // One header row plus one row per lineup player, so table row 1 holds lineup player 0,
        // with his name in column 2.
        assertEquals(opponent.getLineupPlayers().size() + 1, analysis.playersTable.getChildCount());
        assertEquals(opponent.getLineupPlayers().get(0).getName(), ((TextView) ((TableRow) analysis.playersTable.getChildAt(1)).getChildAt(2)).getText().toString());
        // At this value the rows have no click listener, so they don't open player stats.
        assertFalse(analysis.playersTable.getChildAt(1).hasOnClickListeners());
    }

    @Test
    public void withAnExpertAssistantARowShowsThePlayersStats() {
        team.getEmployeesArray()[2] = 3;
        OpponentActivity analysis = start(OpponentActivity.class);
        // Table row 4 maps to lineup index 3, because row 0 is the header.
        TableRow row = (TableRow) analysis.playersTable.getChildAt(4);
        Player player = opponent.getLineupPlayers().get(3);

        // The first click selects the row: the name, shot and pass stats go into views reused from
        // the team display, and teamBadge points at that player's image view.
        row.performClick();
        assertEquals(player.getName(), analysis.formationText.getText().toString());
        assertEquals("" + player.getStatShot(), analysis.moraleValue.getText().toString());
        assertEquals(player.getStatPass(), analysis.fitnessBar.getProgress());
        assertSame(analysis.playerImageViews.get(3), analysis.teamBadge);

        // A second click on the same row toggles the selection off, clearing the text, currentRow
        // and teamBadge.
        row.performClick();
        assertEquals("", analysis.formationText.getText().toString());
        assertNull(analysis.currentRow);
        assertNull(analysis.teamBadge);
    }

    @Test
    public void anIconOpensAnOfferForThatPlayer() throws InterruptedException {
        team.getEmployeesArray()[2] = 1;
        OpponentActivity analysis = start(OpponentActivity.class);
        ((TableRow) analysis.playersTable.getChildAt(2)).getChildAt(0).performClick();
        // Table row 2 is lineup index 1, so the offer must be for that player.
        PlayerOfferDialog2 offer = waitForFragment(analysis, PlayerOfferDialog2.class);
        assertSame(opponent.getLineupPlayers().get(1), offer.player);
    }

    @Test
    public void continueGoesToTheTactic() throws InterruptedException {
        team.getEmployeesArray()[2] = 1;
        OpponentActivity analysis = start(OpponentActivity.class);
        analysis.findViewById(R.id.continueButton).performClick();
        // Building TacticActivity from the started intent proves it was launched; the analysis
        // must also finish so it isn't left on the back stack.
        start(TacticActivity.class, waitForStartedActivity(analysis));
        assertTrue(analysis.isFinishing());
    }
}
