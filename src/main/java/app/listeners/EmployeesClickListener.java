/*
 * Handles taps on an employee row, with the kind of tap chosen by action: hiring raises the count
 * stored for that slot in the team, dismissing opens a message dialog, and any other action opens
 * a details dialog. Team data is read through the Manager singleton. The row's views are looked up
 * in arrays held by the activity, and the team arrays and view arrays all use the same slot index.
 * The hire path stops each count at 3 and mirrors the new count in the salary text, the progress
 * bar and the button states.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;
import app.ui.MessageDialogFragment;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.activities.EmployeesActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

public final class EmployeesClickListener implements View.OnClickListener {

    /**
     * 0 selects hiring, 1 selects dismissal, and every other value opens the details dialog.
     */
    public final int action;
    public final EmployeesActivity activity;
    /**
     * Employee slot, used as the index into the team's employees and salary arrays and into each
     * of the activity's per-row view arrays; the details path gives content only to slots 0 to 7.
     */
    public final int index;

    public EmployeesClickListener(EmployeesActivity activity, int index, int action) {
        this.action = action;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(final View v) {

        int idx = index;

        switch (action) {

            // HIRE EMPLOYEE/S LISTENER

            case 0:

                // A count of 3 makes the tap do nothing, matching the hire button being disabled
                // once the count reaches 3 further down.
                if (Manager.getInstance().getTeam().getEmployeesArray()[idx] != 3) {

                    Manager.getInstance().getTeam().getEmployeesArray()[idx]++;

                    // The shown salary is the per-level salary times the new count, rounded to one
                    // decimal: a salary of 1.5 with a count of 2 gives 3.0, displayed as "3.0 M€".
                    float salaryProgression = GameHelper.getInstance().roundTo(Manager.getInstance().getTeam().getEmployeesSalary()[idx]
                            * Manager.getInstance().getTeam().getEmployeesArray()[idx], 1);

                    activity.employeeSalaryViews[idx].setText(salaryProgression + " M€");
                    // The bar is set to the raw count, not to the salary.
                    activity.employeeProgressBars[idx].setProgress(Manager.getInstance().getTeam().getEmployeesArray()[idx]);

                    // Allow dismissal of employee

                    activity.employeeRows[idx].setBackgroundResource(2131231094);
                    // After any hire the count is at least 1, so the dismiss button is enabled and
                    // set to full alpha.
                    activity.dismissButtons[idx].setEnabled(true);
                    activity.dismissButtons[idx].setAlpha(1);

                    // Disable hire button

                    if (Manager.getInstance().getTeam().getEmployeesArray()[idx] == 3) {

                        activity.hireButtons[idx].setEnabled(false);
                        activity.hireButtons[idx].setAlpha(0.4f);
                    }

                    // Hire employee analytic

                    AnalyticsTracker.getInstance().playSound(activity, 2);
                }

                return;

            // DISMISS EMPLOYEE/S LISTENER

            case 1:

                // A count of 0 leaves nothing to dismiss. The count is not lowered here; this path
                // only records the slot and opens the dialog.
                if (Manager.getInstance().getTeam().getEmployeesArray()[idx] != 0) {

                    AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                    // The slot is stored on the activity because the dialog is created with only
                    // request code 0 and a message, so it carries no slot.
                    activity.selectedEmployeeIndex = idx;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(0, activity.getString(2131820696));
                    dialogFragment.show(fragmentManager, "activity_employees");
                }

                return;

            // VIEW EMPLOYEE LISTENER

            default:

                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // A slot outside 0 to 7 matches no case, so the dialog opens with an empty title
                // and text and a drawable of 0.
                String title = "";
                String text = "";
                int drawable = 0;

                // Title, description and image of the employee type

                switch (idx) {

                    case 0:

                        title = activity.getString(2131820733);
                        text = activity.getString(2131820734);
                        drawable = 2131230906;
                        break;

                    case 1:

                        title = activity.getString(2131820735);
                        text = activity.getString(2131820736);
                        drawable = 2131230907;
                        break;

                    case 2:

                        title = activity.getString(2131820729);
                        text = activity.getString(2131820730);
                        drawable = 2131230904;
                        break;

                    case 3:

                        title = activity.getString(2131820739);
                        text = activity.getString(2131820740);
                        drawable = 2131230909;
                        break;

                    case 4:

                        title = activity.getString(2131820741);
                        text = activity.getString(2131820742);
                        drawable = 2131230910;
                        break;

                    case 5:

                        title = activity.getString(2131820731);
                        text = activity.getString(2131820732);
                        drawable = 2131230905;
                        break;

                    case 6:

                        title = activity.getString(2131820743);
                        text = activity.getString(2131820744);
                        drawable = 2131230911;
                        break;

                    case 7:

                        title = activity.getString(2131820737);
                        text = activity.getString(2131820738);
                        drawable = 2131230908;
                        break;
                }

                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // Passes -1 and 6 along with the chosen title, text and drawable, and uses the
                // same tag as the dismiss dialog.
                ResultDialogFragment dialogFragment = ResultDialogFragment.newInstance(-1, title, text, drawable, 6);
                dialogFragment.show(fragmentManager, "activity_employees");
        }
    }
}
