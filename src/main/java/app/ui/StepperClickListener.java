/*
 * Changes the renewal offer held in PlayerDialogFragment when the stepper controls fire their
 * clicks. The same offer fields are later saved by the renew button. Actions 0 and 1 lower or
 * raise offerSalary by 0.1, rounded to one decimal place, and actions 2 and 3 lower or raise
 * offerYears by one. Each step writes the new value straight back to the dialog and updates the
 * label given at construction.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.miladex.footballteammanager.helpers.GameHelper;

/**
 * Steps the offered salary (actions 0 and 1) or contract years (actions 2 and 3)
 * of {@link PlayerDialogFragment} and shows the new value.
 */
public final class StepperClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerDialogFragment dialog;
    public final TextView valueView;

    public StepperClickListener(PlayerDialogFragment dialog, TextView valueView, int action) {
        this.dialog = dialog;
        this.valueView = valueView;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                dialog.offerSalary -= 0.1f;
                // Rounding after each step stops float error from building up over repeated 0.1
                // steps.
                dialog.offerSalary = GameHelper.getInstance().roundTo(dialog.offerSalary, 1);

                // Salary has a floor of 0.1. For example, 0.1 − 0.1 gives 0.0, which is raised
                // back to 0.1.
                if (dialog.offerSalary < 0.1f) {
                    dialog.offerSalary = 0.1f;
                }

                valueView.setText(dialog.offerSalary + " M€");
                break;
            case 1:
                // Raising the salary has no upper limit.
                dialog.offerSalary += 0.1f;
                dialog.offerSalary = GameHelper.getInstance().roundTo(dialog.offerSalary, 1);
                valueView.setText(dialog.offerSalary + " M€");
                break;
            case 2:
                dialog.offerYears -= 1;
                // Years stay in the range 1 to 6. For example, 1 − 1 = 0 becomes 1.
                if (dialog.offerYears < 1) {
                    dialog.offerYears = 1;
                }
                valueView.setText("" + dialog.offerYears);
                break;
            default:
                dialog.offerYears += 1;
                // For example, 6 + 1 = 7 is cut back to 6.
                if (dialog.offerYears > 6) {
                    dialog.offerYears = 6;
                }
                valueView.setText("" + dialog.offerYears);
                break;
        }
    }
}
