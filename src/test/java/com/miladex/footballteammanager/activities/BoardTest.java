/*
 * Drives BoardOfDirectorsActivity end to end in a new game with a team from country 0. The tests
 * press the board's stepper buttons and confirm the MessageDialogFragment it raises. They then
 * check both the screen's texts and the team or Manager fields that change, and one test plays a
 * round to see a loan instalment paid. Dialogs arrive through fragment transactions, so
 * waitForFragment idles the looper until they are attached. The season-history test fills in a
 * season by hand, then follows the history fragment into the titles dialog and back out.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.newGame;
import static com.miladex.footballteammanager.GameFixture.playRound;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;

import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.managerhistory.SeasonStatistics;
import com.miladex.footballteammanager.model.offers.CompanyOffer;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.CompanyOfferDialog;
import app.ui.MessageDialogFragment;
import app.ui.SeasonHistoryFragment;
import app.ui.SeasonTitlesDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The board of directors: the bank loan, the win bonus, the broadcasting and sponsor contracts and the season history. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /**
     * The managed team from newGame; tests read its cash, loan and bonus fields.
     */
    private Team team;
    /**
     * Each test sets this when it starts the screen; click and text both need it.
     */
    private BoardOfDirectorsActivity board;

    @Before
    public void setUp() {
        team = newGame(RuntimeEnvironment.getApplication(), 0, 0);
    }

    private void click(int id, int times) {
        // Plain clicks, one step each, with no looper idle between them.
        for (int i = 0; i < times; i++) board.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    /** Confirms the MessageDialogFragment showing and returns the message it asked. */
    private String confirm() throws InterruptedException {
        // Waits for the confirmation to be attached, presses its confirm button and idles so the
        // confirmed action runs before the test checks the model.
        MessageDialogFragment dialog = waitForFragment(board, MessageDialogFragment.class);
        dialog.requireView().findViewById(R.id.buttonConfirm).performClick();
        idle();
        // The whole formatted message is returned, so tests compare it with the expected string.
        return dialog.message;
    }

    @Test
    public void bankLoanIsPaidBackPerRoundAndBringsTheCash() throws InterruptedException {
        // Cash before the loan, to measure what the loan adds and what the first instalment takes
        // away.
        float cash = team.getCash();
        board = start(BoardOfDirectorsActivity.class);
        // The amount starts at 0.1 and moves in steps of 0.1, so nine increases reach 1.0; the
        // count starts at 10, so five decreases reach 5.
        click(R.id.loan_amount_increase, 9);
        click(R.id.loan_count_decrease, 5);
        assertEquals("1.0", text(R.id.loan_amount));
        assertEquals("5", text(R.id.loan_count));

        click(R.id.loan_confirm, 1);
        // 1.0 M€ over 5 rounds at 10%: 0.22 M€ a round
        assertEquals(board.getString(R.string.board_loan_confirm, 1.0f, 5, 10f, 0.22f), confirm());
        // 1.0 plus 10% is 1.1 to repay, and 1.1 / 5 rounds gives the stored 0.22 a round.
        assertEquals(5, team.getBankLoanPendingPaymentRounds());
        assertEquals(0.22f, team.getBankLoanPaymentPerRound(), 0.001f);
        // The full amount is added to cash at once.
        assertEquals(cash + 1.0f, team.getCash(), 0.001f);
        // The status shows the amount, the instalment and two round counts, which start equal at
        // 5.
        assertEquals(board.getString(R.string.board_loan_status, 1.0f, 0.22f, 5, 5), text(R.id.loan_status));
        // Once a loan is taken, its confirm button stays disabled.
        assertFalse(board.findViewById(R.id.loan_confirm).isEnabled());

        // Each round pays one instalment
        playRound(RuntimeEnvironment.getApplication());
        // One round pays one instalment: one round fewer is left, and cash drops by 0.22.
        assertEquals(4, team.getBankLoanPendingPaymentRounds());
        assertEquals(cash + 1.0f - 0.22f, team.getCash(), 0.001f);
    }

    @Test
    public void anInstalmentOfWholeCentsIsNotRoundedUp() throws InterruptedException {
        board = start(BoardOfDirectorsActivity.class);
        click(R.id.loan_amount_increase, 9);
        // The count starts at 10, so one increase gives 11; 1.1 / 11 is exactly 0.1.
        click(R.id.loan_count_increase, 1);
        click(R.id.loan_confirm, 1);
        // 1.0 M€ over 11 rounds at 10%: 0.1 M€ a round, not 0.11
        assertEquals(board.getString(R.string.board_loan_confirm, 1.0f, 11, 10f, 0.1f), confirm());
        assertEquals(0.1f, team.getBankLoanPaymentPerRound(), 0.001f);
    }

    @Test
    public void steppersKeepTheLoanAndTheBonusInTheirBounds() {
        board = start(BoardOfDirectorsActivity.class);
        // The confidence bars are full at the model's top confidence, 10
        assertEquals(10, ((ProgressBar) board.findViewById(R.id.board_confidence)).getMax());
        assertEquals(10, ((ProgressBar) board.findViewById(R.id.fans_confidence)).getMax());
        // Ten decreases from 10 would reach 0; the count stops at its lower bound, 5.
        click(R.id.loan_count_decrease, 10);
        assertEquals("5", text(R.id.loan_count));
        // Thirty increases from 5 would reach 35; the count stops at its upper bound, 30.
        click(R.id.loan_count_increase, 30);
        assertEquals("30", text(R.id.loan_count));
        // Two decreases from the starting 0.1 stay at the minimum, 0.1.
        click(R.id.loan_amount_decrease, 2);
        assertEquals("0.1", text(R.id.loan_amount));
        // Enough 0.1 steps to pass maxAmount, plus five more; the shown text must equal maxAmount
        // in Java's float-to-string form.
        click(R.id.loan_amount_increase, (int) (board.maxAmount * 10) + 5);
        assertEquals("" + board.maxAmount, text(R.id.loan_amount));
        click(R.id.win_bonus_decrease, 2);
        assertEquals("0.1", text(R.id.win_bonus));
        // The same check for the bonus against maxRate.
        click(R.id.win_bonus_increase, (int) (board.maxRate * 10) + 5);
        assertEquals("" + board.maxRate, text(R.id.win_bonus));
    }

    @Test
    public void winBonusIsSetForTheNextMatch() throws InterruptedException {
        board = start(BoardOfDirectorsActivity.class);
        // Needed because two increases from 0.1 must reach 0.3 without being clamped.
        assertTrue(board.maxRate >= 0.3f);
        click(R.id.win_bonus_increase, 2);
        click(R.id.win_bonus_confirm, 1);
        assertEquals(board.getString(R.string.board_win_bonus_confirm, 0.3f), confirm());
        // Confirming stores 0.3 as the team's pending bonus.
        assertEquals(0.3f, team.getPendingWinBonus(), 0.001f);
        assertEquals(board.getString(R.string.board_win_bonus_status, 0.3f), text(R.id.win_bonus_status));
    }

    /** Opens the offers of one kind, confirms with nothing picked (nothing happens), then picks the first offer and confirms it. */
    private CompanyOffer pickFirstOffer(int buttonId) throws InterruptedException {
        click(buttonId, 1);
        CompanyOfferDialog offers = waitForFragment(board, CompanyOfferDialog.class);
        // Confirming with no row picked is checked by the absence of any fragment tagged
        // dialog_company_offer after idling.
        offers.requireView().findViewById(R.id.dialog_confirm).performClick();
        idle();
        assertNull(board.getSupportFragmentManager().findFragmentByTag("dialog_company_offer"));
        // Index 1 is the first offer, since child 0 is skipped; the row's tag holds the
        // CompanyOffer that is returned.
        TableRow first = (TableRow) offers.offersTable.getChildAt(1);
        first.performClick();
        offers.requireView().findViewById(R.id.dialog_confirm).performClick();
        // The pick goes through a second confirmation; afterwards the offers dialog is gone and
        // the board's button is disabled.
        confirm();
        assertFalse(offers.isAdded());
        assertFalse(board.findViewById(buttonId).isEnabled());
        return (CompanyOffer) first.getTag();
    }

    @Test
    public void broadcastingAndSponsorContractsArePickedFromTheOffers() throws InterruptedException {
        board = start(BoardOfDirectorsActivity.class);
        CompanyOffer broadcasting = pickFirstOffer(R.id.broadcasting_offers);
        // assertSame: the manager must hold the very offer object the row was tagged with.
        assertSame(broadcasting, Manager.getInstance().getSelectedBroadcastingRightsOffer());
        assertEquals(broadcasting.getCompanyName(), text(R.id.broadcasting_company));
        CompanyOffer sponsor = pickFirstOffer(R.id.sponsor_offers);
        assertSame(sponsor, Manager.getInstance().getSelectedSponsorOffer());
        assertEquals(sponsor.getCompanyName(), text(R.id.sponsor_company));

        // Back on the board later, the running contracts are shown and can't be changed
        board = start(BoardOfDirectorsActivity.class);
        assertEquals(sponsor.getYearsOfContractFormatted(), text(R.id.sponsor_years));
        assertFalse(board.findViewById(R.id.broadcasting_offers).isEnabled());
    }

    @Test
    public void seasonHistoryShowsASeasonsSummaryAndTheTitles() throws InterruptedException {
        Manager manager = Manager.getInstance();
        // A 2026 season with 38 played, 30 won and league result "1" is written straight into the
        // history, without playing it.
        manager.getManagerHistory().initSeason(2026, team.getName(), 0, 0);
        SeasonStatistics season = manager.getManagerHistory().getSeason(2026);
        season.setLeaguePlayed(38);
        season.setLeagueWin(30);
        season.setLeagueResult("1");
        board = start(BoardOfDirectorsActivity.class);
        click(R.id.board_history, 1);

        SeasonHistoryFragment history = waitForFragment(board, SeasonHistoryFragment.class);
        // One header row plus the one season.
        assertEquals(2, history.seasonsTable.getChildCount());
        // Clicking the season row fills the title and the summary table.
        history.seasonsTable.getChildAt(1).performClick();
        assertEquals(board.getString(R.string.history_season_title, "2026"), history.seasonTitleText.getText().toString());
        // Row 1 of the summary is the league line: column 1 is played and column 2 is won.
        TableRow league = (TableRow) history.summaryTable.getChildAt(1);
        assertEquals("38", ((TextView) league.getChildAt(1)).getText().toString());
        assertEquals("30", ((TextView) league.getChildAt(2)).getText().toString());
        // The summary rows keep a line's height below the seasons list, on a short screen too
        idle();
        assertTrue(league.getHeight() >= ((TextView) league.getChildAt(1)).getLineHeight());

        // Closing the history raises the titles dialog, while the history stays added until
        // nextButton is pressed.
        history.requireView().findViewById(R.id.close).performClick();
        SeasonTitlesDialog titles = waitForFragment(board, SeasonTitlesDialog.class);
        // League result "1" counts as one first-division title; no cup result was set.
        assertEquals("1", ((TextView) titles.requireView().findViewById(R.id.titles_first_division_count)).getText().toString());
        assertEquals("0", ((TextView) titles.requireView().findViewById(R.id.titles_national_cup_count)).getText().toString());
        RecyclerView list = titles.seasonList;
        assertEquals(1, list.getAdapter().getItemCount());
        // Measured and laid out by hand in a 1000 by 500 box, so the recycler has created its
        // first row before getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 500);
        assertEquals(team.getName(), ((TextView) list.getChildAt(0).findViewById(R.id.title_team)).getText().toString());
        // Closing the titles and then pressing next on the history must remove both fragments.
        titles.requireView().findViewById(R.id.action_close).performClick();
        history.requireView().findViewById(R.id.nextButton).performClick();
        idle();
        assertFalse(titles.isAdded());
        assertFalse(history.isAdded());
    }
}
