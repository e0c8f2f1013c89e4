/*
 * Robolectric tests that drive the club screens of a fresh game (economy, employees and stadium)
 * through their views, then check both the views and the Team model behind them. setUp builds a
 * new game and keeps its team in a field. Each test edits that team before starting a screen,
 * because the screens read the team when they are created. Steps that open a confirmation dialog
 * wait for the fragment, click its confirm button and then call idle, so the work posted by the
 * confirmation has run before anything is asserted.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.newGame;
import static com.miladex.footballteammanager.GameFixture.playRound;
import static com.miladex.footballteammanager.GameFixture.press;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Stadium;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.MessageDialogFragment;
import app.ui.ResultDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The club's screens: economy, employees and stadium. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    /**
     * The team of the game built in setUp; it is replaced before every test, so edits made to it
     * never carry over between tests.
     */
    Team team;

    @Before
    public void setUp() {
        // A new game before each test means every test starts from the fixture's state rather than
        // from the previous test's changes to cash, employees or the stadium.
        team = newGame(RuntimeEnvironment.getApplication(), 0, 0);
    }

    static String text(View view) {
        // Throws ClassCastException if the view is not a TextView; callers only pass table cells
        // and labels that are.
        return ((TextView) view).getText().toString();
    }

    /** The cells of the newest entry of a table built from a list whose newest entry comes first. */
    static String newestRow(TableLayout table, int entries, int column) {
        // The last `entries` children of the table are the list's rows, so childCount minus
        // entries is the first of them, which is the newest entry. With 4 children and 3 entries
        // this picks child 1. Passing the list's size rather than a fixed index keeps the lookup
        // right whatever else the list already holds.
        return text(((TableRow) table.getChildAt(table.getChildCount() - entries)).getChildAt(column));
    }

    @Test
    public void economyShowsRevenuesExpensesAndCash() {
        // Both entries are booked before the screen starts, because the tables are filled when the
        // activity is created.
        team.addRevenue("Round 1", "Tickets", 2.5f);
        team.addExpense("Round 1", "Salaries", 1.25f);
        EconomyActivity economy = start(EconomyActivity.class);

        assertEquals("Tickets", newestRow(economy.revenuesTable, team.getRevenuesList().size(), 1));
        // The amount 2.5f is shown with one decimal and the " M€" suffix.
        assertEquals("2.5 M€", newestRow(economy.revenuesTable, team.getRevenuesList().size(), 2));
        assertEquals("Salaries", newestRow(economy.expensesTable, team.getExpensesList().size(), 1));
        assertEquals(team.getSeasonRevenuesFormatted(), text(economy.seasonRevenuesView));
        assertEquals(team.getSeasonExpensesFormatted(), text(economy.seasonExpensesView));
        // Cash is shown as the float's default string followed by " M€".
        assertEquals(team.getCash() + " M€", text(economy.cashView));

        // The OK button finishes the screen.
        economy.findViewById(R.id.okButton).performClick();
        assertTrue(economy.isFinishing());
    }

    @Test
    public void hiringRaisesTheLevelUpToThreeAndShowsTheSalary() {
        // Level 0 in slot 0 leaves nothing to dismiss, so the dismiss button starts disabled.
        team.getEmployeesArray()[0] = 0;
        EmployeesActivity employees = start(EmployeesActivity.class);
        assertFalse(employees.dismissButtons[0].isEnabled());

        // Each hire click raises the level by one and enables dismissing. The third click reaches
        // level 3, which disables hiring; the salary view then reads 0.6 M€ and the progress bar
        // reads 3.
        employees.hireButtons[0].performClick();
        assertEquals(1, team.getEmployeesArray()[0]);
        assertTrue(employees.dismissButtons[0].isEnabled());
        employees.hireButtons[0].performClick();
        employees.hireButtons[0].performClick();
        assertEquals(3, team.getEmployeesArray()[0]);
        assertEquals("0.6 M€", text(employees.employeeSalaryViews[0]));
        assertFalse(employees.hireButtons[0].isEnabled());
        assertEquals(3, employees.employeeProgressBars[0].getProgress());
    }

    @Test
    public void firingTheScoutZeroesHimBooksTheCostAndStopsTheYouthSearch() throws InterruptedException {
        // Slot 7 starts at level 2 and the youth search is switched on, so the test can check that
        // the dismissal both empties the slot and stops the search.
        team.getEmployeesArray()[7] = 2;
        Manager.getInstance().setSearchingYouthPlayers(true);
        // Cash is read before the screen starts, so the difference afterwards is only the
        // dismissal's cost.
        float cash = team.getCash();
        EmployeesActivity employees = start(EmployeesActivity.class);

        employees.dismissButtons[7].performClick();
        MessageDialogFragment confirm = waitForFragment(employees, MessageDialogFragment.class);
        confirm.requireView().findViewById(R.id.buttonConfirm).performClick();
        idle();

        assertEquals(0, team.getEmployeesArray()[7]);
        assertFalse(Manager.getInstance().isSearchingYouthPlayers());
        // Dismissing this level-2 employee costs 0.4 M€; the tolerance absorbs float rounding.
        assertEquals(cash - 0.4f, team.getCash(), 0.001f);
        // Index 0 of the expenses list is the newest entry, and column 1 holds its concept, the
        // dismissal string.
        assertEquals(employees.getString(R.string.employee_dismissed), team.getExpensesList().get(0).get(1));
        assertFalse(employees.dismissButtons[7].isEnabled());
        assertTrue(employees.hireButtons[7].isEnabled());
    }

    @Test
    public void anEmployeesRowExplainsHisJob() throws InterruptedException {
        EmployeesActivity employees = start(EmployeesActivity.class);
        // Clicking row 2 opens a ResultDialogFragment whose title and text are compared with two
        // string resources, given here by numeric id.
        employees.employeeRows[2].performClick();
        ResultDialogFragment info = waitForFragment(employees, ResultDialogFragment.class);
        assertEquals(employees.getString(2131820729), info.title);
        assertEquals(employees.getString(2131820730), info.text);
    }

    @Test
    public void anUpgradeWithCashStartsTheWorksAndBooksTheirCostEachRound() throws InterruptedException {
        // Ten million in cash makes the upgrade affordable, so the confirmation is offered instead
        // of a warning.
        team.setCash(10f);
        StadiumActivity stadiumScreen = start(StadiumActivity.class);
        Stadium stadium = team.getStadium();
        // One press on the increase button takes the pending shops amount to 2.
        press(stadiumScreen.shopsIncrease);
        assertEquals(2, stadiumScreen.shopsAmount);

        stadiumScreen.shopsUpgradeButton.performClick();
        MessageDialogFragment confirm = waitForFragment(stadiumScreen, MessageDialogFragment.class);
        // The confirmation text is the upgrade message formatted with a cost of 0.4 and a duration
        // of 5 rounds.
        assertEquals(stadiumScreen.getString(R.string.upgrade_stadium_message, 0.4f, 5), confirm.message);
        confirm.requireView().findViewById(R.id.buttonConfirm).performClick();
        idle();
        // Once confirmed, the works last 5 rounds at amount 2. The progress view is shown and the
        // amount can no longer be raised while the works are running.
        assertEquals(5, stadium.getUpgradeShopsRoundsLeft());
        assertEquals(2, stadium.getUpgradeShopsAmount());
        assertEquals(View.VISIBLE, stadiumScreen.shopsProgress.getVisibility());
        assertFalse(stadiumScreen.shopsIncrease.isEnabled());

        // Playing one round takes one round off the works and books their cost as the newest
        // expense.
        playRound(RuntimeEnvironment.getApplication());
        assertEquals(4, stadium.getUpgradeShopsRoundsLeft());
        assertEquals(stadiumScreen.getString(R.string.expense_stadium_upgrade), team.getExpensesList().get(0).get(1));
    }

    @Test
    public void withDebtsNoUpgradeStarts() throws InterruptedException {
        // With negative cash, the capacity upgrade shows the bankrupt warning and leaves the
        // rounds left at 0.
        team.setCash(-1f);
        StadiumActivity stadiumScreen = start(StadiumActivity.class);
        stadiumScreen.capacityUpgradeButton.performClick();
        ResultDialogFragment warning = waitForFragment(stadiumScreen, ResultDialogFragment.class);
        assertEquals(stadiumScreen.getString(R.string.warning_bankrupt), warning.text);
        assertEquals(0, team.getStadium().getUpgradeCapacityRoundsLeft());
    }

    @Test
    public void ticketPriceStepsByOneEuroBetweenFiveAndSixty() {
        // From 59, the first press reaches 60 and the second is held at 60.
        team.getStadium().setTicketPrice(59);
        StadiumActivity stadiumScreen = start(StadiumActivity.class);
        press(stadiumScreen.ticketPriceIncrease);
        press(stadiumScreen.ticketPriceIncrease);
        assertEquals(60, team.getStadium().getTicketPrice());
        assertEquals("60 €", text(stadiumScreen.ticketPriceView));

        // The price is set on the model while the screen is open. Two decrements from 6 end at 5,
        // not 58, which shows each step starts from the stadium's current price and stops at 5.
        team.getStadium().setTicketPrice(6);
        press(stadiumScreen.ticketPriceDecrease);
        press(stadiumScreen.ticketPriceDecrease);
        assertEquals(5, team.getStadium().getTicketPrice());
        assertEquals("5 €", text(stadiumScreen.ticketPriceView));
    }
}
