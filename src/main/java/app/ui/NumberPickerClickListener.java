/*
 * Handles taps inside NumberPickerDialog, with behaviour chosen by the action index passed at
 * construction. Action 0 is for number cells: it highlights the tapped cell and records its number
 * in the picker's pendingNumber. Action 1 confirms the choice. It writes pendingNumber to the
 * player of the target PlayerDialogFragment, refreshes that dialog's number text and signals its
 * parent fragment manager. Any other action just closes the picker.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miladex.footballteammanager.model.teams.Player;
import services.AnalyticsTracker;

/**
 * Click handler for {@link NumberPickerDialog}: selects a number (action 0),
 * applies it to the player of the target dialog (action 1) or closes.
 */
public final class NumberPickerClickListener implements View.OnClickListener {
    public final int action;
    public final NumberPickerDialog picker;

    public NumberPickerClickListener(NumberPickerDialog picker, int action) {
        this.picker = picker;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // A pendingNumber of 0 means nothing is selected yet, so there is no earlier cell
                // whose highlight must be reset.
                if (picker.pendingNumber != 0) {
                    TextView tv = picker.numberViews.get(picker.pendingNumber);
                    tv.setBackgroundResource(2131231106);
                }
                view.setBackgroundResource(2131231120);
                // The cell's tag carries its number, so the selection comes from the view and not
                // from its position.
                picker.pendingNumber = (Integer)view.getTag();
                break;
            case 1:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // The target is set by PlayerDialogClickListener action 0; without it the picker
                // only closes.
                if (picker.getTargetFragment() != null) {
                    PlayerDialogFragment rosterDialog = (PlayerDialogFragment)picker.getTargetFragment();
                    int number = picker.pendingNumber;
                    Player player = rosterDialog.player;
                    if (player != null) {
                        player.setNumber(number);
                        rosterDialog.numberView.setText("" + number);
                        // An empty "updateListNecessary" result tells listeners on the parent
                        // manager that the player list needs rebuilding after the number change.
                        rosterDialog.getParentFragmentManager().setFragmentResult("updateListNecessary", new Bundle());
                    }
                }
                picker.dismiss();
                break;
            default:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                picker.dismiss();
                break;
        }
    }
}
