/*
 * Drives the transfer market screens in Robolectric and checks what they show against the game
 * model held by Manager.getInstance(). Each test starts a new game in setUp, launches SignActivity
 * (or the hub that opens it), clicks real views and asserts on the tables, header texts and
 * dialogs that result. The static helpers read a TableLayout as text, with row 0 taken as the
 * header and data from row 1. The fixture's idle and waitForFragment calls let posted UI work and
 * fragment transactions finish before a check, so most clicks that show a dialog or fragment are
 * followed by one of them.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.newGame;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import app.roster.PlayerListFragment;
import app.roster.PlayersTableFragment;
import app.ui.CountrySelectDialog;
import app.ui.PlayerOfferDialog2;
import app.ui.ResultDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;

/** The transfer market: the players for sale, browsing abroad country by country, and an offer from a row. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    /**
     * The manager's team from the current test's new game, used to set employee flags and to spot
     * its own row by tag.
     */
    private Team team;

    @Before
    public void setUp() {
        // Runs before every test, so each one gets the team of a freshly built game rather than
        // one changed by an earlier test.
        team = newGame(RuntimeEnvironment.getApplication(), 0, 0);
    }

    /**
     * Reads the text of one cell. Every row must be a TableRow and the cell a TextView, or the
     * casts throw; a row or column past the end makes getChildAt return null and the call fails.
     */
    static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    /** The texts of one column, row by row below the header. */
    static ArrayList<String> column(TableLayout table, int column) {
        ArrayList<String> texts = new ArrayList<>();
        // Starts at 1 to skip the header, so a table holding only its header gives an empty list.
        for (int row = 1; row < table.getChildCount(); row++) texts.add(cell(table, row, column));
        return texts;
    }

    /** Checks numbers shown in a column go up (direction 1) or down (-1). */
    static void assertOrdered(ArrayList<String> numbers, int direction) {
        // Multiplying the difference by direction lets one check cover both orders: for 3 then 5,
        // direction 1 gives 2 and passes, direction -1 gives -2 and fails. Equal neighbours pass,
        // a list of zero or one entries always passes, and non-numeric text throws
        // NumberFormatException.
        for (int i = 1; i < numbers.size(); i++)
            assertTrue(numbers.toString(), direction * (Integer.parseInt(numbers.get(i)) - Integer.parseInt(numbers.get(i - 1))) >= 0);
    }

    @Test
    public void theHubOpensTheMarketOnlyWithATechnicalSecretary() throws InterruptedException {
        ManagerActivity hub = start(ManagerActivity.class);
        // The hub may show several alerts on opening, all under the same tag; each is closed and
        // the loop idles so the fragment is really gone before the next lookup.
        for (ResultDialogFragment alert; (alert = (ResultDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager")) != null; idle())
            alert.requireView().findViewById(R.id.closeButton).performClick();
        // With the team's employee at index 6 still unset, the click only raises the alert and no
        // activity is started.
        hub.findViewById(R.id.activity_manager_touch_finances).performClick();
        idle();
        ResultDialogFragment alert = (ResultDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager");
        assertEquals(hub.getString(R.string.cannot_view_squad_analysis_dlgmsg), alert.text);
        assertNull(shadowOf(hub).getNextStartedActivity());

        // Setting index 6 to 1 is what lets the same click start the market; the started intent is
        // then launched as SignActivity.
        team.getEmployeesArray()[6] = 1;
        hub.findViewById(R.id.activity_manager_touch_finances).performClick();
        start(SignActivity.class, waitForStartedActivity(hub));
    }

    @Test
    public void thePlayersForSaleAreListedAndARowMakesAnOffer() throws InterruptedException {
        SignActivity sign = start(SignActivity.class);
        PlayerListFragment list = waitForFragment(sign, PlayerListFragment.class);
        ArrayList<Player> forSale = Manager.getInstance().getTransferablePlayers();
        // One row per player for sale plus the header row.
        assertEquals(forSale.size() + 1, list.playerTable.getChildCount());

        // Row 1 is the first player; the offer must be for a player in the sale list whose name is
        // the one shown in column 0 of that row.
        list.playerTable.getChildAt(1).performClick();
        PlayerOfferDialog2 offer = waitForFragment(sign, PlayerOfferDialog2.class);
        assertTrue(forSale.contains(offer.player));
        assertEquals(cell(list.playerTable, 1, 0), offer.player.getName());
    }

    @Test
    public void eachColumnHeaderOfTheListSortsThatColumn() throws InterruptedException {
        SignActivity sign = start(SignActivity.class);
        PlayerListFragment list = waitForFragment(sign, PlayerListFragment.class);
        // Clicking a header cell sorts by the column under it.
        TableRow header = (TableRow) list.playerTable.getChildAt(0);
        // Name and team
        for (int column : new int[]{0, 1}) {
            header.getChildAt(column).performClick();
            ArrayList<String> shown = column(list.playerTable, column);
            ArrayList<String> sorted = new ArrayList<>(shown);
            // The expected order compares names with accents removed and case ignored, so "Álvaro"
            // sorts as "alvaro", ahead of "Bruno".
            sorted.sort(Comparator.comparing(GameHelper::removeAccents, String.CASE_INSENSITIVE_ORDER));
            assertEquals("column " + column, sorted, shown);
        }
        // Level, a second click the other way round
        header.getChildAt(7).performClick();
        assertOrdered(column(list.playerTable, 7), 1);
        header.getChildAt(7).performClick();
        assertOrdered(column(list.playerTable, 7), -1);
    }

    @Test
    public void browsingAbroadGoesCountryLeagueTeamAndBackOneLevelAtATime() throws InterruptedException {
        SignActivity sign = start(SignActivity.class);
        // The sign button opens the country picker; choosing a country fills listTable with that
        // country's leagues.
        sign.findViewById(R.id.signButton).performClick();
        waitForFragment(sign, CountrySelectDialog.class).requireView().findViewById(R.id.country_england_button).performClick();
        idle();
        assertEquals(sign.getString(R.string.label_foreign), sign.headerText.getText().toString());
        assertSame(Manager.getInstance().getData().getCountry(1), sign.country);
        // Header plus two league rows for this country.
        assertEquals(3, sign.listTable.getChildCount());

        // Row 1 is the first league, so the team list must hold its participants plus the header.
        sign.listTable.getChildAt(1).performClick();
        League league = sign.country.getLeagues().get(0);
        assertEquals(sign.getString(R.string.label_availables), sign.headerText.getText().toString());
        assertEquals(league.getParticipants().size() + 1, sign.listTable.getChildCount());
        // Each team row carries its Team as tag, and the squad fragment must be for that same
        // object.
        TableRow teamRow = (TableRow) sign.listTable.getChildAt(1);
        teamRow.performClick();
        idle();
        PlayersTableFragment squad = waitForFragment(sign, PlayersTableFragment.class);
        assertSame(teamRow.getTag(), squad.team);
        // A squad row opens an offer for a player of the browsed team; cancel closes it without an
        // offer.
        squad.playersTable.getChildAt(1).performClick();
        PlayerOfferDialog2 offer = waitForFragment(sign, PlayerOfferDialog2.class);
        assertSame(squad.team, offer.player.getTeam());
        offer.requireView().findViewById(R.id.action_cancel).performClick();

        // One back step leaves the team level: the squad fragment is removed from bottomLayout and
        // the league list of three rows returns.
        sign.backButton.performClick();
        idle();
        assertEquals(sign.getString(R.string.label_foreign), sign.headerText.getText().toString());
        assertNull(sign.getSupportFragmentManager().findFragmentById(R.id.bottomLayout));
        assertEquals(3, sign.listTable.getChildCount());

        // A second back step reopens the country picker and the header switches to the countries
        // label.
        sign.backButton.performClick();
        CountrySelectDialog countries = waitForFragment(sign, CountrySelectDialog.class);
        assertEquals(sign.getString(R.string.label_countries), sign.headerText.getText().toString());
        countries.requireView().findViewById(R.id.country_brazil_button).performClick();
        idle();
        // A second country is browsed as the first
        assertEquals(View.VISIBLE, sign.teamsScroll.getVisibility());
        assertEquals(View.VISIBLE, sign.backButton.getVisibility());
        sign.listTable.getChildAt(1).performClick();
        // No idle is needed here: the back step updates the header text at once.
        sign.backButton.performClick();
        assertEquals(sign.getString(R.string.label_foreign), sign.headerText.getText().toString());

        // From the countries, cancel goes back to the players for sale
        sign.backButton.performClick();
        // Cancelling the picker returns to the sale list under its own title.
        waitForFragment(sign, CountrySelectDialog.class).requireView().findViewById(R.id.action_cancel).performClick();
        assertEquals(sign.getString(R.string.sign_transferable_title), sign.title.getText().toString());
        // assertSame requires the list fragment to hold the very list getTransferablePlayers
        // returns, not a copy.
        assertSame(Manager.getInstance().getTransferablePlayers(), waitForFragment(sign, PlayerListFragment.class).players);
    }

    @Test
    public void aLeaguesTeamsSortByNameAndByLevel() throws InterruptedException {
        SignActivity sign = start(SignActivity.class);
        sign.findViewById(R.id.signButton).performClick();
        waitForFragment(sign, CountrySelectDialog.class).requireView().findViewById(R.id.country_spain_button).performClick();
        idle();
        sign.listTable.getChildAt(1).performClick();
        // The team list is checked before any header click, so its default order must already be
        // by name, ignoring accents and case.
        ArrayList<String> names = column(sign.listTable, 0);
        ArrayList<String> sorted = new ArrayList<>(names);
        sorted.sort(Comparator.comparing(GameHelper::removeAccents, String.CASE_INSENSITIVE_ORDER));
        assertEquals(sorted, names);

        // levelHeader sorts column 1, rising on the first click and falling on the second.
        sign.levelHeader.performClick();
        assertOrdered(column(sign.listTable, 1), 1);
        sign.levelHeader.performClick();
        assertOrdered(column(sign.listTable, 1), -1);
        // The manager's own team is listed but can't be picked
        for (int row = 1; row < sign.listTable.getChildCount(); row++)
            if (sign.listTable.getChildAt(row).getTag() == team) sign.listTable.getChildAt(row).performClick();
        assertNull(sign.selectedRow);
    }
}
