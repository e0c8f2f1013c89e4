/*
 * Click handler for the action buttons of PlayerOfferDialog3, selected by the action passed at
 * construction. Each action plays sound 1 first. Action 0 dismisses, and action 1 opens a
 * MessageDialogFragment targeted at the dialog with request code 0. Any other action saves the
 * edited salary and years as a PromotionOffer in the Manager singleton. The save reads offerSalary
 * and offerYears as OfferAdjustListener2 last left them.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.roster.OffersTabFragment;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.offers.PromotionOffer;

public final class OfferActionListener implements View.OnClickListener {
    public final int action;
    public final PlayerOfferDialog3 offerDialog;

    public OfferActionListener(PlayerOfferDialog3 dialog, int i) {
        this.action = i;
        this.offerDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.offerDialog.dismiss();
                return;
            case 1: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                Fragment dialog = this.offerDialog;
                String message = dialog.getString(2131820695);
                FragmentManager fragmentManager = dialog.getParentFragmentManager();
                MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(0, message);
                messageDialog.setTargetFragment(dialog, 0);
                messageDialog.show(fragmentManager, "dialog_player");
                return;
            }
            default: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                PlayerOfferDialog3 dialog = this.offerDialog;
                // A player who has not reached the top level gets an explanation dialog instead.
                // Nothing is saved and the offer dialog stays open.
                if (!dialog.player.hasReachedTopLevel()) {
                    String title = dialog.getString(2131821265);
                    String message = dialog.getString(2131821266);
                    FragmentManager fragmentManager = dialog.getParentFragmentManager();
                    ResultDialogFragment.newInstance(-1, title, message, -1, 3).show(fragmentManager, "dialog_player");
                } else {
                    // An existing offer for the player is changed in place rather than added
                    // again, so this path never gives a player a second promotion offer.
                    if (Manager.getInstance().getPromotionOfferForPlayer(dialog.player) != null) {
                        Manager.getInstance().getPromotionOfferForPlayer(dialog.player).modifyOffer(dialog.offerSalary, dialog.offerYears);
                    } else {
                        PromotionOffer offer = new PromotionOffer(dialog.player, dialog.offerSalary, dialog.offerYears);
                        Manager.getInstance().addPromotionOffer(offer);
                    }

                    String title = dialog.getString(2131821008);
                    String message = dialog.getString(2131821005);
                    FragmentManager fragmentManager = dialog.getParentFragmentManager();
                    ResultDialogFragment.newInstance(-1, title, message, -1, 6).show(fragmentManager, "dialog_player");
                    // When the dialog was opened from OffersTabFragment, that list is refreshed so
                    // the new or changed offer shows at once.
                    if (dialog.getTargetFragment() != null && dialog.getTargetFragment() instanceof OffersTabFragment) {
                        ((OffersTabFragment) dialog.getTargetFragment()).refreshOffers();
                    } else {
                        dialog.getActivity();
                    }

                    // The result dialog is on the parent fragment manager, so dismissing this
                    // dialog afterwards does not remove it.
                    dialog.dismiss();
                }

                return;
            }
        }
    }
}
