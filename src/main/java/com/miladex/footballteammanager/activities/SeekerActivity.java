/*
 * Player search screen: the user picks a position, level, age and value range with arrow controls
 * plus two checkboxes, and the screen lists matching players in a sortable table. onCreate
 * restores the team's last saved criteria and, if a finished search left results, redraws them
 * through showResults. startSearch turns the chosen indexes into numeric bounds, requires at least
 * two criteria unless free players are asked for, saves the criteria on the team and opens a
 * confirmation dialog. Clicks are handled by SeekerActivityClickListener through numeric action
 * codes, and the code it receives back from a dialog comes in through onDialogResult. The Team
 * object holds the search state, criteria and results, so they outlive this activity.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.PlayerRowBuilderThread;
import app.listeners.SafeManagerActivity;
import app.listeners.SeekerActivityClickListener;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.ui.DialogResultListener;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.AutoRepeatTouchListener;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;

import services.AdManager;

import java.util.ArrayList;

import android.view.ViewGroup;

public class SeekerActivity extends SafeManagerActivity implements DialogResultListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * These arrays line up with the index fields below: each index selects one entry, and
     * startSearch parses the range text into bounds.
     */
    public String[] positionNames;
    public String[] levelRanges;
    public String[] ageRanges;
    public String[] valueRanges;

    /**
     * -1 means no value is chosen for that criterion; a chosen value is a valid index into the
     * matching array.
     */
    public int positionIndex;
    public int levelIndex;
    public int ageIndex;
    public int valueIndex;

    public TextView positionLabel;
    public TextView positionPrev;
    public TextView positionNext;

    public TextView levelLabel;
    public TextView levelPrev;
    public TextView levelNext;

    public TextView ageLabel;
    public TextView agePrev;
    public TextView ageNext;

    public TextView valueLabel;
    public TextView valuePrev;
    public TextView valueNext;

    public CheckBox onlyLastYearCheck;
    public CheckBox freePlayersCheck;

    public Button searchButton;
    public Button clearButton;

    public TableLayout resultsTable;

    public ProgressBar progressBar;

    // The results area that clearing the search hides
    public View resultsPanel;

    /**
     * Created in onCreate, so it is bound to the main thread's looper.
     */
    public Handler handler;

    /**
     * Shared layout params for result cells. Widths are 0, so the weights 0.25, 0.17, 0.13, 0.11,
     * 0.10, 0.07 and 0.05 share out the row width. They add up to 0.88, and each column gets its
     * share of that total.
     */
    public TableLayout.LayoutParams tableRowParams;
    public TableRow.LayoutParams tableColumnParams1;
    public TableRow.LayoutParams tableColumnParams2;
    public TableRow.LayoutParams tableColumnParams3;
    public TableRow.LayoutParams tableColumnParams4;
    public TableRow.LayoutParams tableColumnParams5;
    public TableRow.LayoutParams tableColumnParams6;
    public TableRow.LayoutParams tableColumnParams7;

    public boolean initialized1;
    public boolean initialized3;
    public boolean initialized5;
    public boolean initialized6;
    public boolean initialized7;
    public boolean initialized8;
    public boolean initialized9;
    public boolean searchEnabled;
    public boolean searchFinished;
    /**
     * Set only by back navigation so onPause leaves ads running while the screen closes; onResume
     * resets it.
     */
    public boolean isLeaving;

    // The result column the table is sorted by (header order; at most one is set) and its direction
    public boolean sortByColumn1, sortByColumn2, sortByColumn3, sortByColumn4, sortByColumn5, sortByColumn6,
            sortByColumn7, sortByColumn8;
    public boolean sortAscending;

    /**
     * A dialog result of 0 runs startSearch again; any other result is ignored.
     */
    @Override
    public final void onDialogResult(int result) {
        if (result == 0)
            startSearch();
    }

    @Override
    public final void onBackPressed() {
        isLeaving = true;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));

            return;
        }

        setContentView(R.layout.activity_seeker);

        // Index order here is the position index stored on the team and restored in onCreate.
        positionNames = new String[]{
                getString(R.string.general_player_goalkeeper),
                getString(R.string.general_player_defender),
                getString(R.string.general_player_midfielder),
                getString(R.string.general_player_attacker)
        };
        // Each entry must be either "min-max" or "+min"; startSearch parses only these two forms,
        // and any other text throws NumberFormatException.
        levelRanges = new String[]{
                "50-55",
                "56-60",
                "61-65",
                "66-70",
                "71-75",
                "76-80",
                "81-85",
                "86-90",
                "91-95",
                "+95"
        };
        ageRanges = new String[]{
                "16-21",
                "22-25",
                "26-29",
                "30-33",
                "34-35",
                "+35"
        };
        // Decimal bounds are parsed with Float.parseFloat, so "0.5-1.5" gives 0.5 and 1.5; an open
        // range such as "+140" gets an upper bound of 9999.
        valueRanges = new String[]{
                "0-0.5",
                "0.5-1.5",
                "1.5-3",
                "3-8",
                "8-15",
                "15-40",
                "40-80",
                "80-140",
                "+140"
        };

        // Start with nothing selected; saved criteria further down may replace these.
        positionIndex = -1;
        levelIndex = -1;
        ageIndex = -1;
        valueIndex = -1;

        positionLabel = findViewById(R.id.panel_text);
        levelLabel = findViewById(R.id.level_text);
        ageLabel = findViewById(R.id.age_text);
        valueLabel = findViewById(R.id.value_text);
        positionPrev = findViewById(R.id.panel_left);
        levelPrev = findViewById(R.id.level_left);
        agePrev = findViewById(R.id.age_left);
        valuePrev = findViewById(R.id.value_left);
        positionNext = findViewById(R.id.panel_right);
        levelNext = findViewById(R.id.level_right);
        ageNext = findViewById(R.id.age_right);
        valueNext = findViewById(R.id.value_right);
        onlyLastYearCheck = findViewById(R.id.last_season_check);
        freePlayersCheck = findViewById(R.id.free_players_check);
        searchButton = findViewById(R.id.search_button);
        clearButton = findViewById(R.id.clear_button);
        resultsTable = findViewById(R.id.table_players);
        progressBar = findViewById(R.id.progressBar2);
        resultsPanel = findViewById(R.id.results_panel);

        TextView tableHeaderColumn = findViewById(R.id.textView11);
        TextView tableHeaderColumn2 = findViewById(R.id.textView13);
        TextView tableHeaderColumn3 = findViewById(R.id.textView12);
        TextView tableHeaderColumn4 = findViewById(R.id.textView10);
        TextView tableHeaderColumn5 = findViewById(R.id.textView14);
        TextView tableHeaderColumn6 = findViewById(R.id.textView15);
        TextView tableHeaderColumn7 = findViewById(R.id.textView8);
        TextView tableHeaderColumn8 = findViewById(R.id.textView9);

        tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1);
        tableColumnParams1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        tableColumnParams1.weight = 0.25f;
        tableColumnParams2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        tableColumnParams2.weight = 0.17f;
        tableColumnParams3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        tableColumnParams3.weight = 0.13f;
        tableColumnParams3.gravity = Gravity.CENTER;
        tableColumnParams4 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        tableColumnParams4.weight = 0.11f;
        tableColumnParams4.gravity = Gravity.CENTER;
        tableColumnParams5 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        tableColumnParams5.weight = 0.10f;
        tableColumnParams5.gravity = Gravity.CENTER;
        tableColumnParams6 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        tableColumnParams6.weight = 0.07f;
        tableColumnParams7 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        tableColumnParams7.weight = 0.05f;

        searchButton.setOnClickListener(new SeekerActivityClickListener(this, 10));

        findViewById(R.id.back_button).setOnClickListener(new SeekerActivityClickListener(this, 11));
        // Each arrow gets a touch listener wrapping a SeekerActivityClickListener with its own
        // action code: 12 to 17 for the position, level and age arrows, 18 for value previous and
        // 0 for value next.
        positionPrev.setOnTouchListener(new AutoRepeatTouchListener(250, 100, 100, new SeekerActivityClickListener(this, 12)));
        positionNext.setOnTouchListener(new AutoRepeatTouchListener(250, 100, 100, new SeekerActivityClickListener(this, 13)));
        levelPrev.setOnTouchListener(new AutoRepeatTouchListener(250, 100, 100, new SeekerActivityClickListener(this, 14)));
        levelNext.setOnTouchListener(new AutoRepeatTouchListener(250, 100, 100, new SeekerActivityClickListener(this, 15)));
        agePrev.setOnTouchListener(new AutoRepeatTouchListener(250, 100, 100, new SeekerActivityClickListener(this, 16)));
        ageNext.setOnTouchListener(new AutoRepeatTouchListener(250, 100, 100, new SeekerActivityClickListener(this, 17)));
        valuePrev.setOnTouchListener(new AutoRepeatTouchListener(250, 100, 100, new SeekerActivityClickListener(this, 18)));
        valueNext.setOnTouchListener(new AutoRepeatTouchListener(250, 100, 100, new SeekerActivityClickListener(this, 0)));

        ViewGroup.LayoutParams params = searchButton.getLayoutParams();
        // Heights follow screen height: for a 1920 px screen, 1920 × 0.12 = 230.4, cast down to
        // 230 px, applied to the search button and both checkboxes.
        params.height = (int) (GameHelper.getInstance().getScreenHeight(this) * 0.12f);
        params = onlyLastYearCheck.getLayoutParams();
        params.height = (int) (GameHelper.getInstance().getScreenHeight(this) * 0.12f);
        params = freePlayersCheck.getLayoutParams();
        params.height = (int) (GameHelper.getInstance().getScreenHeight(this) * 0.12f);

        clearButton.setOnClickListener(new SeekerActivityClickListener(this, 1));

        // Header clicks use codes 2 to 9 in the order of the header fields above, which differs
        // from the numeric order of the view ids.
        tableHeaderColumn.setOnClickListener(new SeekerActivityClickListener(this, 2));
        tableHeaderColumn2.setOnClickListener(new SeekerActivityClickListener(this, 3));
        tableHeaderColumn3.setOnClickListener(new SeekerActivityClickListener(this, 4));
        tableHeaderColumn4.setOnClickListener(new SeekerActivityClickListener(this, 5));
        tableHeaderColumn5.setOnClickListener(new SeekerActivityClickListener(this, 6));
        tableHeaderColumn6.setOnClickListener(new SeekerActivityClickListener(this, 7));
        tableHeaderColumn7.setOnClickListener(new SeekerActivityClickListener(this, 8));
        tableHeaderColumn8.setOnClickListener(new SeekerActivityClickListener(this, 9));

        handler = new Handler();
        // Default ordering is by the first result column, ascending.
        sortAscending = true;
        sortByColumn1 = true;

        // A search still running on the team shows the progress bar at once, and saved results are
        // not drawn in that case.
        if (Manager.getInstance().getTeam().isSeekerSearching())
            progressBar.setVisibility(View.VISIBLE);

        // Criteria saved by an older game version are ignored and the controls stay unset;
        // otherwise each stored index greater than -1 is restored and shown. A stored index must
        // be within its array, or the label lookup throws.
        if (!Manager.getInstance().getTeam().isSeekerCriteriaFromOldGameVersion()) {
            if (Manager.getInstance().getTeam().getSeekerCriteriaPosition() > -1) {
                positionIndex = Manager.getInstance().getTeam().getSeekerCriteriaPosition();
                positionLabel.setText(positionNames[positionIndex]);
            }
            if (Manager.getInstance().getTeam().getSeekerCriteriaLevelIndex() > -1) {
                levelIndex = Manager.getInstance().getTeam().getSeekerCriteriaLevelIndex();
                levelLabel.setText(levelRanges[levelIndex]);
            }
            if (Manager.getInstance().getTeam().getSeekerCriteriaAgeIndex() > -1) {
                ageIndex = Manager.getInstance().getTeam().getSeekerCriteriaAgeIndex();
                ageLabel.setText(ageRanges[ageIndex]);
            }
            if (Manager.getInstance().getTeam().getSeekerCriteriaValueIndex() > -1) {
                valueIndex = Manager.getInstance().getTeam().getSeekerCriteriaValueIndex();
                valueLabel.setText(valueRanges[valueIndex]);
            }
            if (Manager.getInstance().getTeam().getSeekerCriteriaOnlyLastYearOfContract()) {
                onlyLastYearCheck.setChecked(true);
            }
            if (Manager.getInstance().getTeam().getSeekerCriteriaFreePlayers()) {
                freePlayersCheck.setChecked(true);
            }
        }

        // Results are drawn only when no search is running and the saved list is non-null and
        // non-empty.
        if (!Manager.getInstance().getTeam().isSeekerSearching() && Manager.getInstance().getTeam().getSeekerResults() != null && Manager.getInstance().getTeam().getSeekerResults().size() > 0) {
            showResults();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (AdManager.getInstance().enabled && !isLeaving)
            AdManager.getInstance().pause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (restoringBackup)
            return;

        GameHelper.getInstance().hideSystemUi(getWindow());

        isLeaving = false;

        if (AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    /**
     * Redraws the team's saved results: shows progress, dims the table, clears data rows below the
     * header and starts a PlayerRowBuilderThread with this activity, the result list and mode 1.
     */
    public final void showResults() {
        final ArrayList<Player> results = Manager.getInstance().getTeam().getSeekerResults();

        progressBar.setVisibility(View.VISIBLE);

        // The table stays at 0.4 alpha until something else restores it; nothing here sets it
        // back.
        resultsTable.setAlpha(0.4f);

        resultsTable.removeViews(1, resultsTable.getChildCount() - 1);

        new PlayerRowBuilderThread(this, this, results, 1).start();
    }

    /**
     * Checks that enough criteria are set, converts each chosen range into numeric bounds and
     * saves them on the team. It then clears the old results and shows a dialog; -1 bounds mean
     * the criterion is unused.
     */
    public final void startSearch() {
        // Counts chosen criteria: position, level, age, value and the last-season checkbox each
        // add 1.
        int criteriaCount = positionIndex > -1 ? 1 : 0;
        int levelMin = -1;
        int levelMax = -1;
        int ageMin = -1;
        int ageMax = -1;
        float valueMin = -1;
        float valueMax = -1;
        boolean isLastSeason = false;
        boolean areFreePlayers = false;
        String ageRange;

        if (levelIndex != -1) {
            criteriaCount += 1;

            // Example: levelIndex 2 gives "61-65", so levelMin is 61 and levelMax is 65; index 9
            // gives "+95", which takes the else branch.
            if (levelRanges[levelIndex].contains("-")) {
                levelMin = Integer.parseInt(levelRanges[levelIndex].split("-")[0]);
                levelMax = Integer.parseInt(levelRanges[levelIndex].split("-")[1]);
            } else {
                // "+95" drops the leading '+' to give 95, with a fixed upper bound of 100; ages
                // use the same scheme, so "+35" gives 35 to 100.
                levelMin = Integer.parseInt(levelRanges[levelIndex].substring(1));
                levelMax = 100;
            }
        }

        if (ageIndex != -1) {
            criteriaCount += 1;
            ageRange = ageRanges[ageIndex];
            if (ageRange.contains("-")) {
                ageMin = Integer.parseInt(ageRange.split("-")[0]);
                ageMax = Integer.parseInt(ageRange.split("-")[1]);
            } else {
                ageMin = Integer.parseInt(ageRange.substring(1));
                ageMax = 100;
            }
        }

        if (valueIndex != -1) {
            criteriaCount += 1;
            final String valueRange = valueRanges[valueIndex];
            if (valueRange.contains("-")) {
                valueMin = Float.parseFloat(valueRange.split("-")[0]);
                valueMax = Float.parseFloat(valueRange.split("-")[1]);
            } else {
                valueMin = Float.parseFloat(valueRange.substring(1));
                valueMax = 9999f;
            }
        }

        if (onlyLastYearCheck.isChecked()) {
            criteriaCount += 1;
            isLastSeason = true;
        }

        // Searching free players needs no further criteria
        if (freePlayersCheck.isChecked()) {
            // Setting 99 rather than adding 1 makes the check below pass whatever else is chosen.
            criteriaCount = 99;
            areFreePlayers = true;
        }

        // Example: only a position chosen gives 1 and shows the validation dialog; a position plus
        // an age range gives 2 and continues.
        if (criteriaCount < 2) {
            final String alertTitle = getString(R.string.miscellaneous_seeker);
            final String alertDescription = getString(R.string.seeker_validate_criteria);

            ResultDialogFragment.newInstance(-1, alertTitle, alertDescription, R.drawable.inf, 3).show(getSupportFragmentManager(), "activity_seeker");

            return;
        }

        // Both the indexes and the parsed bounds are stored, so onCreate can restore the controls
        // from the indexes later.
        Manager.getInstance().getTeam().setSeekerSearchCriteria(positionIndex, levelIndex, levelMin, levelMax, ageIndex, ageMin, ageMax, valueIndex, valueMin, valueMax, isLastSeason, areFreePlayers);

        // Keeps the header row at index 0 and removes earlier results before the new search shows.
        resultsTable.removeViews(1, resultsTable.getChildCount() - 1);

        progressBar.setVisibility(View.VISIBLE);

        final String alertTitle = getString(R.string.miscellaneous_seeker);
        final String alertDescription = getString(R.string.seeker_query_main_text);

        // The search continues through this dialog with code 6; its answer comes back through
        // onDialogResult.
        ResultDialogFragment.newInstance(-1, alertTitle, alertDescription, R.drawable.inf, 6).show(getSupportFragmentManager(), "activity_seeker");
    }

}
