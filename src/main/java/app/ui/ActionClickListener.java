/*
 * Handles taps on a PlayerOfferDialog button, with mode choosing the action. Mode 0 plays sound 1
 * and closes the dialog. Any other mode plays the same sound and, when the dialog's target
 * fragment is an OffersTabFragment, withdraws the dialog's offer from the game and from that
 * fragment's list before closing.
 */
package app.ui;

import android.view.View;

import app.roster.OffersTabFragment;

import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.offers.Offer;

import services.AnalyticsTracker;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayerOfferDialog dialog;

    public ActionClickListener(PlayerOfferDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Example: mode 0 only dismisses. Mode 1, or any other non-zero value, takes the
        // offer-removal path.
        switch (this.mode) {
            case 0:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.dialog.dismiss();
                return;
            default:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                PlayerOfferDialog dialog = this.dialog;
                // Removal happens only when the target fragment exists and is an
                // OffersTabFragment. Otherwise the dialog is just closed.
                if (dialog.getTargetFragment() == null || !(dialog.getTargetFragment() instanceof OffersTabFragment)) {
                    dialog.getActivity();
                } else {
                    OffersTabFragment offersTabFragment = (OffersTabFragment) dialog.getTargetFragment();
                    Offer offer = dialog.offer;
                    offersTabFragment.getClass();
                    // The offer is dropped from the Manager model and from the fragment's offers
                    // list before notifyDataSetChanged, so the adapter redraws without it. Sound 7
                    // then confirms the removal.
                    Manager.getInstance().removeOfferOfAnyType(offer);
                    offersTabFragment.offers.remove(offer);
                    offersTabFragment.adapter.notifyDataSetChanged();
                    AnalyticsTracker.getInstance().playSound(offersTabFragment.getContext(), 7);
                }
                // The dialog is closed on both branches.
                dialog.dismiss();
                return;
        }
    }
}
