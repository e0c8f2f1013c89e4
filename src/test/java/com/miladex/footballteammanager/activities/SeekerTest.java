/*
 * Exercises the technical secretary's screens over a game started in setUp: the access checks
 * behind SignActivity's buttons, SeekerActivity's criteria steppers and search, and
 * SavedPlayersActivity's listing, sorting and removal. Criteria are set by touch presses on
 * repeating arrow controls, a search is started with clear_button and ends as rounds are played,
 * and both results and saved players are kept on the Team. Table rows are built on another thread
 * behind a progress bar, so every check on a table first goes through waitForRows. Column and
 * order checks reuse SignTest's cell, column and assertOrdered helpers.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.newGame;
import static com.miladex.footballteammanager.GameFixture.playRound;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;
import static com.miladex.footballteammanager.activities.SignTest.assertOrdered;
import static com.miladex.footballteammanager.activities.SignTest.cell;
import static com.miladex.footballteammanager.activities.SignTest.column;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.MessageDialogFragment;
import app.ui.PlayerOfferDialog2;
import app.ui.ResultDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The technical secretary's tools: the seeker and its search, and the saved players. */
@RunWith(RobolectricTestRunner.class)
public class SeekerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Team team;

    @Before
    public void setUp() {
        // The returned team is the player's own, whose employee levels, seeker state and saved
        // players the tests edit directly.
        team = newGame(context, 0, 0);
    }

    /** A finger down and up on a control that repeats while held. */
    static void press(View view) {
        // The control reacts to touch events, so a down and an up, both at time 0, make a single
        // step.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void press(View root, int id, int times) {
        // One press per step, each moving the criterion by one value.
        for (int i = 0; i < times; i++) press(root.findViewById(id));
    }

    /** Runs the main looper until the rows built on a thread are in and the progress bar is gone. */
    static void waitForRows(ProgressBar progressBar) throws InterruptedException {
        // Waits up to 600 × 20 ms = 12 s, idling before each sleep so a result posted back from
        // the thread can fill the table and hide the bar.
        for (int i = 0; i < 600 && progressBar.getVisibility() == View.VISIBLE; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theSeekerAndTheSavedPlayersNeedAHigherSecretary() throws InterruptedException {
        // The employee at index 6 gates these screens, as the technical-secretary info text shows:
        // at 1 the seeker is refused, at 2 the seeker opens but saved players are refused, and at
        // 3 both open.
        team.getEmployeesArray()[6] = 1;
        SignActivity sign = start(SignActivity.class);
        sign.findViewById(R.id.player_squadButton).performClick();
        ResultDialogFragment info = waitForFragment(sign, ResultDialogFragment.class);
        assertEquals(sign.getString(R.string.info_technical_secretary), info.text);
        info.requireView().findViewById(R.id.closeButton).performClick();

        team.getEmployeesArray()[6] = 2;
        sign.findViewById(R.id.player_squadButton).performClick();
        start(SeekerActivity.class, waitForStartedActivity(sign));
        sign.findViewById(R.id.promiseButton).performClick();
        assertEquals(sign.getString(R.string.info_technical_secretary), waitForFragment(sign, ResultDialogFragment.class).text);

        team.getEmployeesArray()[6] = 3;
        sign.findViewById(R.id.promiseButton).performClick();
        start(SavedPlayersActivity.class, waitForStartedActivity(sign));
    }

    @Test
    public void aSearchEndsAfterFiveRoundsAndItsResultsFillTheTable() throws InterruptedException {
        SeekerActivity seeker = start(SeekerActivity.class);
        View root = seeker.getWindow().getDecorView();
        // One position step selects goalkeeper, position 0 in the check below, and seven level
        // steps reach the 81-85 band.
        press(root, R.id.panel_right, 1);
        press(root, R.id.level_right, 7);
        assertEquals(seeker.getString(R.string.general_player_goalkeeper), text(root, R.id.panel_text));
        assertEquals("81-85", text(root, R.id.level_text));
        seeker.findViewById(R.id.clear_button).performClick();
        // Starting a search shows its confirmation text and marks the team as searching.
        assertEquals(seeker.getString(R.string.seeker_query_main_text), waitForFragment(seeker, ResultDialogFragment.class).text);
        assertTrue(team.isSeekerSearching());

        // After five rounds the team is no longer searching and the manager holds an alert that
        // the search has finished.
        for (int round = 0; round < 5; round++) playRound(context);
        assertFalse(team.isSeekerSearching());
        assertTrue(Manager.getInstance().isSeekerSearchFinishAlert());
        ArrayList<Player> found = team.getSeekerResults();
        assertFalse(found.isEmpty());
        // Every result meets both criteria: a goalkeeper with base level within 81 to 85, both
        // ends included.
        for (Player player : found) assertTrue(player.getPosition() == 0 && player.getBaseLevel() >= 81 && player.getBaseLevel() <= 85);

        // Back on the seeker, the criteria and the results are shown
        seeker = start(SeekerActivity.class);
        waitForRows(seeker.progressBar);
        assertEquals("81-85", seeker.levelLabel.getText().toString());
        // The table holds one row per result plus one more above them.
        assertEquals(found.size() + 1, seeker.resultsTable.getChildCount());

        // The age column sorts, a second click the other way round
        seeker.findViewById(R.id.textView8).performClick();
        waitForRows(seeker.progressBar);
        assertOrdered(column(seeker.resultsTable, 6), 1);
        seeker.findViewById(R.id.textView8).performClick();
        waitForRows(seeker.progressBar);
        assertOrdered(column(seeker.resultsTable, 6), -1);

        // A row opens the offer, whose save button keeps the player for later
        seeker.resultsTable.getChildAt(1).performClick();
        PlayerOfferDialog2 offer = waitForFragment(seeker, PlayerOfferDialog2.class);
        assertEquals(cell(seeker.resultsTable, 1, 0), offer.player.getName());
        offer.requireView().findViewById(R.id.action_save_player).performClick();
        // The offer's save button adds the player to the team's saved list.
        assertTrue(team.savedPlayersContains(offer.player));
    }

    @Test
    public void aSearchNeedsTwoCriteriaOrOnlyFreePlayers() throws InterruptedException {
        SeekerActivity seeker = start(SeekerActivity.class);
        press(seeker.getWindow().getDecorView(), R.id.level_right, 1);
        seeker.findViewById(R.id.clear_button).performClick();
        // A single level step is not enough: the validation text is shown and no search starts.
        assertEquals(seeker.getString(R.string.seeker_validate_criteria), waitForFragment(seeker, ResultDialogFragment.class).text);
        assertFalse(team.isSeekerSearching());

        // With the free-players box checked the search starts, and the team keeps that criterion.
        seeker.freePlayersCheck.setChecked(true);
        press(seeker.getWindow().getDecorView(), R.id.level_left, 1);
        seeker.findViewById(R.id.clear_button).performClick();
        assertTrue(team.isSeekerSearching());
        assertTrue(team.getSeekerCriteriaFreePlayers());
    }

    @Test
    public void oldResultsAreClearedBeforeANewSearchAndTheCriteriaStopAtTheirEnds() throws InterruptedException {
        SeekerActivity seeker = start(SeekerActivity.class);
        View root = seeker.getWindow().getDecorView();
        // Six position steps reach attacker and twelve value steps reach +140.
        press(root, R.id.panel_right, 6);
        assertEquals(seeker.getString(R.string.general_player_attacker), text(root, R.id.panel_text));
        press(root, R.id.value_right, 12);
        assertEquals("+140", text(root, R.id.value_text));
        press(root, R.id.level_right, 1);
        // One step right and three back left still show "-", so presses past the lower end change
        // nothing.
        press(root, R.id.level_left, 3);
        assertEquals("-", text(root, R.id.level_text));
        seeker.findViewById(R.id.clear_button).performClick();
        for (int round = 0; round < 5; round++) playRound(context);
        // A player is added by hand so the old results are surely not empty, whatever the search
        // found.
        team.getSeekerResults().add(team.getAllPlayers().get(0));

        seeker.findViewById(R.id.clear_button).performClick();
        // While results are held, starting a new search is refused with a message to clear first.
        assertEquals(seeker.getString(R.string.msg_clear_search_first), waitForFragment(seeker, MessageDialogFragment.class).message);
        // search_button clears the criteria, sets the results to null and the position criterion
        // back to -1.
        seeker.findViewById(R.id.search_button).performClick();
        assertEquals("-", text(root, R.id.panel_text));
        assertEquals("-", text(root, R.id.value_text));
        assertNull(team.getSeekerResults());
        assertEquals(-1, team.getSeekerCriteriaPosition());
    }

    @Test
    public void savedPlayersAreListedSortedAndRemoved() throws InterruptedException {
        ArrayList<Player> others = Manager.getInstance().getData().getCountry(1).getLeague(0).getParticipants().get(0).getAllPlayers();
        // Saved straight onto the team, bypassing the seeker, so the list shows three rows plus
        // the one above them.
        for (int i = 0; i < 3; i++) team.addSavedPlayer(others.get(i));
        SavedPlayersActivity saved = start(SavedPlayersActivity.class);
        waitForRows(saved.progressBar);
        TableLayout table = saved.playersTable;
        assertEquals(4, table.getChildCount());

        // The name header sorts case-insensitively in ascending order, compared with a copy sorted
        // the same way.
        saved.findViewById(R.id.name_header).performClick();
        waitForRows(saved.progressBar);
        ArrayList<String> names = column(table, 0);
        ArrayList<String> sorted = new ArrayList<>(names);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, names);

        // A row opens the offer, without the save button
        table.getChildAt(1).performClick();
        PlayerOfferDialog2 offer = waitForFragment(saved, PlayerOfferDialog2.class);
        assertEquals(names.get(0), offer.player.getName());
        // Opened from the saved list, the offer hides its save button.
        assertEquals(View.GONE, offer.requireView().findViewById(R.id.action_save_player).getVisibility());
        offer.requireView().findViewById(R.id.action_cancel).performClick();
        // Idling after cancel lets the dialog go before the row's icon is clicked.
        idle();

        // The row's icon removes the player after a confirmation
        TableRow first = (TableRow) table.getChildAt(1);
        // The last cell of a row is its remove icon.
        first.getChildAt(first.getChildCount() - 1).performClick();
        MessageDialogFragment confirm = waitForFragment(saved, MessageDialogFragment.class);
        assertEquals(saved.getString(R.string.confirm_remove_saved_player, names.get(0)), confirm.message);
        confirm.requireView().findViewById(R.id.buttonConfirm).performClick();
        waitForRows(saved.progressBar);
        // After confirming, the team keeps two players and the rebuilt table drops to three rows
        // without the removed name.
        assertEquals(2, team.getSavedPlayers().size());
        assertEquals(3, table.getChildCount());
        assertFalse(column(table, 0).contains(names.get(0)));
    }
}
