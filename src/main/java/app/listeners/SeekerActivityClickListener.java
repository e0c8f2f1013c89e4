/*
 * Drives every button of SeekerActivity's player search through one listener, with the action code
 * fixed at construction. Actions 0 and 12–17, plus the default, step four filters (position,
 * level, age, value) through their label arrays. In each of these filters, index -1 means no
 * filter and is shown as "-". Actions 2–9 choose one of eight sort columns and redraw the results.
 * Action 1 starts a search, 10 resets the filters and results, and 11 leaves. All state lives in
 * the activity's public fields, so this class only mutates them and calls showResults, startSearch
 * or finish.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import services.AnalyticsTracker;
import app.ui.MessageDialogFragment;

import com.miladex.footballteammanager.activities.SeekerActivity;
import com.miladex.footballteammanager.model.Manager;

public final class SeekerActivityClickListener implements View.OnClickListener {
    /**
     * 0 increases the value filter; 1 searches; 2–9 sort by columns 1–8; 10 resets; 11 leaves.
     * Actions 12–17 step position, level and age down and up in pairs. Any other value decreases
     * the value filter.
     */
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
                // Stepping up from -1 goes to the first entry, and the last entry is a ceiling.
                // With three ranges, the sequence is -1, 0, 1, 2, 2; at the ceiling the label is
                // just set again.
                int index = activity.valueIndex;
                if (index == -1) {
                    activity.valueIndex = 0;
                } else if (index < activity.valueRanges.length - 1) {
                    activity.valueIndex = index + 1;
                }
                activity.valueLabel.setText(activity.valueRanges[activity.valueIndex]);
                return;
            }
            case 1:
                // A non-empty result list from an earlier search blocks a new one and shows a
                // message instead. Action 10 calls resetSeeker on the team and clears the shown
                // results.
                if (Manager.getInstance().getTeam().getSeekerResults() != null && Manager.getInstance().getTeam().getSeekerResults().size() > 0) {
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
                // Exactly one sort flag is true after any of actions 2–9; showResults redraws the
                // table from these flags and sortAscending. For example, tapping column 1 twice
                // gives ascending, then descending.
                activity.sortByColumn1 = true;
                activity.sortByColumn2 = false;
                activity.sortByColumn3 = false;
                activity.sortByColumn4 = false;
                activity.sortByColumn5 = false;
                activity.sortByColumn6 = false;
                activity.sortByColumn7 = false;
                activity.sortByColumn8 = false;
                activity.showResults();
                return;
            // Same pattern as action 2: action n selects sortByColumn(n-1), up to action 9 and
            // column 8.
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
                activity.showResults();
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
                activity.showResults();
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
                activity.showResults();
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
                activity.showResults();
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
                activity.showResults();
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
                activity.showResults();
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
                activity.showResults();
                return;
            case 10: {
                // Every filter goes back to -1 with its "-" label, which matches the no-filter
                // state the stepping cases produce.
                activity.positionIndex = -1;
                activity.levelIndex = -1;
                activity.ageIndex = -1;
                activity.valueIndex = -1;
                activity.positionLabel.setText("-");
                activity.levelLabel.setText("-");
                activity.ageLabel.setText("-");
                activity.valueLabel.setText("-");
                activity.onlyLastYearCheck.setChecked(false);
                activity.freePlayersCheck.setChecked(false);
                // Keep the header row, drop every result row
                ViewGroup table = activity.resultsTable;
                // With only the header row present, the count is 0 and nothing is removed; the
                // header at index 0 is kept.
                table.removeViews(1, table.getChildCount() - 1);
                Manager.getInstance().getTeam().resetSeeker();
                // Hides the results panel until another search shows results.
                activity.resultsPanel.setVisibility(View.GONE);
                return;
            }
            case 11:
                // The only action here that plays the click sound.
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // Flag set before finish() so the activity can tell a deliberate exit apart.
                activity.isLeaving = true;
                activity.finish();
                return;
            case 12: {
                int index = activity.positionIndex;
                // Stepping down from index 0 leaves the filter entirely (-1, "-") rather than
                // stopping at the first entry. Stepping down from -1 also stays at -1.
                if (index > 0) {
                    activity.positionIndex = index - 1;
                    activity.positionLabel.setText(activity.positionNames[activity.positionIndex]);
                } else {
                    activity.positionIndex = -1;
                    activity.positionLabel.setText("-");
                }
                return;
            }
            case 13: {
                int index = activity.positionIndex;
                // Same bounded step-up as action 0, over the position names.
                if (index == -1) {
                    activity.positionIndex = 0;
                } else if (index < activity.positionNames.length - 1) {
                    activity.positionIndex = index + 1;
                }
                activity.positionLabel.setText(activity.positionNames[activity.positionIndex]);
                return;
            }
            case 14: {
                int index = activity.levelIndex;
                // Level counterpart of the position step-down: 0 or -1 both end at -1.
                if (index > 0) {
                    activity.levelIndex = index - 1;
                    activity.levelLabel.setText(activity.levelRanges[activity.levelIndex]);
                } else {
                    activity.levelIndex = -1;
                    activity.levelLabel.setText("-");
                }
                return;
            }
            case 15: {
                int index = activity.levelIndex;
                // Level step-up; the last level range is the ceiling.
                if (index == -1) {
                    activity.levelIndex = 0;
                } else if (index < activity.levelRanges.length - 1) {
                    activity.levelIndex = index + 1;
                }
                activity.levelLabel.setText(activity.levelRanges[activity.levelIndex]);
                return;
            }
            case 16: {
                int index = activity.ageIndex;
                // Age step-down; below the first range the filter is cleared.
                if (index > 0) {
                    activity.ageIndex = index - 1;
                    activity.ageLabel.setText(activity.ageRanges[activity.ageIndex]);
                } else {
                    activity.ageIndex = -1;
                    activity.ageLabel.setText("-");
                }
                return;
            }
            case 17: {
                int index = activity.ageIndex;
                // Age step-up, capped at the final age range.
                if (index == -1) {
                    activity.ageIndex = 0;
                } else if (index < activity.ageRanges.length - 1) {
                    activity.ageIndex = index + 1;
                }
                activity.ageLabel.setText(activity.ageRanges[activity.ageIndex]);
                return;
            }
            default: {
                // Value step-down, reached by every action not matched above; at 0 or -1 the
                // filter resets to "-".
                int index = activity.valueIndex;
                if (index > 0) {
                    activity.valueIndex = index - 1;
                    activity.valueLabel.setText(activity.valueRanges[activity.valueIndex]);
                } else {
                    activity.valueIndex = -1;
                    activity.valueLabel.setText("-");
                }
                return;
            }
        }
    }
}
