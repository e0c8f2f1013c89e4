package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import app.analytics.AnalyticsTracker;
import app.ui.MessageDialogFragment;

import com.miladex.footballteammanager.activities.SeekerActivity;
import com.miladex.footballteammanager.model.Manager;

/**
 * One listener class serves every clickable view on the seeker screen; the action code picked at
 * construction decides which branch of onClick runs.
 */
public final class SeekerActivityClickListener implements View.OnClickListener {
    public final int action;
    public final SeekerActivity activity;

    public SeekerActivityClickListener(SeekerActivity seekerActivity, int i) {
        action = i;
        activity = seekerActivity;
    }

    @Override
    public final void onClick(View view) {
        SeekerActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Index -1 means "no choice" and shows "-"; the first step forward goes to the
                // first option, and the last option stays put instead of wrapping.
                int index = activity.fourthIndex;
                if (index == -1) {
                    activity.fourthIndex = 0;
                } else if (index < activity.fourthOptions.length - 1) {
                    activity.fourthIndex = index + 1;
                }
                activity.fourthValueText.setText(activity.fourthOptions[activity.fourthIndex]);
                return;
            }
            case 1:
                if (Manager.getInstance().getTeam().getSeekerResults() != null && Manager.getInstance().getTeam().getSeekerResults().size() > 0) {
                    // Existing results must be cleared before a new search, so the user gets a
                    // message instead and startSearch is not called.
                    MessageDialogFragment.newInstance(0, activity.getString(2131820698)).show(activity.getSupportFragmentManager(), "activity_employees");
                    return;
                }
                activity.startSearch();
                return;
            case 2:
                // Clicking the active sort column flips the direction, any other column starts ascending
                if (activity.sortByColumn1) {
                    activity.sortAscending = !activity.sortAscending;
                } else {
                    activity.sortAscending = true;
                }
                // The flags are set only after the direction is decided, because the check above
                // reads the old flag value.
                activity.sortByColumn1 = true;
                activity.sortByColumn2 = false;
                activity.sortByColumn3 = false;
                activity.sortByColumn4 = false;
                activity.sortByColumn5 = false;
                activity.sortByColumn6 = false;
                activity.sortByColumn7 = false;
                activity.sortByColumn8 = false;
                activity.sortResults();
                return;
            case 3:
                if (activity.sortByColumn2) {
                    activity.sortAscending = !activity.sortAscending;
                } else {
                    activity.sortAscending = true;
                }
                activity.sortByColumn1 = false;
                activity.sortByColumn2 = true;
                activity.sortByColumn3 = false;
                activity.sortByColumn4 = false;
                activity.sortByColumn5 = false;
                activity.sortByColumn6 = false;
                activity.sortByColumn7 = false;
                activity.sortByColumn8 = false;
                activity.sortResults();
                return;
            case 4:
                if (activity.sortByColumn3) {
                    activity.sortAscending = !activity.sortAscending;
                } else {
                    activity.sortAscending = true;
                }
                activity.sortByColumn1 = false;
                activity.sortByColumn2 = false;
                activity.sortByColumn3 = true;
                activity.sortByColumn4 = false;
                activity.sortByColumn5 = false;
                activity.sortByColumn6 = false;
                activity.sortByColumn7 = false;
                activity.sortByColumn8 = false;
                activity.sortResults();
                return;
            case 5:
                if (activity.sortByColumn4) {
                    activity.sortAscending = !activity.sortAscending;
                } else {
                    activity.sortAscending = true;
                }
                activity.sortByColumn1 = false;
                activity.sortByColumn2 = false;
                activity.sortByColumn3 = false;
                activity.sortByColumn4 = true;
                activity.sortByColumn5 = false;
                activity.sortByColumn6 = false;
                activity.sortByColumn7 = false;
                activity.sortByColumn8 = false;
                activity.sortResults();
                return;
            case 6:
                if (activity.sortByColumn5) {
                    activity.sortAscending = !activity.sortAscending;
                } else {
                    activity.sortAscending = true;
                }
                activity.sortByColumn1 = false;
                activity.sortByColumn2 = false;
                activity.sortByColumn3 = false;
                activity.sortByColumn4 = false;
                activity.sortByColumn5 = true;
                activity.sortByColumn6 = false;
                activity.sortByColumn7 = false;
                activity.sortByColumn8 = false;
                activity.sortResults();
                return;
            case 7:
                if (activity.sortByColumn6) {
                    activity.sortAscending = !activity.sortAscending;
                } else {
                    activity.sortAscending = true;
                }
                activity.sortByColumn1 = false;
                activity.sortByColumn2 = false;
                activity.sortByColumn3 = false;
                activity.sortByColumn4 = false;
                activity.sortByColumn5 = false;
                activity.sortByColumn6 = true;
                activity.sortByColumn7 = false;
                activity.sortByColumn8 = false;
                activity.sortResults();
                return;
            case 8:
                if (activity.sortByColumn7) {
                    activity.sortAscending = !activity.sortAscending;
                } else {
                    activity.sortAscending = true;
                }
                activity.sortByColumn1 = false;
                activity.sortByColumn2 = false;
                activity.sortByColumn3 = false;
                activity.sortByColumn4 = false;
                activity.sortByColumn5 = false;
                activity.sortByColumn6 = false;
                activity.sortByColumn7 = true;
                activity.sortByColumn8 = false;
                activity.sortResults();
                return;
            case 9:
                if (activity.sortByColumn8) {
                    activity.sortAscending = !activity.sortAscending;
                } else {
                    activity.sortAscending = true;
                }
                activity.sortByColumn1 = false;
                activity.sortByColumn2 = false;
                activity.sortByColumn3 = false;
                activity.sortByColumn4 = false;
                activity.sortByColumn5 = false;
                activity.sortByColumn6 = false;
                activity.sortByColumn7 = false;
                activity.sortByColumn8 = true;
                activity.sortResults();
                return;
            case 10: {
                // This clears every filter back to the -1 "no choice" state, so the arrow handlers
                // step from the first option again.
                activity.firstIndex = -1;
                activity.secondIndex = -1;
                activity.thirdIndex = -1;
                activity.fourthIndex = -1;
                activity.firstValueText.setText("-");
                activity.secondValueText.setText("-");
                activity.thirdValueText.setText("-");
                activity.fourthValueText.setText("-");
                activity.firstCheckBox.setChecked(false);
                activity.secondCheckBox.setChecked(false);
                // Keep the header row, drop every result row
                ViewGroup table = activity.resultsTable;
                // This needs the table to hold at least the header row; with only the header the
                // count is zero and nothing is removed.
                table.removeViews(1, table.getChildCount() - 1);
                // The stored results are cleared as well, so the next search is no longer blocked
                // by the results-present check.
                Manager.getInstance().getTeam().resetSeeker();
                activity.resultsPanel.setVisibility(View.GONE);
                return;
            }
            case 11:
                AnalyticsTracker.getInstance().track(view.getContext(), 1);
                // The flag is set before finish so the activity can tell a deliberate exit from
                // other ways of stopping.
                activity.exiting = true;
                activity.finish();
                return;
            case 12: {
                // This steps back one option; from index 0 or from -1 it falls to the "-" state
                // rather than going negative. For example, index 1 becomes 0, and 0 becomes -1.
                int index = activity.firstIndex;
                if (index > 0) {
                    activity.firstIndex = index - 1;
                    activity.firstValueText.setText(activity.firstOptions[activity.firstIndex]);
                } else {
                    activity.firstIndex = -1;
                    activity.firstValueText.setText("-");
                }
                return;
            }
            case 13: {
                // This steps forward and stops at the last option; from -1 it starts at option 0.
                int index = activity.firstIndex;
                if (index == -1) {
                    activity.firstIndex = 0;
                } else if (index < activity.firstOptions.length - 1) {
                    activity.firstIndex = index + 1;
                }
                activity.firstValueText.setText(activity.firstOptions[activity.firstIndex]);
                return;
            }
            case 14: {
                int index = activity.secondIndex;
                if (index > 0) {
                    activity.secondIndex = index - 1;
                    activity.secondValueText.setText(activity.secondOptions[activity.secondIndex]);
                } else {
                    activity.secondIndex = -1;
                    activity.secondValueText.setText("-");
                }
                return;
            }
            case 15: {
                int index = activity.secondIndex;
                if (index == -1) {
                    activity.secondIndex = 0;
                } else if (index < activity.secondOptions.length - 1) {
                    activity.secondIndex = index + 1;
                }
                activity.secondValueText.setText(activity.secondOptions[activity.secondIndex]);
                return;
            }
            case 16: {
                int index = activity.thirdIndex;
                if (index > 0) {
                    activity.thirdIndex = index - 1;
                    activity.thirdValueText.setText(activity.thirdOptions[activity.thirdIndex]);
                } else {
                    activity.thirdIndex = -1;
                    activity.thirdValueText.setText("-");
                }
                return;
            }
            case 17: {
                int index = activity.thirdIndex;
                if (index == -1) {
                    activity.thirdIndex = 0;
                } else if (index < activity.thirdOptions.length - 1) {
                    activity.thirdIndex = index + 1;
                }
                activity.thirdValueText.setText(activity.thirdOptions[activity.thirdIndex]);
                return;
            }
            // Every action code not listed above lands here and steps the fourth filter back; the
            // fourth filter's forward step is case 0.
            default: {
                int index = activity.fourthIndex;
                if (index > 0) {
                    activity.fourthIndex = index - 1;
                    activity.fourthValueText.setText(activity.fourthOptions[activity.fourthIndex]);
                } else {
                    activity.fourthIndex = -1;
                    activity.fourthValueText.setText("-");
                }
                return;
            }
        }
    }
}
