/*
 * Steps the contract terms being edited in PlayerOfferDialog3 and shows the new value in the given
 * TextView. Actions 0 and 1 lower or raise offerSalary by 0.1 and round it to one decimal. Action
 * 2 lowers offerYears by one, and any other action raises it by one. The dialog's fields are
 * written directly, so OfferActionListener later saves whatever these clicks leave there.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.miladex.footballteammanager.helpers.GameHelper;

public final class OfferAdjustListener2 implements View.OnClickListener {
    public final int action;
    public final PlayerOfferDialog3 offerDialog;
    public final TextView valueView;

    public OfferAdjustListener2(PlayerOfferDialog3 dialog, TextView textView, int i) {
        this.action = i;
        this.offerDialog = dialog;
        this.valueView = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                boolean belowMinimum;
                PlayerOfferDialog3 dialog = this.offerDialog;
                dialog.offerSalary -= 0.1f;
                // Rounding to one decimal after every step keeps float error from adding up over
                // many repeated steps.
                dialog.offerSalary = GameHelper.roundTo(dialog.offerSalary, 1);
                // The salary floor is 0.1. From 0.1, a decrease gives 0.0, which is reset to 0.1.
                if (dialog.offerSalary < 0.1f) {
                    belowMinimum = true;
                } else {
                    belowMinimum = false;
                }
                if (belowMinimum) {
                    dialog.offerSalary = 0.1f;
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(dialog.offerSalary);
                stringBuilder.append(" M€");
                this.valueView.setText(stringBuilder.toString());
                return;
            case 1:
                PlayerOfferDialog3 dialog2 = this.offerDialog;
                // Raising the salary has no upper bound.
                dialog2.offerSalary += 0.1f;
                dialog2.offerSalary = GameHelper.roundTo(dialog2.offerSalary, 1);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(dialog2.offerSalary);
                stringBuilder2.append(" M€");
                this.valueView.setText(stringBuilder2.toString());
                return;
            case 2:
                PlayerOfferDialog3 dialog3 = this.offerDialog;
                dialog3.offerYears--;
                // The years stay at least 1, so lowering from 1 leaves 1.
                if (dialog3.offerYears < 1) {
                    dialog3.offerYears = 1;
                }
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(dialog3.offerYears);
                stringBuilder3.append("");
                this.valueView.setText(stringBuilder3.toString());
                return;
            default:
                PlayerOfferDialog3 dialog4 = this.offerDialog;
                dialog4.offerYears++;
                // The years stay at most 6, so raising from 6 leaves 6. Together with the lower
                // bound, the range is 1 to 6.
                if (dialog4.offerYears > 6) {
                    dialog4.offerYears = 6;
                }
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append(dialog4.offerYears);
                stringBuilder4.append("");
                this.valueView.setText(stringBuilder4.toString());
                return;
        }
    }
}
