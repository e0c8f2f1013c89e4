/*
 * Handles clicks in ManagerOptionsDialog. Index 0 closes the dialog, and index 1 confirms. Index 2
 * selects option 0, and index 3 or any other value selects option 1, each by swapping the two
 * backgrounds and the info text. Confirming copies the option and both checkbox states into the
 * SelectManagerActivity host, opens SelectManagerDialog and closes this dialog. Every path plays
 * sound 1 first.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.SelectManagerActivity;

// View.OnClickListener
public final class ManagerOptionListener implements View.OnClickListener
{
    public final ManagerOptionsDialog fragment;
    public final int index;

    public ManagerOptionListener(ManagerOptionsDialog fragment, int i)
    {
        index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (index)
        {
            case 0:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.dismiss();
                return;
            }
            case 1:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerOptionsDialog dialog = this.fragment;
                // The host activity must be a SelectManagerActivity.
                BackPressListener host = (BackPressListener)dialog.getActivity();
                int selected = dialog.selectedOption;
                boolean firstChecked = dialog.firstCheckBox.isChecked();
                boolean secondChecked = dialog.secondCheckBox.isChecked();
                SelectManagerActivity activity = (SelectManagerActivity)host;
                // lastSlot gets 0 or 1, the only values onViewCreated and the option clicks
                // assign.
                activity.lastSlot = selected;
                activity.loadingFlag = firstChecked;
                activity.deletingFlag = secondChecked;

                FragmentManager fm = activity.getSupportFragmentManager();
                SelectManagerDialog selectDialog = new SelectManagerDialog();
                // The next dialog is shown on the activity's fragment manager, so it is not tied
                // to this dialog, which is dismissed next.
                selectDialog.show(fm, "activity_select_manager");

                dialog.dismiss();
                return;
            }
            case 2:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerOptionsDialog dialog = this.fragment;
                // option1Layout gets the background onViewCreated gives the initial choice, and
                // option2Layout gets the other one.
                dialog.option2Layout.setBackgroundResource(2131231103);
                dialog.option1Layout.setBackgroundResource(2131231120);
                dialog.infoText.setText(2131820838);
                dialog.selectedOption = 0;
                return;
            }
        }

        // Mirror of case 2: the backgrounds swap and selectedOption becomes 1.
        AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
        ManagerOptionsDialog dialog = this.fragment;
        dialog.option2Layout.setBackgroundResource(2131231120);
        dialog.option1Layout.setBackgroundResource(2131231103);
        dialog.infoText.setText(2131820840);
        dialog.selectedOption = 1;
    }
}
