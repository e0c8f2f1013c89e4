/*
 * Tests the tactic screen and the lineup screen by starting them over a new game's team, tapping
 * rows, radios and sliders, and checking that the team model and the views change together.
 * Navigation between the two screens and to statistics is checked through the intents each button
 * starts. The last test replays a half-time lineup change, where a swap counts against the match's
 * substitutions and can be undone.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.newGame;
import static com.miladex.footballteammanager.GameFixture.skipPreseason;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.tap;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.Match;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.PlayerDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The tactic screen and the lineup screen, as the hub opens them. */
@RunWith(RobolectricTestRunner.class)
public class TacticLineupTest {

    /**
     * The manager's team of the current test's new game.
     */
    Team team;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from a freshly built game.
        team = newGame(RuntimeEnvironment.getApplication(), 0, 0);
    }

    @Test
    public void formationRowRadiosAndSlidersSetTheTeamsTactic() {
        // Fixed starting values so the 4-4-2 drawing is shown and the later changes to 1 can be
        // seen.
        team.setTactic("4-4-2");
        team.setMarking(0);
        team.setClearance(0);
        TacticActivity tactic = start(TacticActivity.class);
        assertEquals(View.VISIBLE, tactic.formation4_4_2.getVisibility());

        // Row 7 of the tactic table is 5-4-1; clicking it sets the team's tactic, marks the row as
        // selected and swaps the visible formation drawing.
        TableRow row = (TableRow) tactic.tacticTable.getChildAt(7);
        assertEquals("5-4-1", ((TextView) row.getChildAt(0)).getText().toString());
        row.performClick();
        assertEquals("5-4-1", team.getTactic());
        assertSame(row, tactic.selectedRow);
        assertEquals(View.VISIBLE, tactic.formation5_4_1.getVisibility());
        assertEquals(View.GONE, tactic.formation4_4_2.getVisibility());

        // Tapping the first radio of each group sets marking and clearance to 1.
        tap(tactic.markingRadio1);
        tap(tactic.clearanceRadio1);
        assertEquals(1, team.getMarking());
        assertEquals(1, team.getClearance());

        // setProgress on a SeekBar calls its change listener with fromUser false, so the screen
        // must write the team's value and the percent text for changes not made by the user.
        tactic.aggressiveness.setProgress(70);
        tactic.pressure.setProgress(20);
        tactic.possession.setProgress(90);
        tactic.counterattack.setProgress(10);
        assertEquals(70, team.getAggressiveness());
        assertEquals(20, team.getPressure());
        assertEquals(90, team.getPossession());
        assertEquals(10, team.getCounterattack());
        assertEquals("70%", tactic.aggressivenessText.getText().toString());
        assertEquals("10%", tactic.counterattackText.getText().toString());
    }

    @Test
    public void tacticBackOpensTheLineupAndOkCloses() throws InterruptedException {
        TacticActivity tactic = start(TacticActivity.class);
        // The back button of the tactic screen opens the lineup; OK finishes the tactic screen.
        tactic.findViewById(R.id.backButton).performClick();
        start(LineupActivity.class, waitForStartedActivity(tactic));

        tactic.findViewById(R.id.okButton).performClick();
        assertTrue(tactic.isFinishing());
    }

    @Test
    public void tappingALineupPlayerThenAReserveSwapsThem() {
        LineupActivity lineup = start(LineupActivity.class);
        // Row 4 of the lineup table is lineup index 3, because row 0 is the header; reserve row 1
        // is reserve index 0.
        Player starter = team.getLineupPlayers().get(3);
        Player reserve = team.getReservePlayers().get(0);
        assertEquals(team.getLineupPlayers().size() + 1, lineup.lineupTable.getChildCount());

        lineup.lineupTable.getChildAt(4).performClick();
        // Tapping a lineup row selects that player and shows his name.
        assertEquals(starter.getName(), lineup.selectedPlayerNameText.getText().toString());
        lineup.reserveTable.getChildAt(1).performClick();

        // The reserve tap swaps the two players in the team lists, updates the row's tag and
        // clears the selected name.
        assertSame(reserve, team.getLineupPlayers().get(3));
        assertSame(starter, team.getReservePlayers().get(0));
        assertSame(reserve, lineup.lineupTable.getChildAt(4).getTag());
        assertEquals("", lineup.selectedPlayerNameText.getText().toString());
    }

    @Test
    public void aPlayersInfoIconOpensHisCard() throws InterruptedException {
        LineupActivity lineup = start(LineupActivity.class);
        ((TableRow) lineup.lineupTable.getChildAt(1)).getChildAt(0).performClick();
        PlayerDialogFragment card = waitForFragment(lineup, PlayerDialogFragment.class);
        assertSame(team.getLineupPlayers().get(0), card.player);
    }

    @Test
    public void lineupButtonsOpenStatisticsAndTacticAndOkCloses() throws InterruptedException {
        LineupActivity lineup = start(LineupActivity.class);
        // On this screen the manage-lineup button opens statistics and the stats button opens the
        // tactic screen; confirm finishes it.
        lineup.findViewById(R.id.manageTeamLineupButton).performClick();
        start(StatisticsActivity.class, waitForStartedActivity(lineup));
        lineup.findViewById(R.id.statsButton).performClick();
        start(TacticActivity.class, waitForStartedActivity(lineup));
        lineup.findViewById(R.id.confirmButton).performClick();
        assertTrue(lineup.isFinishing());
    }

    @Test
    public void atHalfTimeASwapIsASubstitutionWithinTheRules() {
        // Skipping preseason gives a current match for the team.
        skipPreseason(RuntimeEnvironment.getApplication());
        Match match = Manager.getInstance().getCalendar().getPlayerCurrentMatch();
        // Injured starters are substituted before the lineup is copied, so lineupBefore is the
        // half-time starting point.
        match.substituteInjuredManagerTeamPlayers();
        ArrayList<Player> lineupBefore = new ArrayList<>(team.getLineupPlayers());
        Player starter = team.getLineupPlayers().get(3), reserve = team.getReservePlayers().get(0);
        // Reserve index 1 is injured so a swap with him can be tried below.
        team.getReservePlayers().get(1).addInjury(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineupActivity.class);
        // These extras open the lineup screen in its match mode, with no player on a yellow card.
        intent.putExtra("comingFromMatchScreen", true);
        intent.putStringArrayListExtra("playersWithYellowCard", new ArrayList<String>());
        LineupActivity lineup = start(LineupActivity.class, intent);

        lineup.lineupTable.getChildAt(4).performClick();
        lineup.reserveTable.getChildAt(1).performClick();
        assertSame(reserve, team.getLineupPlayers().get(3));
        assertTrue(match.isPlayerSubstituted(starter));
        // The swap used one substitution, leaving 2 of 3.
        assertEquals(lineup.getString(R.string.substitutions_left, 2), lineup.substitutionsText.getText().toString());

        // Lineup row 5 is then offered first the injured reserve (row 2) and then the starter just
        // taken off (row 1); neither tap changes anything, so 2 remain and the starter stays at
        // reserve index 0.
        lineup.lineupTable.getChildAt(5).performClick();
        lineup.reserveTable.getChildAt(2).performClick();
        lineup.reserveTable.getChildAt(1).performClick();
        assertEquals(2, match.getRemainingManagerSubstitutions());
        assertSame(starter, team.getReservePlayers().get(0));

        // The substitute button undoes the half-time changes: the lineup matches the copy again
        // and all 3 substitutions are back.
        lineup.substituteButton.performClick();
        assertEquals(lineupBefore, team.getLineupPlayers());
        assertEquals(3, match.getRemainingManagerSubstitutions());
    }
}
