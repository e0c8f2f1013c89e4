/*
 * Maps each action code to one small action on an untyped target. These actions finish a screen
 * after raising its own leave flag, toggle the youth search, report and dismiss dialogs, or nudge
 * a few framework views. The cast in each case fixes the target type that code needs, so a
 * mismatched code and target throw ClassCastException on click. Most branches play the click sound
 * first; the calendar, dialog controller, action mode and toolbar cases do not.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.view.ActionMode;
import alertdialog.DialogController;
import datepicker.MaterialCalendar;
import services.AnalyticsTracker;
import app.ui.HtmlInfoDialogFragment;
import app.ui.InfoDialogFragment;
import app.ui.ResultCallback;
import app.ui.ResultDialogFragment;
import app.ui.SeasonTitlesDialog;
import app.ui.TransferTypeDialog;

import com.miladex.footballteammanager.activities.EconomyActivity;
import com.miladex.footballteammanager.activities.EmployeesActivity;
import com.miladex.footballteammanager.activities.InOutActivity;
import com.miladex.footballteammanager.activities.ManagerActivity;
import com.miladex.footballteammanager.activities.OffersActivity;
import com.miladex.footballteammanager.activities.SeasonResultsActivity;
import com.miladex.footballteammanager.activities.SeasonStartActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

/**
 * Click listener for simple screen actions: back buttons, the youth search toggle,
 * dialog dismissals and a few view helpers.
 */
public final class ScreenActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 14 have explicit cases; any other value is treated as a Toolbar.
     */
    public final int action;
    public final Object target;

    public ScreenActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Cases 0 to 3 differ only in the activity type and the name of the flag set before
            // finish().
            case 0: { AnalyticsTracker.getInstance().playSound(view.getContext(), 1); EconomyActivity activity = (EconomyActivity) target; activity.backPressed = true; activity.finish(); break; }
            case 1: { AnalyticsTracker.getInstance().playSound(view.getContext(), 1); EmployeesActivity activity = (EmployeesActivity) target; activity.backPressed = true; activity.finish(); break; }
            case 2: { AnalyticsTracker.getInstance().playSound(view.getContext(), 1); InOutActivity activity = (InOutActivity) target; activity.exitedByBack = true; activity.finish(); break; }
            case 3: { AnalyticsTracker.getInstance().playSound(view.getContext(), 1); OffersActivity activity = (OffersActivity) target; activity.leavingScreen = true; activity.finish(); break; }
            case 4: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // The shared flag on the Manager singleton is inverted, and the button's tint and
                // label change together so they match the new state.
                boolean searchingYouthPlayers = Manager.getInstance().isSearchingYouthPlayers();
                Button searchButton = (Button) target;
                if (searchingYouthPlayers) {
                    Manager.getInstance().setSearchingYouthPlayers(false);
                    GameHelper.clearBackgroundTint(searchButton);
                    searchButton.setText(2131821106);
                } else {
                    Manager.getInstance().setSearchingYouthPlayers(true);
                    GameHelper.applyDefaultTint(searchButton);
                    searchButton.setText(2131821109);
                }
                break;
            }
            case 5: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                SeasonResultsActivity activity = (SeasonResultsActivity) target;
                activity.backPressed = true;
                // CLEAR_TOP closes every screen above a running ManagerActivity, so this results
                // screen is not left on the back stack beneath it.
                Intent intent = new Intent(activity, ManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 6: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                SeasonStartActivity activity = (SeasonStartActivity) target;
                // Same exit path as case 5 but for SeasonStartActivity, whose flag is named
                // skipAdOnPause.
                activity.skipAdOnPause = true;
                Intent intent = new Intent(activity, ManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            // Cases 7, 8, 10 and 11 each only close one dialog type after the click sound.
            case 7: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ((InfoDialogFragment) target).dismiss();
                break;
            }
            case 8: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ((HtmlInfoDialogFragment) target).dismiss();
                break;
            }
            case 9: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // The result code reaches at most one receiver and arrives before dismiss(): the
                // target fragment wins over the activity, and if neither implements ResultCallback
                // the dialog just closes.
                ResultDialogFragment dialog = (ResultDialogFragment) target;
                // Report the result to the parent fragment if it listens, else to the activity
                if (dialog.getTargetFragment() != null && dialog.getTargetFragment() instanceof ResultCallback) {
                    ((ResultCallback) dialog.getTargetFragment()).onResult(dialog.resultCode);
                } else if (dialog.getActivity() instanceof ResultCallback) {
                    ((ResultCallback) dialog.getActivity()).onResult(dialog.resultCode);
                }
                dialog.dismiss();
                break;
            }
            case 10: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ((TransferTypeDialog) target).dismiss();
                break;
            }
            case 11: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ((SeasonTitlesDialog) target).dismiss();
                break;
            }
            case 12: {
                MaterialCalendar picker = (MaterialCalendar) target;
                // Switches the selector between 1 and 2; any other value leaves it unchanged.
                if (picker.calendarSelector == 2) picker.setSelector(1);
                else if (picker.calendarSelector == 1) picker.setSelector(2);
                break;
            }
            case 13: {
                DialogController controller = (DialogController) target;
                Button button = controller.button;
                // Posts a message with the dialog as its payload to the controller's handler
                // rather than acting directly; sendToTarget queues it on that handler's looper.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                break;
            }
            case 14: {
                ((ActionMode) target).finish();
                break;
            }
            // Any unmatched code ends here, not only 15, and collapses the toolbar's expanded
            // action view.
            default: {
                ((Toolbar) target).collapseActionView();
                break;
            }
        }
    }
}
