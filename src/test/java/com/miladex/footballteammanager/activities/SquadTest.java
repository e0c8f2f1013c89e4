/*
 * Tests the squad screen and the screens it opens: incoming transfers, the youth team (scout
 * screen) and player statistics. Each test builds a new game in setUp, often edits the team
 * directly (employees, transfers, youth players, goals), then starts an activity and drives it by
 * clicks. Table checks go through cell and assertColumnSorted, which read cells as text and parse
 * numbers from them. Raw view and string ids are used where no R name is written, so they must
 * match the generated resources.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.newGame;
import static com.miladex.footballteammanager.GameFixture.press;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;

import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.InOutPlayerTransfer;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.MessageDialogFragment;
import app.ui.PlayerDialogFragment;
import app.ui.PlayerOfferDialog3;
import app.ui.ResultDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The squad screen and what it opens: the transfers in and out, the youth team, the statistics. */
@RunWith(RobolectricTestRunner.class)
public class SquadTest {

    /**
     * The manager's team of the current test's new game.
     */
    Team team;

    @Before
    public void setUp() {
        // Runs before every test, so edits made to the team in one test are made on a freshly
        // built game.
        team = newGame(RuntimeEnvironment.getApplication(), 0, 0);
    }

    /**
     * Reads one cell as text; the row must be a TableRow and the cell a TextView, or the casts
     * throw.
     */
    static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    /** Asserts the numbers of a column, read below the given header rows, rise (or fall). */
    static void assertColumnSorted(TableLayout table, int headerRows, int column, boolean ascending) {
        // Starts one row below the last header so each data row is compared with the one above it:
        // with one header row, row 2 is checked against row 1. Tables with no data rows pass, and
        // every cell checked must parse as an int.
        for (int row = headerRows + 1; row < table.getChildCount(); row++) {
            int previous = Integer.parseInt(cell(table, row - 1, column)), current = Integer.parseInt(cell(table, row, column));
            assertTrue("column " + column + " row " + row, ascending ? previous <= current : previous >= current);
        }
    }

    @Test
    public void columnHeadersSortTheSquadByTheirColumn() {
        SquadActivity squad = start(SquadActivity.class);
        TableRow header = (TableRow) squad.playersTable.getChildAt(0);
        // One row per player of the squad plus the header.
        assertEquals(team.getAllPlayers().size() + 1, squad.playersTable.getChildCount());

        // Clicking column 7 twice checks rising then falling order; columns 8 and 0 are then
        // checked rising after one click each.
        header.getChildAt(7).performClick();
        assertColumnSorted(squad.playersTable, 1, 7, true);
        header.getChildAt(7).performClick();
        assertColumnSorted(squad.playersTable, 1, 7, false);
        header.getChildAt(8).performClick();
        assertColumnSorted(squad.playersTable, 1, 8, true);
        header.getChildAt(0).performClick();
        assertColumnSorted(squad.playersTable, 1, 0, true);
    }

    @Test
    public void aSquadRowOpensThatPlayersCard() throws InterruptedException {
        SquadActivity squad = start(SquadActivity.class);
        // The name header is clicked first, and the card must then show the player named in column
        // 1 of the fourth row.
        squad.findViewById(R.id.tableCell_name).performClick();
        squad.playersTable.getChildAt(3).performClick();
        PlayerDialogFragment card = waitForFragment(squad, PlayerDialogFragment.class);
        assertEquals(cell(squad.playersTable, 3, 1), card.player.getName());
    }

    @Test
    public void incomingTransfersShowNewestSeasonThenBiggestFee() throws InterruptedException {
        // Three transfers: a in 2026 for 1.5, b in 2026 for 4.0, c in 2027 for 0.5. Newest season
        // first puts c at the top; within 2026, b's larger fee puts b before a.
        Player a = team.getAllPlayers().get(0), b = team.getAllPlayers().get(1), c = team.getAllPlayers().get(2);
        team.addInPlayerTransfer(new InOutPlayerTransfer(a, 2026, "X", 0, 1.5f));
        team.addInPlayerTransfer(new InOutPlayerTransfer(b, 2026, "Y", 0, 4.0f));
        team.addInPlayerTransfer(new InOutPlayerTransfer(c, 2027, "Z", 0, 0.5f));
        SquadActivity squad = start(SquadActivity.class);
        squad.findViewById(R.id.lineupButton).performClick();
        // The lineup button of the squad screen opens InOutActivity, launched here from the intent
        // it started.
        InOutActivity inOut = start(InOutActivity.class, waitForStartedActivity(squad));

        // Header plus the three transfers.
        assertEquals(4, inOut.inTransfersTable.getChildCount());
        assertEquals(c.getName(), cell(inOut.inTransfersTable, 1, 0));
        assertEquals("2027", cell(inOut.inTransfersTable, 1, 1));
        // The level bar is a horizontal one that shows the level
        TableRow row = (TableRow) inOut.inTransfersTable.getChildAt(1);
        // The level bar is the last cell of a row; it must be determinate and show the player's
        // base level.
        ProgressBar levelBar = (ProgressBar) row.getChildAt(row.getChildCount() - 1);
        assertFalse(levelBar.isIndeterminate());
        assertEquals(c.getBaseLevel(), levelBar.getProgress());
        assertEquals(b.getName(), cell(inOut.inTransfersTable, 2, 0));
        assertEquals(a.getName(), cell(inOut.inTransfersTable, 3, 0));
        // The total adds all three fees: 1.5 + 4.0 + 0.5 = 6.0.
        assertEquals("6.0 M€", inOut.inTotalView.getText().toString());
    }

    @Test
    public void youthTeamNeedsAScout() throws InterruptedException {
        // With employee index 7 at 0 the formations button only warns; setting it to 1 makes the
        // same button start ScoutActivity.
        team.getEmployeesArray()[7] = 0;
        SquadActivity squad = start(SquadActivity.class);
        squad.findViewById(R.id.formationsButton).performClick();
        ResultDialogFragment warning = waitForFragment(squad, ResultDialogFragment.class);
        assertEquals(squad.getString(R.string.warning_scouting_center), warning.text);

        team.getEmployeesArray()[7] = 1;
        squad.findViewById(R.id.formationsButton).performClick();
        start(ScoutActivity.class, waitForStartedActivity(squad));
    }

    @Test
    public void searchToggleAndHeadersOfTheYouthTeam() {
        // Four youth players plus the header give five rows, so the test needs the new game to
        // start with no youth players.
        for (int i = 0; i < 4; i++) team.addYouthPlayer();
        ScoutActivity scout = start(ScoutActivity.class);
        assertEquals(5, scout.playersTable.getChildCount());

        // Each click on the search button flips the manager's youth search flag.
        scout.findViewById(R.id.search_youth_players_button).performClick();
        assertTrue(Manager.getInstance().isSearchingYouthPlayers());
        scout.findViewById(R.id.search_youth_players_button).performClick();
        assertFalse(Manager.getInstance().isSearchingYouthPlayers());

        // The age header sorts column 6 and the level header column 7, the second click on level
        // reversing the order.
        scout.findViewById(R.id.age_header).performClick();
        assertColumnSorted(scout.playersTable, 1, 6, true);
        scout.findViewById(R.id.level_header).performClick();
        assertColumnSorted(scout.playersTable, 1, 7, true);
        scout.findViewById(R.id.level_header).performClick();
        assertColumnSorted(scout.playersTable, 1, 7, false);
    }

    @Test
    public void aYouthPlayerAtHisTopLevelIsPromotedIntoTheSquad() throws InterruptedException {
        team.addYouthPlayer();
        Player youth = team.getYouthPlayers().get(0);
        // Top possible level equal to base level is the case where promotion is accepted.
        youth.setTopPossibleLevel(youth.getBaseLevel());
        ScoutActivity scout = start(ScoutActivity.class);
        scout.playersTable.getChildAt(1).performClick();
        PlayerOfferDialog3 offer = waitForFragment(scout, PlayerOfferDialog3.class);
        assertSame(youth, offer.player);
        while (offer.offerSalary < youth.getDeservedSalary()) press(offer.requireView().findViewById(2131297274));
        float salary = offer.offerSalary;
        // Sending the offer records a promotion offer for the youth player in the manager.
        offer.requireView().findViewById(2131297190).performClick();
        idle();
        assertNotNull(Manager.getInstance().getPromotionOfferForPlayer(youth));

        // Opening the hub applies the recorded offer: the player joins the squad at the offered
        // salary, leaves the youth team, and is the newest incoming transfer.
        start(ManagerActivity.class);
        assertTrue(team.getAllPlayers().contains(youth));
        assertFalse(team.getYouthPlayers().contains(youth));
        assertEquals(salary, youth.getSalary(), 0.001f);
        assertSame(youth, team.getInPlayerTransfers().get(team.getInPlayerTransfers().size() - 1).getPlayer());
    }

    @Test
    public void aYouthPlayerBelowHisTopLevelIsNotPromoted() throws InterruptedException {
        team.addYouthPlayer();
        Player youth = team.getYouthPlayers().get(0);
        // Five levels below his top, the offer is refused: no promotion offer is recorded and a
        // result dialog under the "dialog_player" tag shows the refusal text.
        youth.setTopPossibleLevel(youth.getBaseLevel() + 5);
        ScoutActivity scout = start(ScoutActivity.class);
        scout.playersTable.getChildAt(1).performClick();
        PlayerOfferDialog3 offer = waitForFragment(scout, PlayerOfferDialog3.class);
        offer.requireView().findViewById(2131297190).performClick();
        idle();
        assertNull(Manager.getInstance().getPromotionOfferForPlayer(youth));
        assertEquals(scout.getString(2131821266), ((ResultDialogFragment) scout.getSupportFragmentManager().findFragmentByTag("dialog_player")).text);
    }

    @Test
    public void aYouthPlayerIsPutToTrainingAndReleasedWithHisSalaryBooked() throws InterruptedException {
        team.addYouthPlayer();
        Player youth = team.getYouthPlayers().get(0);
        youth.setTopPossibleLevel(youth.getBaseLevel() + 5);
        ScoutActivity scout = start(ScoutActivity.class);
        scout.playersTable.getChildAt(1).performClick();
        PlayerOfferDialog3 offer = waitForFragment(scout, PlayerOfferDialog3.class);

        // This dialog view puts the youth player into training, and column 5 of his row then shows
        // the training label.
        offer.requireView().findViewById(2131297553).performClick();
        assertTrue(youth.isTraining());
        assertEquals(scout.getString(R.string.training), cell(scout.playersTable, 1, 5));

        // Cash is read before release so the one salary charged can be checked.
        float cash = team.getCash();
        offer.requireView().findViewById(2131296632).performClick();
        // Release needs confirming in a message dialog before it takes effect.
        waitForFragment(scout, MessageDialogFragment.class).requireView().findViewById(R.id.buttonConfirm).performClick();
        idle();
        assertFalse(team.getYouthPlayers().contains(youth));
        assertFalse(youth.isTraining());
        assertEquals(cash - youth.getSalary(), team.getCash(), 0.001f);
        // Only the header is left, since the team had one youth player.
        assertEquals(1, scout.playersTable.getChildCount());
    }

    @Test
    public void statisticsHeadersSortByTheColumnBelowThemAndARowOpensTheCard() throws InterruptedException {
        Player scorer = team.getAllPlayers().get(5);
        // Setting goals of 7 and 3 makes sure at least two distinct values show up in the goal
        // column.
        scorer.goals = 7;
        team.getAllPlayers().get(2).goals = 3;
        StatisticsActivity statistics = start(StatisticsActivity.class);
        TableLayout table = statistics.playersTable;
        // The statistics table has two header rows, the clickable one at index 1, so data starts
        // at row 2.
        TableRow header = (TableRow) table.getChildAt(1);
        // Each header click must sort its column rising, read from row 2 on.
        for (int column : new int[] {3, 4, 9, 11, 12, 0}) {
            header.getChildAt(column).performClick();
            assertColumnSorted(table, 2, column, true);
        }
        // After the other columns, two clicks on column 4 leave it falling, which must put the
        // player with 7 goals in the top data row.
        header.getChildAt(4).performClick();
        header.getChildAt(4).performClick();
        assertEquals(scorer.getName(), cell(table, 2, 1));

        table.getChildAt(2).performClick();
        assertSame(scorer, waitForFragment(statistics, PlayerDialogFragment.class).player);
    }
}
