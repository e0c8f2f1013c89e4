/*
 * Handles clicks in SelectManagerDialog. Index 0 closes the dialog, and index 1 confirms. Indices
 * 2, 3, and any other value select options 0, 1 and 2, each highlighting one of three layouts and
 * changing the info text. Confirming option 2 needs a stored "imported_data_name" preference;
 * without it an info dialog appears and this dialog stays open. Otherwise the option becomes the
 * activity's previousSlot, and a BackgroundTask gets that slot and the activity's handler before
 * the dialog closes. Every path plays sound 1 first.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;
import storage.PreferenceStore;
import app.tasks.BackgroundTask;

import com.miladex.footballteammanager.activities.SelectManagerActivity;

// View.OnClickListener
public final class SelectManagerListener implements View.OnClickListener
{
    public final SelectManagerDialog fragment;
    public final int index;

    public SelectManagerListener(SelectManagerDialog fragment, int i)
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
                SelectManagerDialog dialog = this.fragment;
                // Options 0 and 1 skip this check and go straight to loading.
                if (dialog.selectedOption == 2)
                {
                    // A null result means the key was never stored.
                    if (PreferenceStore.getInstance().getString(dialog.getContext(), "imported_data_name", null) == null)
                    {
                        String title = dialog.getString(2131820787);
                        String message = dialog.getString(2131820719);
                        FragmentManager fm = dialog.getParentFragmentManager();
                        // The info dialog goes on this dialog's parent fragment manager, and the
                        // early return leaves the selection dialog open so another option can be
                        // picked.
                        ResultDialogFragment.newInstance(-1, title, message, -1, 3).show(fm, "dialog_player");
                        return;
                    }
                }

                SelectManagerHost host = (SelectManagerHost)dialog.getActivity();
                int selected = dialog.selectedOption;
                // The host activity must be a SelectManagerActivity.
                SelectManagerActivity activity = (SelectManagerActivity)host;
                activity.previousSlot = selected;
                // The slots panel is made visible before the task starts.
                activity.slotsLayout.setVisibility(View.VISIBLE);
                // Loads the selected game on a background thread
                BackgroundTask task = new BackgroundTask(0);
                task.activity = activity;
                // The task gets the same value just stored in previousSlot.
                task.slot = selected;
                task.handler = activity.handler;
                task.start();
                dialog.dismiss();
                return;
            }
            case 2:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                SelectManagerDialog dialog = this.fragment;
                // Exactly one of the three layouts gets the highlight that onViewCreated gives the
                // initial choice.
                dialog.option2Layout.setBackgroundResource(2131231103);
                dialog.option1Layout.setBackgroundResource(2131231120);
                dialog.option3Layout.setBackgroundResource(2131231103);
                dialog.infoText.setText(2131820722);
                dialog.selectedOption = 0;
                return;
            }
            case 3:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                SelectManagerDialog dialog = this.fragment;
                dialog.option2Layout.setBackgroundResource(2131231120);
                dialog.option1Layout.setBackgroundResource(2131231103);
                dialog.option3Layout.setBackgroundResource(2131231103);
                dialog.infoText.setText(2131820716);
                dialog.selectedOption = 1;
                return;
            }
        }

        // Selects option 2, the one that needs the imported-data preference on confirm.
        AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
        SelectManagerDialog dialog = this.fragment;
        dialog.option2Layout.setBackgroundResource(2131231103);
        dialog.option1Layout.setBackgroundResource(2131231103);
        dialog.option3Layout.setBackgroundResource(2131231120);
        dialog.infoText.setText(2131820718);
        dialog.selectedOption = 2;
    }
}
