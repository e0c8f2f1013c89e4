/*
 * Opens the dialog for one tapped offer row. The `kind` value decides which adapter `owner` is
 * cast to. Kind 0 reads a `ReceivedOffersAdapter` and always opens `PlayerOfferDialog`. Any other
 * kind reads an `OffersAdapter` and chooses the renewal, promotion or sent-offer dialog by the
 * offer's runtime class. Every branch first puts the offer or its player into a static pending
 * field on the dialog class. It then shows the dialog through the parent fragment manager of the
 * adapter's fragment, with that fragment as target.
 */
package app.offers.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.ui.PlayerDialogFragment;
import app.ui.PlayerOfferDialog;
import app.ui.PlayerOfferDialog3;
import app.ui.PlayerOfferDialog2;

import com.miladex.footballteammanager.model.offers.Offer;
import com.miladex.footballteammanager.model.offers.PromotionOffer;
import com.miladex.footballteammanager.model.offers.RenewalOffer;
import com.miladex.footballteammanager.model.offers.SentLoanOffer;
import com.miladex.footballteammanager.model.offers.SentOffer;

import androidx.recyclerview.widget.RecyclerView.Adapter;

public final class OfferClickListener implements View.OnClickListener {

    /**
     * Must match the adapter's class: 0 requires a `ReceivedOffersAdapter` and any other value an
     * `OffersAdapter`, or the cast in `onClick` throws `ClassCastException`.
     */
    public final int kind;
    public final Adapter owner;
    /**
     * Fixed when the listener is built; `onClick` looks it up in the adapter's list at click time,
     * so the list must still hold an item at this index.
     */
    public final int position;

    public OfferClickListener(
            Adapter owner,
            int position,
            int kind
    ) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ReceivedOffersAdapter adapter = (ReceivedOffersAdapter) owner;
                Offer offer = (Offer) adapter.offers.get(position);
                Fragment fragmentManager = adapter.fragmentManager;
                FragmentManager fragmentTransaction = fragmentManager.getParentFragmentManager();
                // The offer reaches the dialog through a static field rather than fragment
                // arguments, so it is set before the dialog is created and shown.
                PlayerOfferDialog.pendingOffer = offer;
                PlayerOfferDialog playerOfferDialog = new PlayerOfferDialog();
                // Request code 0 makes the adapter's fragment the dialog's target, so results from
                // the dialog can be sent back to it.
                playerOfferDialog.setTargetFragment(fragmentManager, 0);
                playerOfferDialog.show(fragmentTransaction, "fragment_offers_tab");
                break;
            }
            default:
                OffersAdapter adapter = (OffersAdapter) owner;
                int position = this.position;
                // Sent and sent-loan offers go to the `else` branch. Other offers are tested for
                // renewal and then promotion, and an offer that is neither opens no dialog.
                if (!(adapter.offers.get(position) instanceof SentOffer) && !(adapter.offers.get(position) instanceof SentLoanOffer)) {
                    if (adapter.offers.get(position) instanceof RenewalOffer) {
                        Offer offer = adapter.offers.get(position);
                        Fragment fragmentManager = adapter.fragmentManager;
                        FragmentManager fragmentTransaction = fragmentManager.getParentFragmentManager();
                        PlayerDialogFragment.pendingPlayer = offer.getPlayer();
                        // The renewal terms go to the factory as the offer's salary and years,
                        // followed by a false flag.
                        PlayerDialogFragment renewalDialog = PlayerDialogFragment.newInstance(offer.getSalary(), offer.getYears(), false);
                        renewalDialog.setTargetFragment(fragmentManager, 0);
                        renewalDialog.show(fragmentTransaction, "fragment_offers_tab");
                    } else if (adapter.offers.get(position) instanceof PromotionOffer) {
                        Offer offer = adapter.offers.get(position);
                        Fragment fragmentManager = adapter.fragmentManager;
                        FragmentManager fragmentTransaction = fragmentManager.getParentFragmentManager();
                        PlayerOfferDialog3.pendingPlayer = offer.getPlayer();
                        float salary = offer.getSalary();
                        int years = offer.getYears();
                        PlayerOfferDialog3 promotionOfferDialog = new PlayerOfferDialog3();
                        // The promotion dialog gets its terms in a `Bundle` under `offerSalary`
                        // and `offerYears`; for example, salary 2.5 and years 3 become those two
                        // entries.
                        Bundle bundle = new Bundle();
                        bundle.putFloat("offerSalary", salary);
                        bundle.putInt("offerYears", years);
                        promotionOfferDialog.setArguments(bundle);
                        promotionOfferDialog.setTargetFragment(fragmentManager, 0);
                        promotionOfferDialog.show(fragmentTransaction, "fragment_offers_tab");
                    }
                } else {
                    Offer offer = adapter.offers.get(position);
                    Fragment fragmentManager = adapter.fragmentManager;
                    FragmentManager fragmentTransaction = fragmentManager.getParentFragmentManager();
                    PlayerOfferDialog2.pendingPlayer = offer.getPlayer();
                    // A loan offer passes the player's current value and salary, with 4 as the
                    // third argument. A plain sent offer passes its payment and the offered salary
                    // and years.
                    PlayerOfferDialog2 sentOfferDialog = offer instanceof SentLoanOffer ? PlayerOfferDialog2.newInstance(offer.getPlayer().getValue(), offer.getPlayer().getSalary(), 4) : PlayerOfferDialog2.newInstance(((SentOffer) offer).getPayment(), offer.getSalary(), offer.getYears());
                    sentOfferDialog.setTargetFragment(fragmentManager, 0);
                    sentOfferDialog.show(fragmentTransaction, "fragment_offers_tab");
                }
        }
    }
}
