/*
 * Handles the buttons of PlayerOfferDialog2. Action 0 sends or amends a transfer offer, 1 closes
 * the dialog, and any other value begins a loan offer. Both offer paths run a chain of checks
 * against the Manager singleton. The first failing check shows an info dialog through
 * showConfirmDialog and returns with no state changed. The payment, salary and years sent are the
 * dialog's own fields as edited by OfferAdjustListener. The loan path only shows a message with
 * the wage still owed for the season, with the offer dialog as its target fragment.
 */
package app.ui;

import android.view.View;

import services.AnalyticsTracker;
import app.roster.OffersTabFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.offers.SentLoanOffer;
import com.miladex.footballteammanager.model.offers.SentOffer;

public final class PlayerOfferListener implements View.OnClickListener {

    public final int action;
    public final PlayerOfferDialog2 fragment;

    public PlayerOfferListener(PlayerOfferDialog2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // The sound plays before any check, so it also plays when the offer is then
                // refused.
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);

                // A closed window only blocks players who have a team and more than one contract
                // year left. A free player or one in his final contract year can still be
                // approached.
                if(Manager.getInstance().isTransferWindowEnabled() && !Manager.getInstance().isTransferWindowOpened() && fragment.player.getTeam() != null && fragment.player.getRemainingContractYears() > 1)
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.offer_closed_text), -1, 3);
                    return;
                }


                // For final-year players the manager's team may have at most 3 pending transfers,
                // and the next check allows no more than one pending transfer for the same player.
                if(fragment.player.getRemainingContractYears() == 1 && Manager.getInstance().getData().getNumberOfPendingTransfersForTeam(Manager.getInstance().getTeam()) >= 3)
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.too_many_pending_transfers), -1, 3);
                    return;
                }

                if(fragment.player.getRemainingContractYears() == 1 && Manager.getInstance().getData().playerHasPendingTransfer(fragment.player))
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.pending_transfer_text), -1, 3);
                    return;
                }

                // Cash is compared with the payment only when more than one contract year remains,
                // e.g. cash 2.0 against a payment of 2.5 is refused.
                if(fragment.player.getRemainingContractYears() > 1 && Manager.getInstance().getTeam().getCash() < fragment.paymentOffer) {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.not_enough_cash_text, Manager.getInstance().getTeam().getCash()), -1, 3);
                    return;
                }


                // At most 3 new offers per round. Amending an offer already sent for this player
                // passes even at the limit, since the counter only rises for new offers.
                if(Manager.getInstance().getSentOfferForPlayer(fragment.player) == null && Manager.getInstance().getCurrentRoundSentOffers() >= 3)
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.max_offers), -1, 3);
                    return;
                }

                if(Manager.getInstance().getData().getPlayersTransferedThisYear().contains(fragment.player))
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.player_has_been_transfered_text), -1, 3);
                    return;

                }


                // An existing offer is changed in place, so each player keeps at most one sent
                // offer. Only the branch that adds a new one increments the round counter.
                if(Manager.getInstance().getSentOfferForPlayer(fragment.player) != null)
                {
                    Manager.getInstance().getSentOfferForPlayer(fragment.player).modifyOffer(fragment.paymentOffer, fragment.salaryOffer, fragment.yearsOffer);
                } else {
                    SentOffer offer = new SentOffer(fragment.player, fragment.paymentOffer, fragment.salaryOffer, fragment.yearsOffer);
                    Manager.getInstance().addSentOffer(offer);
                    Manager.getInstance().increaseCurrentRoundSentOffers();
                }

                // Sending a transfer offer drops any loan offer already sent for the same player.
                SentLoanOffer sentOffer = Manager.getInstance().getSentLoanOfferForPlayer(fragment.player);
                if(sentOffer != null) {
                    Manager.getInstance().getSentLoanOffers().remove(sentOffer);
                }

                this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer_sent), this.fragment.getString(R.string.sent_offer_text), -1, 6);

                // When the dialog was opened from OffersTabFragment, that list is refreshed before
                // dismissing, so it shows the new or changed offer.
                if (fragment.getTargetFragment() != null && this.fragment.getTargetFragment() instanceof OffersTabFragment) {
                    ((OffersTabFragment) this.fragment.getTargetFragment()).refreshOffers();
                } else {
                    this.fragment.getActivity();
                }

                this.fragment.dismiss();
                break;
            case 1:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                this.fragment.dismiss();
                break;

            default:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);

                // The loan path repeats the transfer-window rule of the transfer path.
                if(Manager.getInstance().isTransferWindowEnabled() && !Manager.getInstance().isTransferWindowOpened() && fragment.player.getTeam() != null && fragment.player.getRemainingContractYears() > 1)
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.offer_closed_text), -1, 3);
                    return;
                }


                // Players in the free list or the legends list cannot be taken on loan.
                if(Manager.getInstance().getData().getFreePlayers().contains(fragment.player) || Manager.getInstance().getData().getLegends().contains(fragment.player))
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.no_loan_offer_text), -1, 3);
                    return;
                }

                // The manager's team may hold at most 3 incoming loans.
                if(Manager.getInstance().getData().getNumberOfInLoansInTeam(Manager.getInstance().getTeam()) >= 3)
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.too_many_in_loans), -1, 3);
                    return;
                }

                if(fragment.player.getRemainingContractYears() == 1 && Manager.getInstance().getData().playerHasPendingTransfer(fragment.player))
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.pending_transfer_text), -1, 3);
                    return;
                }




                // Uses the same round counter as transfer offers. A loan offer already sent for
                // this player passes the limit.
                if(Manager.getInstance().getSentLoanOfferForPlayer(fragment.player) == null && Manager.getInstance().getCurrentRoundSentOffers() >= 3)
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.max_offers), -1, 3);
                    return;
                }

                if(Manager.getInstance().getData().getPlayersTransferedThisYear().contains(fragment.player))
                {
                    this.fragment.showConfirmDialog(-1, this.fragment.getString(R.string.offer), this.fragment.getString(R.string.player_has_been_transfered_text), -1, 3);
                    return;

                }

                // Salary still owed for the rest of the current season
                float seasonSalary = GameHelper.getInstance().roundTo(fragment.player.getSalary() - Manager.getInstance().getCalendar().getSeasonPercentPassed() * fragment.player.getSalary(),1);

                // The wage still owed is salary minus the passed share of it, e.g. salary 2.0 with
                // 0.75 of the season passed gives 2.0 - 1.5 = 0.5. At season end it would reach
                // 0.0, so it is floored at 0.1.
                if(seasonSalary < 0.1f)
                {
                    seasonSalary = 0.1f;
                }
                String dialogMessage = fragment.getString(R.string.season_wage_text, seasonSalary);

                // No loan offer is built in this listener. The message dialog is shown with
                // PlayerOfferDialog2 as its target fragment and request code 0, so its result is
                // routed back to the offer dialog.
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(0, dialogMessage);
                dialog.setTargetFragment(fragment, 0);
                dialog.show(fragment.getParentFragmentManager(), "dialog_player");
                break;
        }
    }
}
