/*
 * Routes clicks on the season history screen by mode: 0 opens the titles dialog, 1 closes the
 * screen, and any other mode treats the clicked view as a season row. Row clicks keep one
 * highlighted row in the fragment's headerRow field and refresh the title and summary for that
 * season. Every path first calls playSound with id 1.
 */
package app.ui;

import android.view.View;
import android.widget.TableRow;

import services.AnalyticsTracker;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.managerhistory.SeasonStatistics;

public final class HistoryClickListener implements View.OnClickListener {
    public final SeasonHistoryFragment historyFragment;
    public final int mode;

    public HistoryClickListener(SeasonHistoryFragment seasonHistoryFragment, int i) {
        this.mode = i;
        this.historyFragment = seasonHistoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                SeasonTitlesDialog managerHistoryDialog = new SeasonTitlesDialog();
                managerHistoryDialog.show(this.historyFragment.getParentFragmentManager(), "dialog_manager_history");
                return;
            case 1:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                this.historyFragment.dismiss();
                return;
            // For a row click, the view must be a TableRow whose tag is a SeasonStatistics, or the
            // casts throw. The previous row's tint is cleared before headerRow is replaced, so
            // only one row stays highlighted; on the first click headerRow is null and nothing is
            // cleared.
            default:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                final SeasonStatistics statistics = (SeasonStatistics) v.getTag();
                SeasonHistoryFragment seasonHistoryFragment = this.historyFragment;
                if (seasonHistoryFragment.headerRow != null) {
                    GameHelper.clearBackgroundTint(seasonHistoryFragment.headerRow);
                }
                seasonHistoryFragment.headerRow = (TableRow) v;
                GameHelper.applyDefaultTint(v);
                // The year is appended to an empty string and formatted into the title, so a year
                // of 12 fills in "12".
                seasonHistoryFragment.seasonTitleText.setText(seasonHistoryFragment.getString(R.string.history_season_title, statistics.getYear() + ""));
                seasonHistoryFragment.showSummary(statistics);
                return;
        }
    }
}
