/*
 * Handles the buttons of PlayerDialogFragment, with behaviour chosen by the action index given
 * when the dialog wires its views. Action 0 opens the shirt-number picker, 1 closes, 2 asks to
 * fire the player, 3 opens the transfer-type dialog and any other value saves a contract renewal
 * offer. Each branch reads the dialog's public state (player, comingFromMatchScreen, offerSalary,
 * offerYears) and the Manager singleton. It reports refusals through dialog.showMessage instead of
 * acting.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.offers.RenewalOffer;
import services.AnalyticsTracker;
import app.roster.OffersTabFragment;

import java.util.ArrayList;

/**
 * Click handler for the buttons of {@link PlayerDialogFragment}; the action index
 * selects the number, close, fire, transfer or renewal behaviour.
 */
public final class PlayerDialogClickListener implements View.OnClickListener {
    public final PlayerDialogFragment dialog;
    public final int action;

    public PlayerDialogClickListener(PlayerDialogFragment dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // While a match screen opened the dialog, the number cannot change. This check
                // runs before the click sound, unlike the fire branch.
                if (dialog.comingFromMatchScreen) {
                    dialog.showMessage(-1, dialog.getString(2131821039), dialog.getString(2131820585), -1, 3);
                    break;
                }

                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                int number = dialog.player.getNumber();
                FragmentManager fragmentManager = dialog.getParentFragmentManager();
                // The team's taken numbers go to the picker with the current number in its
                // arguments.
                ArrayList<Integer> takenNumbers = Manager.getInstance().getTeam().getTakenNumbers();
                NumberPickerDialog picker = new NumberPickerDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("currentNumber", number);
                bundle.putSerializable("takenNumbers", takenNumbers);
                picker.setArguments(bundle);
                // Making this dialog the picker's target lets NumberPickerClickListener write the
                // chosen number back into player and numberView.
                picker.setTargetFragment(dialog, 0);
                picker.show(fragmentManager, "dialog_player");
                break;
            case 1:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                dialog.dismiss();
                break;
            case 2:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // Firing is refused from the match screen, after the click sound has already
                // played.
                if (dialog.comingFromMatchScreen) {
                    dialog.showMessage(-1, dialog.getString(2131820624), dialog.getString(2131820585), -1, 3);
                    break;
                }

                // Firing needs more than 16 squad players. With exactly 16 the else branch shows a
                // refusal, so the squad never drops below 16 through this button.
                if (Manager.getInstance().getTeam().getAllPlayers().size() > 16) {
                    // Players on loan cannot be fired, even when the squad is large enough.
                    if (Manager.getInstance().getData().playerIsOnLoan(dialog.player)) {
                        dialog.showMessage(-1, dialog.getString(2131820624), dialog.getString(2131820767), -1, 3);
                        break;
                    }

                    String message = dialog.getString(2131820695);
                    FragmentManager dialogManager = dialog.getParentFragmentManager();
                    MessageDialogFragment confirmDialog = MessageDialogFragment.newInstance(0, message);
                    // The confirmation targets this dialog. Firing itself happens in
                    // PlayerDialogFragment.onDialogResult when result 0 arrives.
                    confirmDialog.setTargetFragment(dialog, 0);
                    confirmDialog.show(dialogManager, "dialog_player");
                } else {
                    dialog.showMessage(-1, dialog.getString(2131820624), dialog.getString(2131820768), -1, 3);
                    break;
                }
                break;
            case 3:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // The checks run in order and the first match wins: pending transfer, then age,
                // then the player's current transfer state.
                if (Manager.getInstance().getData().playerHasPendingTransfer(dialog.player)) {
                    dialog.showMessage(-1, dialog.getString(2131820630), dialog.getString(2131820588), -1, 3);
                    break;
                }

                // The age block applies only with aging enabled. For example, a 36-year-old with
                // aging off still reaches the transfer dialog.
                if (dialog.player.getAge() >= 36 && Manager.getInstance().isPlayersAgingEnabled()) {
                    dialog.showMessage(-1, dialog.getString(2131820630), dialog.getString(2131820590, dialog.player.getName()), -1, 3);
                    break;
                }

                // The value passed tells TransferTypeDialog the current state: 2 transferable, 1
                // loanable, 0 neither. Transferable is checked first, so it wins if both are set.
                if (dialog.player.isTransferable()) {
                    dialog.showTransferDialog(2);
                    break;
                }
                if (dialog.player.isLoanable()) {
                    dialog.showTransferDialog(1);
                    break;
                }
                dialog.showTransferDialog(0);
                break;
            default:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // Renewal is blocked for the same pending-transfer reason as the transfer button.
                if (Manager.getInstance().getData().playerHasPendingTransfer(dialog.player)) {
                    dialog.showMessage(-1, dialog.getString(2131820626), dialog.getString(2131820588), -1, 3);
                    break;
                }

                // An existing offer for this player is modified in place, so each player holds at
                // most one renewal offer through this path.
                if (Manager.getInstance().getRenewalOfferForPlayer(dialog.player) != null) {
                    Manager.getInstance().getRenewalOfferForPlayer(dialog.player).modifyOffer(dialog.offerSalary, dialog.offerYears);
                } else {
                    RenewalOffer renewalOffer = new RenewalOffer(dialog.player, dialog.offerSalary, dialog.offerYears);
                    Manager.getInstance().addRenewalOffer(renewalOffer);
                }
                dialog.showMessage(-1, dialog.getString(2131821008), dialog.getString(2131821005), -1, 6);
                // When the dialog was opened from the offers tab, that tab reloads its list so the
                // new or changed offer appears.
                if (dialog.getTargetFragment() != null && dialog.getTargetFragment() instanceof OffersTabFragment) {
                    ((OffersTabFragment) dialog.getTargetFragment()).refreshOffers();
                } else {
                    dialog.getActivity();
                }
                dialog.dismiss();
                break;
        }
    }
}
