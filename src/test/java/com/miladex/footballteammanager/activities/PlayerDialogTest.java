/*
 * Opens the squad screen, taps the chosen reserve's row to show PlayerDialogFragment, and presses
 * its views, found by raw view ids, to check renumbering, transfer listing, firing and renewal
 * offers against the Team and Manager model and the squad table. setUp picks a reserve whose name
 * is unique, so that playerRow can find him by the name column, and fixes his age at 25. Refused
 * actions are checked through lastMessage, which reads the text of the newest
 * ResultDialogFragment. The last test opens the card from LineupActivity in match mode and checks
 * that renumbering and firing then only show a message.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.newGame;
import static com.miladex.footballteammanager.GameFixture.skipPreseason;
import static com.miladex.footballteammanager.GameFixture.press;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.tap;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.PendingPlayerTransfer;
import com.miladex.footballteammanager.model.offers.RenewalOffer;
import com.miladex.footballteammanager.model.teams.InOutPlayerTransfer;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.MessageDialogFragment;
import app.ui.NumberPickerDialog;
import app.ui.PlayerDialogFragment;
import app.ui.ResultDialogFragment;
import app.ui.TransferTypeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The own player's card, opened from the squad: shirt number, transfer listing, firing and renewal. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDialogTest {

    /**
     * squad stays null until openCard first runs, then is reused, so later openCard calls tap rows
     * on the same screen.
     */
    Team team;
    Player player;
    SquadActivity squad;

    @Before
    public void setUp() {
        team = newGame(RuntimeEnvironment.getApplication(), 0, 0);
        // A reserve whose name no team-mate shares, so his row is found by name
        for (Player reserve : team.getReservePlayers()) {
            // The count includes the reserve himself, so 1 means his name is unique; player ==
            // null keeps the first such reserve. If no reserve qualifies, player stays null and
            // setAge throws a NullPointerException.
            int sameName = 0;
            for (Player other : team.getAllPlayers()) if (other.getName().equals(reserve.getName())) sameName++;
            if (sameName == 1 && player == null) player = reserve;
        }
        // 25 is the baseline age; one test raises it to 36 to get the veteran refusal.
        player.setAge(25);
    }

    /** The chosen player's row in the squad table. */
    TableRow playerRow() {
        // Starts at 1 to skip the header row and matches on column 1, the name; returns null if
        // the player is no longer listed.
        for (int row = 1; row < squad.playersTable.getChildCount(); row++) {
            TableRow tableRow = (TableRow) squad.playersTable.getChildAt(row);
            if (cell(tableRow, 1).equals(player.getName())) return tableRow;
        }
        return null;
    }

    /**
     * Assumes the cell is a TextView; any other view type throws ClassCastException.
     */
    static String cell(TableRow row, int column) {
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    /** The squad screen with the card of the chosen player open, as a tap on his row opens it. */
    PlayerDialogFragment openCard() throws InterruptedException {
        // Started only once, so every card in a test comes from the same squad screen.
        if (squad == null) squad = start(SquadActivity.class);
        playerRow().performClick();
        PlayerDialogFragment card = waitForFragment(squad, PlayerDialogFragment.class);
        // Confirms the tapped row opened the card of the chosen player and not of a namesake.
        assertSame(player, card.player);
        return card;
    }

    /** The text of the message dialog shown last. */
    static String lastMessage(FragmentActivity activity) {
        // Every ResultDialogFragment overwrites text, so the last one in the manager's list wins;
        // null when none is shown.
        String text = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof ResultDialogFragment) text = ((ResultDialogFragment) fragment).text;
        return text;
    }

    @Test
    public void aFreeShirtNumberIsPickedForThePlayer() throws InterruptedException {
        // Lowest number not yet taken, e.g. taken {1, 2, 4} gives 3.
        int free = 1;
        while (team.getTakenNumbers().contains(free)) free++;
        PlayerDialogFragment card = openCard();
        card.requireView().findViewById(2131297054).performClick();
        NumberPickerDialog picker = waitForFragment(squad, NumberPickerDialog.class);

        // numberViews is indexed by shirt number, so entry free is the view for that number.
        picker.numberViews.get(free).performClick();
        // The picker can't be cancelled, so its confirm button must show however short the screen
        assertTrue(picker.requireView().findViewById(2131297672).getGlobalVisibleRect(new Rect()));
        // The confirm click is followed by idle so the model, the card and the squad table are all
        // updated before the checks.
        picker.requireView().findViewById(2131297672).performClick();
        idle();

        // The new number must reach the model, the card and column 0 of the squad table, and the
        // picker must be removed.
        assertEquals(free, player.getNumber());
        assertEquals("" + free, card.numberView.getText().toString());
        assertEquals("" + free, cell(playerRow(), 0));
        assertFalse(squad.getSupportFragmentManager().getFragments().contains(picker));
    }

    /** Lists the player through the transfer dialog, tapping the radio button with that id. */
    void chooseTransferType(int radioId) throws InterruptedException {
        // Each call opens a fresh card, lists the player and dismisses the card, so the next call
        // can tap the row again and the table is read with no dialog on top.
        PlayerDialogFragment card = openCard();
        card.requireView().findViewById(2131297556).performClick();
        TransferTypeDialog dialog = waitForFragment(squad, TransferTypeDialog.class);
        tap(dialog.requireView().findViewById(radioId));
        dialog.requireView().findViewById(2131296272).performClick();
        idle();
        card.dismiss();
        idle();
    }

    @Test
    public void theTransferDialogListsThePlayerTransferableLoanableOrNot() throws InterruptedException {
        // Three radio choices in turn, each replacing the last: transferable, then loanable with
        // transferable cleared, then neither, leaving the status cell empty.
        chooseTransferType(2131297286);
        assertTrue(player.isTransferable());
        assertEquals(squad.getString(R.string.generic_transferable), cell(playerRow(), 2));

        chooseTransferType(2131296803);
        assertFalse(player.isTransferable());
        assertTrue(player.isLoanable());
        assertEquals(squad.getString(R.string.generic_loanable), cell(playerRow(), 2));

        chooseTransferType(2131297047);
        assertFalse(player.isTransferable());
        assertFalse(player.isLoanable());
        assertEquals("", cell(playerRow(), 2));
    }

    @Test
    public void firingReleasesThePlayerAndBooksHisSalary() throws InterruptedException {
        // One header row plus one row per player; after firing, the table must lose exactly one
        // row.
        int rows = team.getAllPlayers().size() + 1;
        float cash = team.getCash();
        PlayerDialogFragment card = openCard();
        card.requireView().findViewById(2131296632).performClick();
        MessageDialogFragment confirm = waitForFragment(squad, MessageDialogFragment.class);
        // The release only happens after the confirmation dialog's button is pressed and the
        // looper has idled.
        confirm.requireView().findViewById(R.id.buttonConfirm).performClick();
        idle();

        assertFalse(team.getAllPlayers().contains(player));
        assertTrue(Manager.getInstance().getData().getFreePlayers().contains(player));
        // Cash drops by one salary, and the first expense row shows it in column 2 as the salary
        // followed by " M€", e.g. 1.5 gives "1.5 M€".
        assertEquals(cash - player.getSalary(), team.getCash(), 0.001f);
        assertEquals(player.getSalary() + " M€", team.getExpensesList().get(0).get(2));
        ArrayList<InOutPlayerTransfer> out = team.getOutPlayerTransfers();
        // The newest outgoing transfer must be the released player.
        assertSame(player, out.get(out.size() - 1).getPlayer());
        assertEquals(rows - 1, squad.playersTable.getChildCount());
    }

    @Test
    public void firingIsRefusedForASmallSquadOrALoanedPlayer() throws InterruptedException {
        // With a pending transfer for the player, the first press is refused with one message.
        Manager.getInstance().getData().addPendingPlayerTransfer(new PendingPlayerTransfer(player, 1.0f, 1, 3, team));
        PlayerDialogFragment card = openCard();
        card.requireView().findViewById(2131296632).performClick();
        idle();
        assertEquals(squad.getString(2131820767), lastMessage(squad));

        // Cuts the squad down to 16 while keeping the chosen player.
        for (Player other : team.getAllPlayers()) if (other != player && team.getAllPlayers().size() > 16) team.removePlayer(other);
        card.requireView().findViewById(2131296632).performClick();
        idle();
        // The pending transfer is still there, yet a different message is expected, so the
        // squad-size check must come before the pending-transfer check.
        assertEquals(squad.getString(2131820768), lastMessage(squad));
        assertTrue(team.getAllPlayers().contains(player));
    }

    @Test
    public void renewalOfferTakesTheSteppersTermsAndIsKeptOnePerPlayer() throws InterruptedException {
        PlayerDialogFragment card = openCard();
        View yearsPlus = card.requireView().findViewById(2131297669);
        // Three presses on the first stepper and one on the second must yield 6 years and the
        // current salary plus 0.1 in the stored offer.
        press(yearsPlus);
        press(yearsPlus);
        press(yearsPlus);
        press(card.requireView().findViewById(2131297274));
        card.requireView().findViewById(2131296272).performClick();
        idle();
        RenewalOffer offer = Manager.getInstance().getRenewalOfferForPlayer(player);
        assertEquals(6, offer.getYears());
        assertEquals(player.getSalary() + 0.1f, offer.getSalary(), 0.001f);
        // Submitting shows a confirmation message instead of closing silently.
        assertEquals(squad.getString(2131821005), lastMessage(squad));

        card = openCard();
        // A second offer for the same player replaces the first, so the list still holds one
        // offer, now with 3 years.
        press(card.requireView().findViewById(2131297670));
        card.requireView().findViewById(2131296272).performClick();
        idle();
        assertEquals(1, Manager.getInstance().getRenewalOffers().size());
        assertEquals(3, Manager.getInstance().getRenewalOffers().get(0).getYears());
    }

    @Test
    public void aPendingTransferBlocksListingAndRenewalAndAVeteranCannotBeListed() throws InterruptedException {
        player.setAge(36);
        PlayerDialogFragment card = openCard();
        card.requireView().findViewById(2131297556).performClick();
        idle();
        // At 36 listing is refused with a message that has the player's name formatted into it.
        assertEquals(squad.getString(2131820590, player.getName()), lastMessage(squad));

        // Once a transfer is pending, listing is refused with a different message and submitting a
        // renewal stores no offer.
        Manager.getInstance().getData().addPendingPlayerTransfer(new PendingPlayerTransfer(player, 1.0f, 3, team));
        card.requireView().findViewById(2131297556).performClick();
        idle();
        assertEquals(squad.getString(2131820588), lastMessage(squad));
        card.requireView().findViewById(2131296272).performClick();
        idle();
        assertNull(Manager.getInstance().getRenewalOfferForPlayer(player));
    }

    @Test
    public void fromTheMatchTheCardNeitherRenumbersNorFires() throws InterruptedException {
        skipPreseason(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineupActivity.class);
        // The lineup is opened as if from the match screen, with an empty yellow-card list, so the
        // card opens in match mode.
        intent.putExtra("comingFromMatchScreen", true);
        intent.putStringArrayListExtra("playersWithYellowCard", new ArrayList<String>());
        LineupActivity lineup = start(LineupActivity.class, intent);
        ((TableRow) lineup.reserveTable.getChildAt(1)).getChildAt(0).performClick();
        // The first reserve row's first cell opens the card; this test works on that player, not
        // the one chosen in setUp.
        PlayerDialogFragment card = waitForFragment(lineup, PlayerDialogFragment.class);
        int number = card.player.getNumber();

        card.requireView().findViewById(2131297054).performClick();
        idle();
        // Renumbering is answered by a message instead of the number picker.
        assertEquals(lineup.getString(2131820585), lastMessage(lineup));
        card.requireView().findViewById(2131296632).performClick();
        idle();
        // Neither press changed anything: the number is kept, the player stays in the squad, and
        // no picker or confirmation dialog is left open.
        assertEquals(number, card.player.getNumber());
        assertTrue(team.getAllPlayers().contains(card.player));
        for (Fragment fragment : lineup.getSupportFragmentManager().getFragments())
            assertFalse(fragment instanceof NumberPickerDialog || fragment instanceof MessageDialogFragment);
    }
}
