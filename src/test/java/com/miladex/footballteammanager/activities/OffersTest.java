/*
 * Tests of the transfer-offer flows. Offers are made from SignActivity's market list through
 * PlayerOfferDialog2. They are then read and acted on in OffersActivity, whose ViewPager tabs 0 to
 * 3 list sent, received, renewal and promotion offers. setUp starts a new game and keeps its team.
 * The helpers wait for a dialog, press its button, idle the looper and return the dialog's text,
 * so each assertion can compare it with a string resource. Every step is checked both on screen
 * and in the Manager singleton's offer lists.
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
import static com.miladex.footballteammanager.GameFixture.playRound;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;
import static com.miladex.footballteammanager.activities.NewGameTest.closeAlertsUntil;
import static com.miladex.footballteammanager.activities.SeekerTest.press;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.offers.PromotionOffer;
import com.miladex.footballteammanager.model.offers.ReceivedOffer;
import com.miladex.footballteammanager.model.offers.RenewalOffer;
import com.miladex.footballteammanager.model.offers.SentLoanOffer;
import com.miladex.footballteammanager.model.offers.SentOffer;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import app.roster.OffersTabFragment;
import app.roster.PlayerListFragment;
import app.ui.MessageDialogFragment;
import app.ui.PlayerDialogFragment;
import app.ui.PlayerOfferDialog;
import app.ui.PlayerOfferDialog2;
import app.ui.PlayerOfferDialog3;
import app.ui.ResultDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Offers: making one on a player, the four tabs of the offers screen, a received offer accepted or turned down, a sent one decided. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The player's club in the new game; its cash and squad are changed directly to set up each
     * case.
     */
    private Team team;

    @Before
    public void setUp() {
        team = newGame(context, 0, 0);
    }

    /** Opens the offer dialog on the player of that row of the market's list of players for sale. */
    private static PlayerOfferDialog2 offerOnRow(SignActivity sign, int row) throws InterruptedException {
        // The market's list must exist before a row can be clicked, so its fragment is waited for
        // first, then the offer dialog opened by the click.
        waitForFragment(sign, PlayerListFragment.class).playerTable.getChildAt(row).performClick();
        return waitForFragment(sign, PlayerOfferDialog2.class);
    }

    /** Closes the result dialog showing and returns its text. */
    private static String closeResult(FragmentActivity activity) throws InterruptedException {
        ResultDialogFragment result = waitForFragment(activity, ResultDialogFragment.class);
        result.requireView().findViewById(R.id.closeButton).performClick();
        idle();
        // The text is read from the dialog's field after closing, so it is still there although
        // the view is gone.
        return result.text;
    }

    /**
     * Waits for the confirmation dialog, presses confirm, idles so its action is applied, and
     * returns the message it showed.
     */
    private static String confirm(FragmentActivity activity) throws InterruptedException {
        MessageDialogFragment dialog = waitForFragment(activity, MessageDialogFragment.class);
        dialog.requireView().findViewById(R.id.buttonConfirm).performClick();
        idle();
        return dialog.message;
    }

    /** Shows a tab of the offers screen and returns its list. */
    private static OffersTabFragment tab(OffersActivity offers, int type) {
        ((ViewPager) offers.findViewById(R.id.view_pager)).setCurrentItem(type);
        idle();
        // After the page change the looper is idled so the ViewPager has created the tab's
        // fragment; the tab is then found by its offersTabType, and a missing tab fails the test.
        for (Fragment fragment : offers.getSupportFragmentManager().getFragments())
            if (fragment instanceof OffersTabFragment && ((OffersTabFragment) fragment).offersTabType == type) return (OffersTabFragment) fragment;
        throw new AssertionError("no tab " + type);
    }

    private static View row(OffersTabFragment tab, int position) {
        // The row must already be laid out, or the view holder lookup gives null; the callers only
        // read rows after the looper has idled.
        return tab.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anOfferMadeOnAPlayerIsListedChangedAndWithdrawn() throws InterruptedException {
        // Extra cash, so that the offer below can't be refused for lack of money.
        team.addRevenue("", "", 1000f);
        SignActivity sign = start(SignActivity.class);
        PlayerOfferDialog2 dialog = offerOnRow(sign, 1);
        Player player = dialog.player;
        View form = dialog.requireView();
        // The payment starts at the player's value, shown with " M€".
        assertEquals(player.getValue() + " M€", text(form, R.id.payment_value));
        // Salary goes up two steps and down one, a net +0.1; years go down one, from the default
        // to 3, as the assertions on the sent offer show.
        press(form, R.id.payment_increase, 3);
        press(form, R.id.salary_increase, 2);
        press(form, R.id.salary_decrease, 1);
        press(form, R.id.years_decrease, 1);
        String payment = text(form, R.id.payment_value);
        form.findViewById(R.id.action_confirm).performClick();
        assertEquals(sign.getString(R.string.sent_offer_text), closeResult(sign));

        SentOffer offer = Manager.getInstance().getSentOfferForPlayer(player);
        assertEquals(payment, offer.getPayment() + " M€");
        assertEquals(player.getSalary() + 0.1f, offer.getSalary(), 0.001f);
        assertEquals(3, offer.getYears());
        // The round's count of new offers is 1; changing this offer later leaves it at 1.
        assertEquals(1, Manager.getInstance().getCurrentRoundSentOffers());

        // This button leads from the market to the offers screen.
        sign.findViewById(R.id.randomButton).performClick();
        OffersActivity offers = start(OffersActivity.class, waitForStartedActivity(sign));
        OffersTabFragment sent = tab(offers, 0);
        assertEquals(player.getName(), text(row(sent, 0), R.id.player_name));
        assertEquals(payment, text(row(sent, 0), R.id.offer_detail));

        // Opened again, the offer shows its terms; a new payment changes it and counts as no new offer
        row(sent, 0).findViewById(R.id.remove_player_button).performClick();
        form = waitForFragment(offers, PlayerOfferDialog2.class).requireView();
        assertEquals(payment, text(form, R.id.payment_value));
        assertEquals("3", text(form, R.id.years_value));
        press(form, R.id.payment_decrease, 1);
        form.findViewById(R.id.action_confirm).performClick();
        closeResult(offers);
        assertEquals(offer.getPayment() + " M€", text(row(sent, 0), R.id.offer_detail));
        // Three payment raises and one cut leave the value plus 0.2, checked with a tolerance of
        // 0.06.
        assertEquals(player.getValue() + 0.2f, offer.getPayment(), 0.06f);
        assertEquals(1, Manager.getInstance().getCurrentRoundSentOffers());

        // On the same row this button withdraws the offer after a confirmation, which empties both
        // the Manager's list and the tab.
        row(sent, 0).findViewById(R.id.add_player_button).performClick();
        assertEquals(offers.getString(R.string.confirm_decline_offer, player.getName()), confirm(offers));
        assertTrue(Manager.getInstance().getSentOffers().isEmpty());
        assertEquals(0, sent.adapter.getItemCount());
    }

    @Test
    public void anOfferNeedsTheCashAndAtMostThreeAreMadeARound() throws InterruptedException {
        // Only a player with more than a season left on his contract costs a fee
        for (Player player : Manager.getInstance().getTransferablePlayers()) player.setContractYears(3);
        SignActivity sign = start(SignActivity.class);
        // The expense leaves exactly 0.1 in cash, and the refusal message is expected to name that
        // 0.1.
        team.addExpense("", "", team.getCash() - 0.1f);
        PlayerOfferDialog2 dialog = offerOnRow(sign, 1);
        dialog.requireView().findViewById(R.id.action_confirm).performClick();
        assertEquals(sign.getString(R.string.not_enough_cash_text, 0.1f), closeResult(sign));
        assertNull(Manager.getInstance().getSentOfferForPlayer(dialog.player));
        dialog.requireView().findViewById(R.id.action_cancel).performClick();

        team.addRevenue("", "", 1000f);
        // Rows 1 to 3 give three accepted offers; the fourth, on row 4, hits the per-round limit
        // and is not recorded.
        for (int row = 1; row <= 3; row++) {
            offerOnRow(sign, row).requireView().findViewById(R.id.action_confirm).performClick();
            assertEquals(sign.getString(R.string.sent_offer_text), closeResult(sign));
        }
        dialog = offerOnRow(sign, 4);
        dialog.requireView().findViewById(R.id.action_confirm).performClick();
        assertEquals(sign.getString(R.string.max_offers), closeResult(sign));
        assertNull(Manager.getInstance().getSentOfferForPlayer(dialog.player));
        dialog.requireView().findViewById(R.id.action_cancel).performClick();
        // An offer already made can still be changed
        offerOnRow(sign, 1).requireView().findViewById(R.id.action_confirm).performClick();
        assertEquals(sign.getString(R.string.sent_offer_text), closeResult(sign));
        assertEquals(3, Manager.getInstance().getSentOffers().size());
    }

    @Test
    public void aReceivedOfferAcceptedSellsThePlayerAndBooksTheFee() throws InterruptedException {
        Player player = team.getAllPlayers().get(0);
        // The received list starts empty, so the new offer is at index 0 and is row 0 of the
        // received tab.
        Manager.getInstance().generateReceivedOffer(player, context);
        ReceivedOffer received = Manager.getInstance().getReceivedOffers().get(0);
        float cash = team.getCash();
        OffersActivity offers = start(OffersActivity.class);
        OffersTabFragment tab = tab(offers, 1);
        assertEquals(received.getTeam().getName(), text(row(tab, 0), R.id.offer_team));

        row(tab, 0).findViewById(R.id.remove_player_button).performClick();
        PlayerOfferDialog dialog = waitForFragment(offers, PlayerOfferDialog.class);
        assertSame(received, dialog.offer);
        dialog.requireView().findViewById(R.id.action_confirm).performClick();
        assertEquals(offers.getString(R.string.msg_player_sold, player.getName(), received.getTeam().getName()), closeResult(offers));
        assertFalse(team.getAllPlayers().contains(player));
        assertSame(received.getTeam(), player.getTeam());
        assertTrue(received.getTeam().getAllPlayers().contains(player));
        // The fee is added to cash, within a float tolerance.
        assertEquals(cash + received.getPayment(), team.getCash(), 0.001f);
        assertTrue(Manager.getInstance().getReceivedOffers().isEmpty());
        assertEquals(0, tab.adapter.getItemCount());
    }

    @Test
    public void aLoanOfferPaysTheSeasonWageAndReplacesTheTransferOffer() throws InterruptedException {
        team.addRevenue("", "", 1000f);
        SignActivity sign = start(SignActivity.class);
        PlayerOfferDialog2 dialog = offerOnRow(sign, 1);
        dialog.requireView().findViewById(R.id.action_confirm).performClick();
        closeResult(sign);
        Player player = dialog.player;
        // A loan offer on a player who already has a transfer offer first asks to confirm paying
        // the season wage.
        offerOnRow(sign, 1).requireView().findViewById(R.id.action_loan_offer).performClick();
        // Nothing of the season has passed: his whole salary
        assertEquals(sign.getString(R.string.season_wage_text, player.getSalary()), confirm(sign));
        assertEquals(sign.getString(R.string.msg_offer_saved), closeResult(sign));
        SentLoanOffer loan = Manager.getInstance().getSentLoanOfferForPlayer(player);
        assertEquals(player.getSalary(), loan.getSalary(), 0.001f);
        assertEquals(1, loan.getYears());
        // Saving the loan removes the transfer offer on the same player.
        assertNull(Manager.getInstance().getSentOfferForPlayer(player));

        // A free player costs no fee and can't be loaned
        Team other = Manager.getInstance().getData().getCountry(1).getLeague(0).getParticipants().get(0);
        Player free = other.getAllPlayers().get(0);
        other.removePlayer(free);
        Manager.getInstance().getData().addFreePlayer(free);
        // The dialog is created directly and gets its player through the static pendingPlayer
        // field, not through a list click.
        PlayerOfferDialog2.pendingPlayer = free;
        new PlayerOfferDialog2().show(sign.getSupportFragmentManager(), "activity_sign");
        View form = waitForFragment(sign, PlayerOfferDialog2.class).requireView();
        // A free player's payment is fixed at 0.0 with its raise button disabled, and a loan offer
        // is refused with its own message.
        assertEquals("0.0 M€", text(form, R.id.payment_value));
        assertFalse(form.findViewById(R.id.payment_increase).isEnabled());
        form.findViewById(R.id.action_loan_offer).performClick();
        assertEquals(sign.getString(R.string.no_loan_offer_text), closeResult(sign));
        form.findViewById(R.id.action_confirm).performClick();
        closeResult(sign);
        assertEquals(0f, Manager.getInstance().getSentOfferForPlayer(free).getPayment(), 0f);
    }

    @Test
    public void aReceivedLoanOfferAcceptedLoansThePlayerForASeason() throws InterruptedException {
        Player player = team.getAllPlayers().get(0);
        // The borrowing club is read from the generated loan offer before it is accepted.
        Manager.getInstance().generateReceivedLoanOffer(player);
        Team borrower = Manager.getInstance().getReceivedLoanOffers().get(0).getTeam();
        OffersActivity offers = start(OffersActivity.class);
        OffersTabFragment tab = tab(offers, 1);
        assertEquals(offers.getString(R.string.received_loan_offer), text(row(tab, 0), R.id.offer_title));
        row(tab, 0).findViewById(R.id.remove_player_button).performClick();
        waitForFragment(offers, PlayerOfferDialog.class).requireView().findViewById(R.id.action_confirm).performClick();
        assertEquals(offers.getString(R.string.msg_player_loaned, player.getName(), borrower.getName()), closeResult(offers));
        assertSame(borrower, player.getTeam());
        assertFalse(team.getAllPlayers().contains(player));
        // After the loan the player belongs to the borrower for one contract year, and the game
        // records a pending transfer for him.
        assertEquals(1, player.getRemainingContractYears());
        assertTrue(Manager.getInstance().getData().playerHasPendingTransfer(player));
        assertEquals(0, tab.adapter.getItemCount());
    }

    @Test
    public void aReceivedOfferIsTurnedDownOrRefusedWithASmallSquad() throws InterruptedException {
        // Three received offers, on the first three players, so one can be rejected, one declined
        // and one refused.
        for (int i = 0; i < 3; i++) Manager.getInstance().generateReceivedOffer(team.getAllPlayers().get(i), context);
        OffersActivity offers = start(OffersActivity.class);
        OffersTabFragment tab = tab(offers, 1);

        // Rejected from the offer itself
        row(tab, 0).findViewById(R.id.remove_player_button).performClick();
        // Cancelling inside the offer dialog rejects it: three offers become two.
        waitForFragment(offers, PlayerOfferDialog.class).requireView().findViewById(R.id.action_cancel).performClick();
        idle();
        assertEquals(2, Manager.getInstance().getReceivedOffers().size());
        assertEquals(2, tab.adapter.getItemCount());

        // Declined from the row
        Player declined = tab.offers.get(0).getPlayer();
        // Declining from the row asks for confirmation and leaves one offer.
        row(tab, 0).findViewById(R.id.add_player_button).performClick();
        assertEquals(offers.getString(R.string.confirm_decline_offer, declined.getName()), confirm(offers));
        assertEquals(1, Manager.getInstance().getReceivedOffers().size());

        // With 16 players nobody may leave
        Player last = tab.offers.get(0).getPlayer();
        while (team.getAllPlayers().size() > 16) team.removePlayer(team.getAllPlayers().get(team.getAllPlayers().size() - 1));
        row(tab, 0).findViewById(R.id.remove_player_button).performClick();
        waitForFragment(offers, PlayerOfferDialog.class).requireView().findViewById(R.id.action_confirm).performClick();
        // With 16 players the sale is refused, and the player stays with the club.
        assertEquals(offers.getString(R.string.msg_squad_too_small_to_sell), closeResult(offers));
        assertSame(team, last.getTeam());
    }

    @Test
    public void renewalsAndPromotionsHaveTheirTabs() throws InterruptedException {
        Player renewed = team.getAllPlayers().get(0);
        Player promoted = team.getAllPlayers().get(1);
        // The renewal's amount, 2.5, is what the row shows as "2.5 M€".
        Manager.getInstance().addRenewalOffer(new RenewalOffer(renewed, 2.5f, 3));
        Manager.getInstance().addPromotionOffer(new PromotionOffer(promoted, 0.3f, 2));
        OffersActivity offers = start(OffersActivity.class);

        OffersTabFragment renewals = tab(offers, 2);
        assertEquals(renewed.getName(), text(row(renewals, 0), R.id.player_name));
        assertEquals("2.5 M€", text(row(renewals, 0), R.id.offer_detail));
        row(renewals, 0).findViewById(R.id.remove_player_button).performClick();
        PlayerDialogFragment renewal = waitForFragment(offers, PlayerDialogFragment.class);
        assertSame(renewed, renewal.player);
        renewal.requireView().findViewById(R.id.action_cancel).performClick();
        idle();

        // Withdrawn, the renewal in its contract's last year leaves no last-year label on the row reused
        Player other = team.getAllPlayers().get(2);
        // The renewed player is put in his contract's last year, so his row gets a background on
        // the contract length view, while the new renewal's player has 3 years.
        renewed.setContractYears(1);
        other.setContractYears(3);
        Manager.getInstance().addRenewalOffer(new RenewalOffer(other, 1f, 2));
        renewals.adapter.notifyDataSetChanged();
        idle();
        assertNotNull(row(renewals, 0).findViewById(R.id.contract_length).getBackground());
        row(renewals, 0).findViewById(R.id.add_player_button).performClick();
        confirm(offers);
        assertEquals(other.getName(), text(row(renewals, 0), R.id.player_name));
        // After the withdrawal, row 0 may be a reused view now showing the other player; its
        // background must have been cleared rather than kept from the player withdrawn.
        assertNull(row(renewals, 0).findViewById(R.id.contract_length).getBackground());

        // Tab 3 lists promotions, and its row opens PlayerOfferDialog3 on the promoted player.
        OffersTabFragment promotions = tab(offers, 3);
        assertEquals("0.3 M€", text(row(promotions, 0), R.id.offer_detail));
        row(promotions, 0).findViewById(R.id.remove_player_button).performClick();
        assertSame(promoted, waitForFragment(offers, PlayerOfferDialog3.class).player);
    }

    @Test
    public void aSentOfferIsDecidedAtTheNextRound() throws InterruptedException {
        // The weakest club's player, paid his value and well above his deserved salary, comes
        Team weakest = null;
        // Scans every league in every country for the club, other than the player's own, with the
        // lowest mean player level; on a tie the strict comparison keeps the first club found.
        for (Country country : Manager.getInstance().getData().getCountries())
            for (League league : country.getLeagues())
                for (Team other : league.getParticipants())
                    if (other != team && (weakest == null || other.getAllPlayersLevelMean() < weakest.getAllPlayersLevelMean())) weakest = other;
        Player signed = weakest.getAllPlayers().get(0);
        Player refused = weakest.getAllPlayers().get(1);
        // Young enough to come and with contracts that allow a move now
        for (Player player : new Player[]{signed, refused}) {
            player.setAge(25);
            player.setContractYears(3);
        }
        // The offer pays exactly the value, four times the deserved salary, for four years.
        Manager.getInstance().addSentOffer(new SentOffer(signed, signed.getValue(), signed.getDeservedSalary() * 4f, 4));
        // Less than 70% of his value is turned down
        SentOffer tooLow = new SentOffer(refused, refused.getValue() * 0.5f, refused.getDeservedSalary() * 4f, 4);
        Manager.getInstance().addSentOffer(tooLow);
        float cash = team.getCash();

        // Sent offers are decided when the round is played.
        playRound(context);
        ManagerActivity hub = start(ManagerActivity.class);
        assertSame(team, signed.getTeam());
        assertTrue(team.getAllPlayers().contains(signed));
        assertEquals(4, signed.getContractYears());
        // Cash drops by the fee paid, checked within 0.5.
        assertEquals(cash - signed.getValue(), team.getCash(), 0.5f);
        assertSame(weakest, refused.getTeam());
        assertEquals(1, Manager.getInstance().getSentOffers().size());
        // The refused offer stays in the sent list, with status 3.
        assertEquals(3, tooLow.getOfferStatus());
        // The signing's alert is checked first, then the rejection's; closeAlertsUntil only closes
        // alerts ahead of the one it looks for, so the second search starts from the first one
        // found.
        closeAlertsUntil(hub, hub.getString(R.string.string_congratulations));
        closeAlertsUntil(hub, hub.getString(R.string.string_offer_rejected));
    }
}
