/*
 * Shows the team's youth players in a sortable table and offers a button that starts or cancels a
 * youth-player search. onCreate creates the shared column parameters, attaches ScoutFilterListener
 * to the back button and the eight headers, starts with position order ascending and calls
 * loadYouthPlayers. loadYouthPlayers gets an ordered list from the team using the first true sort
 * flag. It then rebuilds every row below the header on the main thread, nine cells per row. Each
 * row's click listener receives the same ordered list, so its row index points to that row's
 * player.
 */
package com.miladex.footballteammanager.activities;

import services.AdManager;
import app.ui.ScoutingHost;
import androidx.appcompat.view.ContextThemeWrapper;
import app.listeners.PlayerRowClickListener;
import app.listeners.SafeManagerActivity;
import app.listeners.ScoutFilterListener;
import app.listeners.ScreenActionClickListener;
import app.listeners.ViewTouchListener;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;

import java.util.ArrayList;

/**
 * Displays the team's youth players.
 */
public class ScoutActivity extends SafeManagerActivity implements ScoutingHost {
    /**
     * Child 0 is the header row; loadYouthPlayers removes and rebuilds only the rows after it.
     */
    public TableLayout playersTable;
    public TableLayout.LayoutParams fullTableParams;
    /**
     * Column parameters are shared by every row's cells; one object can serve several columns, for
     * example contractColumnParams is used by the position, contract and training cells.
     */
    public TableRow.LayoutParams nameColumnParams;
    public TableRow.LayoutParams moneyColumnParams;
    public TableRow.LayoutParams levelColumnParams;
    public TableRow.LayoutParams contractColumnParams;
    public TableRow.LayoutParams ageColumnParams;

    /**
     * loadYouthPlayers checks these flags in the order name, training, position, contract, value,
     * salary, age, level, and the first true one picks the list. A header change must therefore
     * clear the other flags; ascending sets the direction.
     */
    public boolean sortByNameFlag, sortByPositionFlag, sortByContractFlag, sortByValueFlag, sortBySalaryFlag, sortByTrainingFlag,
        sortByAgeFlag, sortByLevelFlag, ascending;
    /**
     * Set only by onBackPressed and cleared in onResume; onPause reads it to skip pausing ads when
     * leaving by the back button.
     */
    public boolean backPressed;
    public Handler handler;

    /**
     * Called when the user presses the back button.
     */
    @Override
    public final void onBackPressed() {
        // Set before the super call so the flag is already true when the onPause caused by
        // finishing runs.
        backPressed = true;

        super.onBackPressed();
    }

    /**
     * Creates the core UI from submitted data
     * @param savedInstanceState The saved instance's state if happened to be saved
     */
    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While a backup is being restored, only a loading view is shown and the table, listeners
        // and rows are not created.
        if (restoringBackup) {
            View view = GameHelper.createLoadingLayout(this);
            setContentView(view);
            return;
        }

        setContentView(R.layout.activity_scout);

        playersTable = (TableLayout) findViewById(R.id.players_table);
        Button searchYouthPlayers = (Button) findViewById(R.id.search_youth_players_button);
        TextView nameHeader = (TextView) findViewById(R.id.name_header);
        TextView positionHeader = (TextView) findViewById(R.id.position_header);
        TextView contractHeader = (TextView) findViewById(R.id.contract_duration_header);
        TextView valueHeader = (TextView) findViewById(R.id.value_header);
        TextView salaryHeader = (TextView) findViewById(R.id.salary_header);
        TextView trainingHeader = (TextView) findViewById(R.id.training_status_header);
        TextView ageHeader = (TextView) findViewById(R.id.age_header);
        TextView levelHeader = (TextView) findViewById(R.id.level_header);

        // Sets the on click listener to scout youth players
        searchYouthPlayers.setOnClickListener(new ScreenActionClickListener(4, searchYouthPlayers));

        // The level header gets index 0 and the back button index 1, so the indices do not follow
        // the order of the columns on screen.
        findViewById(R.id.back_button).setOnClickListener(new ScoutFilterListener(this, 1));
        nameHeader.setOnClickListener(new ScoutFilterListener(this, 2));
        positionHeader.setOnClickListener(new ScoutFilterListener(this, 3));
        contractHeader.setOnClickListener(new ScoutFilterListener(this, 4));
        valueHeader.setOnClickListener(new ScoutFilterListener(this, 5));
        salaryHeader.setOnClickListener(new ScoutFilterListener(this, 6));
        trainingHeader.setOnClickListener(new ScoutFilterListener(this, 7));
        ageHeader.setOnClickListener(new ScoutFilterListener(this, 8));
        levelHeader.setOnClickListener(new ScoutFilterListener(this, 0));

        // The third argument is the row's weight inside the TableLayout.
        fullTableParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT,
                1
        );

        // A row's cell weights are name 0.27, position 0.07, contract 0.07, value 0.13, salary
        // 0.13, training 0.07, age 0.06, level 0.06 and bar 0.14, which total 1.00, so the name
        // cell gets 27% of the row width.
        nameColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        nameColumnParams.weight = 0.27f;
        nameColumnParams.gravity = Gravity.CENTER;

        moneyColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        moneyColumnParams.weight = 0.13f;
        moneyColumnParams.gravity = Gravity.CENTER;

        // MATCH_PARENT height lets the level progress bar fill the row height.
        levelColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        levelColumnParams.weight = 0.14f;
        levelColumnParams.gravity = Gravity.CENTER;

        contractColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        contractColumnParams.weight = 0.07f;
        contractColumnParams.gravity = Gravity.CENTER;

        ageColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        ageColumnParams.weight = 0.06f;
        ageColumnParams.gravity = Gravity.CENTER;

        // Created in onCreate on the main thread, so work posted to it runs there.
        handler = new Handler();

        // If a search is already running, the button is tinted and relabelled so a tap cancels the
        // search.
        if (Manager.getInstance().isSearchingYouthPlayers()) {
            GameHelper.getInstance().applyDefaultTint(searchYouthPlayers);
            searchYouthPlayers.setText(R.string.cancel);
        }

        // Position order, ascending, is the first order shown.
        sortByPositionFlag = true;
        ascending = true;

        // Runs synchronously on the main thread, so every row exists before onCreate returns.
        loadYouthPlayers();
    }

    /**
     * Operations performed when the activity starts interacting
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Only proceeds if there is no backup to restore
        if (restoringBackup) {
            return;
        }

        // Reapplied here and in onWindowFocusChanged, since the system bars can reappear after
        // either event.
        GameHelper.getInstance().hideSystemUi(getWindow());

        backPressed = false;

        if (AdManager.getInstance().enabled) {
            AdManager.getInstance().resume(this);
        }
    }

    /**
     * Operations performed when the activity stops interacting
     */
    @Override
    public final void onPause() {
        super.onPause();

        // Ads are paused on any pause except one that follows a back press.
        if (AdManager.getInstance().enabled && !backPressed) {
            AdManager.getInstance().pause();
        }
    }

    /**
     * Reapplies the system UI settings when the window focus changes
     * @param hasFocus {@code true} if the window has focus, otherwise {@code false}
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    /**
     * Displays the team's youth players, sorted by the selected criterion.
     */
    public final void loadYouthPlayers() {
        // Holds the list returned by the team for the chosen order; that same list is handed to
        // every row's click listener.
        ArrayList<Player> youthPlayers = null;

        // Sorts the players in the requested fashion
        if (sortByNameFlag) {
            youthPlayers = Manager.getInstance().getTeam().getYouthPlayersOrderedByName(ascending);
        } else if (sortByTrainingFlag) {
            youthPlayers = Manager.getInstance().getTeam().getYouthPlayersOrderedByTraining(ascending);
        } else if (sortByPositionFlag) {
            youthPlayers = Manager.getInstance().getTeam().getYouthPlayersOrderedByPosition(ascending);
        } else if (sortByContractFlag) {
            youthPlayers = Manager.getInstance().getTeam().getYouthPlayersOrderedByYearsOfContract(ascending);
        } else if (sortByValueFlag) {
            youthPlayers = Manager.getInstance().getTeam().getYouthPlayersOrderedByValue(ascending);
        } else if (sortBySalaryFlag) {
            youthPlayers = Manager.getInstance().getTeam().getYouthPlayersOrderedBySalary(ascending);
        } else if (sortByAgeFlag) {
            youthPlayers = Manager.getInstance().getTeam().getYouthPlayersOrderedByAge(ascending);
        } else if (sortByLevelFlag) {
            youthPlayers = Manager.getInstance().getTeam().getYouthPlayersOrderedByLevel(ascending);
        }

        // Keeps the header row and removes the rest
        playersTable.removeViews(1, playersTable.getChildCount() - 1);

        // Each pass builds one row with nine cells: name, position, contract, value, salary,
        // training, age, level text and level bar.
        for (int i = 0; i < youthPlayers.size(); i++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(fullTableParams);
            tableRow.setBackgroundResource(R.drawable.item_bottom_borders);

            TextView playerName = new TextView(this);
            playerName.setBackgroundResource(R.drawable.item_borders);
            playerName.setLayoutParams(nameColumnParams);
            playerName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Left padding is the middle padding and right padding is the picture height;
            // getDimension returns pixels as a float, and the cast drops the fraction.
            playerName.setPadding((int) getResources().getDimension(R.dimen.global_middle_padding), 0, (int) getResources()
                    .getDimension(R.dimen.global_picture_height), 0);
            // With one line and end ellipsizing, a long name is cut and ends in an ellipsis
            // instead of wrapping.
            playerName.setEllipsize(TextUtils.TruncateAt.END);
            playerName.setMinHeight((int) getResources().getDimension(R.dimen.global_middle_height));
            playerName.setText(youthPlayers.get(i).getName());
            playerName.setMaxLines(1);
            // Only on versions before Android O (API 26) is the extra font padding turned off.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                playerName.setIncludeFontPadding(false);

            tableRow.addView(playerName);

            TextView playerPosition = new TextView(this);
            playerPosition.setBackgroundResource(R.drawable.item_borders);
            playerPosition.setLayoutParams(contractColumnParams);
            playerPosition.setGravity(Gravity.CENTER);
            playerPosition.setMinHeight((int) getResources().getDimension(R.dimen.global_middle_height));
            playerPosition.setText("" + youthPlayers.get(i).getPositionInString(this));
            playerPosition.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                playerPosition.setIncludeFontPadding(false);

            tableRow.addView(playerPosition);

            // setBackgroundResource replaces the earlier border background. Position codes 0 to 3
            // get a colour; any other code keeps item_borders.
            switch (youthPlayers.get(i).getPosition()) {
                case 0:
                    playerPosition.setBackgroundResource(R.drawable.data_background_goalkeeper);
                    break;
                case 1:
                    playerPosition.setBackgroundResource(R.drawable.data_background_defense);
                    break;
                case 2:
                    playerPosition.setBackgroundResource(R.drawable.data_background_midfield);
                    break;
                case 3:
                    playerPosition.setBackgroundResource(R.drawable.data_background_attack);
                    break;
            }

            TextView playerContract = new TextView(this);
            playerContract.setBackgroundResource(R.drawable.item_borders);
            playerContract.setLayoutParams(contractColumnParams);
            playerContract.setGravity(Gravity.CENTER);

            // Compares the text before the first slash with "1" exactly: "1/4" gives "1" and turns
            // red, while "10/4" gives "10" and does not.
            if (youthPlayers.get(i).getYearsOfContractFormatted().split("/")[0].equals("1")) {
                playerContract.setBackgroundResource(R.drawable.data_background_red);
            }

            playerContract.setMinHeight((int) getResources().getDimension(R.dimen.global_middle_height));
            playerContract.setText(youthPlayers.get(i).getYearsOfContractFormatted());
            playerContract.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                playerContract.setIncludeFontPadding(false);

            tableRow.addView(playerContract);

            TextView playerValue = new TextView(this);
            playerValue.setBackgroundResource(R.drawable.item_borders);
            playerValue.setLayoutParams(moneyColumnParams);
            playerValue.setGravity(Gravity.CENTER);
            playerValue.setMinHeight((int) getResources().getDimension(R.dimen.global_middle_height));
            // The value and salary cells share moneyColumnParams and show the number followed by "
            // M€".
            playerValue.setText(youthPlayers.get(i).getValue() + " M€");
            playerValue.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                playerValue.setIncludeFontPadding(false);

            tableRow.addView(playerValue);

            TextView playerSalary = new TextView(this);
            playerSalary.setBackgroundResource(R.drawable.item_borders);
            playerSalary.setLayoutParams(moneyColumnParams);
            playerSalary.setGravity(Gravity.CENTER);
            playerSalary.setMinHeight((int) getResources().getDimension(R.dimen.global_middle_height));
            playerSalary.setText(youthPlayers.get(i).getSalary() + " M€");
            playerSalary.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                playerSalary.setIncludeFontPadding(false);

            tableRow.addView(playerSalary);
            
            TextView playerTrainingStatus = new TextView(this);
            playerTrainingStatus.setBackgroundResource(R.drawable.item_borders);
            playerTrainingStatus.setLayoutParams(contractColumnParams);
            
            // A player in training gets an orange cell; the label text below follows the same
            // isTraining check.
            if (youthPlayers.get(i).isTraining()) {
                playerTrainingStatus.setBackgroundResource(R.drawable.data_background_orange);
            }
            
            playerTrainingStatus.setGravity(Gravity.CENTER);
            playerTrainingStatus.setMinHeight((int) getResources().getDimension(R.dimen.global_middle_height));
            playerTrainingStatus.setText(getString(youthPlayers.get(i).isTraining() ? R.string.training : R.string.playing));
            playerTrainingStatus.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                playerTrainingStatus.setIncludeFontPadding(false);

            tableRow.addView(playerTrainingStatus);

            TextView playerAge = new TextView(this);
            playerAge.setBackgroundResource(R.drawable.item_borders);
            playerAge.setLayoutParams(ageColumnParams);
            playerAge.setGravity(Gravity.CENTER);
            playerAge.setMinHeight((int) getResources().getDimension(R.dimen.global_middle_height));
            playerAge.setText("" + youthPlayers.get(i).getAge());
            playerAge.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                playerAge.setIncludeFontPadding(false);

            tableRow.addView(playerAge);

            TextView playerLevel = new TextView(this);
            playerLevel.setBackgroundResource(R.drawable.item_borders);
            // The level text uses ageColumnParams, the same weight of 0.06 as the age cell.
            playerLevel.setLayoutParams(ageColumnParams);
            playerLevel.setGravity(Gravity.CENTER);
            playerLevel.setMinHeight((int) getResources().getDimension(R.dimen.global_middle_height));
            playerLevel.setText("" + youthPlayers.get(i).getBaseLevel());
            playerLevel.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                playerLevel.setIncludeFontPadding(false);

            tableRow.addView(playerLevel);

            // The theme wrapper supplies the horizontal progress-bar style; with defStyleAttr 0 no
            // other style attribute is looked up.
            ProgressBar levelProgessBar = new ProgressBar(new ContextThemeWrapper(this, R.style.Widget_Material_ProgressBar_Horizontal), null, 0);
            levelProgessBar.setBackgroundResource(R.drawable.item_borders);
            levelProgessBar.setLayoutParams(levelColumnParams);
            levelProgessBar.setMinimumHeight((int) getResources().getDimension(R.dimen.global_middle_height));
            // The maximum is not set here, so the ProgressBar default of 100 applies: a base level
            // of 65 fills 65% of the bar.
            levelProgessBar.setProgress(youthPlayers.get(i).getBaseLevel());
            // Padding of one picture height on both sides keeps the bar away from the cell
            // borders.
            levelProgessBar.setPadding((int) getResources().getDimension(R.dimen.global_picture_height), 0,
                    (int) getResources().getDimension(R.dimen.global_picture_height), 0);

            tableRow.addView(levelProgessBar);

            // Index i is valid only in youthPlayers, which is why the list is passed along with
            // it; the 3 passed here matches the value given to ViewTouchListener.
            tableRow.setOnClickListener(new PlayerRowClickListener(i, 3, this, youthPlayers));
            tableRow.setOnTouchListener(new ViewTouchListener(3, this));

            playersTable.addView(tableRow);
        }
    }
}
