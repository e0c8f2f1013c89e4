/*
 * Shows the team's saved players in a table that the user can re-sort by tapping column headers,
 * and lets a player be removed from that list. onCreate builds shared layout parameters and header
 * listeners, then calls loadSavedPlayers. loadSavedPlayers sorts a copy of the team's list using
 * the active sort flags, clears every row below the header and hands the sorted copy to
 * PlayerRowBuilderThread. Rows come back through progressBarHandler, whose messages go to
 * playerListener. A dialog result of 0 removes selectedPlayer and reloads with the same flags.
 */
package com.miladex.footballteammanager.activities;

import services.AdManager;
import app.ui.DialogResultListener;
import comparators.BasicPlayerComparator;
import listeners.PlayerListener;
import app.listeners.PlayerRowBuilderThread;
import app.listeners.SafeManagerActivity;
import app.listeners.SavedPlayersFilterListener;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Displays saved players.
 */
public class SavedPlayersActivity extends SafeManagerActivity implements DialogResultListener {
    /**
     * Child 0 is the header row; each reload keeps it and replaces only the player rows after it.
     */
    public TableLayout playersTable;
    /**
     * Row parameters shared by the built rows; the column parameters below are shared the same
     * way.
     */
    public TableLayout.LayoutParams fullTableParams;
    /**
     * Every cell in a column points to the same object, so changing a field such as weight here
     * changes that column in every row at the next layout.
     */
    public TableRow.LayoutParams nameColumnParams;
    public TableRow.LayoutParams moneyColumnParams;
    public TableRow.LayoutParams levelColumnParams;
    public TableRow.LayoutParams positionColumnParams;
    public TableRow.LayoutParams ageColumnParams;
    public TableRow.LayoutParams ratingColumnParams;
    public TableRow.LayoutParams contractColumnParams;
    public TableRow.LayoutParams statusColumnParams;

    /**
     * Made visible when a reload starts so the user sees that rows are still being built.
     */
    public ProgressBar progressBar;

    /**
     * Set true only on a back press and cleared again in onResume; onPause reads it to decide
     * whether to pause ads.
     */
    public boolean backPressed;
    /**
     * loadSavedPlayers checks these flags in a fixed order and the first true one picks the
     * comparator, so sortByDefault must be false for the rating, age, value, money and level flags
     * to take effect. sortAscending sets the direction.
     */
    public boolean sortByDefault, sortByNameFlag, sortByPositionFlag, sortByLevelFlag, sortByRatingFlag, sortByAgeFlag
            , sortByValueFlag, sortByMoneyFlag, sortAscending;
    /**
     * Created in onCreate on the main thread, so posted work runs on the main thread.
     */
    public Handler handler;
    /**
     * Must hold the intended player before a dialog reports result 0, because onDialogResult
     * removes whatever this field refers to.
     */
    public Player selectedPlayer;
    public PlayerListener playerListener;
    // Receives the rows built by PlayerRowBuilderThread
    public Handler progressBarHandler;

    /**
     * Called when the user presses the back button.
     */
    @Override
    public final void onBackPressed() {
        // Set before super.onBackPressed() so the flag is already true when the resulting onPause
        // runs.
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

        // While a backup is being restored, only a loading view is shown and none of the fields
        // below are set up; onResume also returns early in this state.
        if (restoringBackup) {
            View view = GameHelper.createLoadingLayout(this);
            setContentView(view);
            return;
        }

        setContentView(R.layout.activity_saved_players);

        playersTable = (TableLayout) findViewById(R.id.players_table);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        TextView nameHeader = (TextView) findViewById(R.id.name_header);
        TextView moneyHeader = (TextView) findViewById(R.id.money_header);
        TextView positionHeader = (TextView) findViewById(R.id.position_header);
        TextView contractHeader = (TextView) findViewById(R.id.contract_duration_header);
        TextView valueHeader = (TextView) findViewById(R.id.value_header);
        TextView salaryHeader = (TextView) findViewById(R.id.salary_header);
        TextView ageHeader = (TextView) findViewById(R.id.age_header);
        TextView levelHeader = (TextView) findViewById(R.id.level_header);

        // The third argument is the row's weight inside the TableLayout.
        fullTableParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT,
                1
        );

        // Width 0 with a weight makes each column take its share of the row width from its weight
        // instead of from its content.
        nameColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        nameColumnParams.weight = 0.24f;

        moneyColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        moneyColumnParams.weight = 0.14f;

        // MATCH_PARENT height lets this cell fill the full row height, unlike the WRAP_CONTENT
        // columns.
        levelColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        levelColumnParams.weight = 0.13f;
        levelColumnParams.gravity = Gravity.CENTER;

        positionColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        positionColumnParams.weight = 0.11f;
        positionColumnParams.gravity = Gravity.CENTER;

        contractColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        contractColumnParams.weight = 0.1f;
        contractColumnParams.gravity = Gravity.CENTER;

        ageColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        ageColumnParams.weight = 0.07f;

        ratingColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        ratingColumnParams.weight = 0.05f;

        statusColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        statusColumnParams.weight = 0.04f;
        statusColumnParams.gravity = Gravity.CENTER;

        // Each listener gets this activity and an index, so one listener class serves the back
        // button and all eight headers.
        findViewById(R.id.back_button).setOnClickListener(new SavedPlayersFilterListener(this, 0));
        nameHeader.setOnClickListener(new SavedPlayersFilterListener(this, 1));
        moneyHeader.setOnClickListener(new SavedPlayersFilterListener(this, 2));
        positionHeader.setOnClickListener(new SavedPlayersFilterListener(this, 3));
        contractHeader.setOnClickListener(new SavedPlayersFilterListener(this, 4));
        valueHeader.setOnClickListener(new SavedPlayersFilterListener(this, 5));
        salaryHeader.setOnClickListener(new SavedPlayersFilterListener(this, 6));
        ageHeader.setOnClickListener(new SavedPlayersFilterListener(this, 7));
        levelHeader.setOnClickListener(new SavedPlayersFilterListener(this, 8));

        handler = new Handler();
        playerListener = new PlayerListener(this);
        // The Handler(Callback) constructor sends every message this handler receives to
        // playerListener on the main thread.
        progressBarHandler = new Handler(playerListener);
        // The list starts in default order, ascending, until a header changes the flags.
        sortByDefault = true;
        sortAscending = true;

        // Loads all the saved players
        if (Manager.getInstance().getTeam().getSavedPlayers() != null && Manager.getInstance().getTeam().getSavedPlayers().size() > 0) {
            // Skipped when the list is null or empty, so the table then shows only its header.
            loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());
        }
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

        // Reapplied on each resume and again on focus changes in onWindowFocusChanged.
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

        // Ads are paused on any pause except one caused by the back button.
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
     * Displays all the saved players
     * @param savedPlayers The list of saved players to be displayed
     */
    public final void loadSavedPlayers(ArrayList<Player> savedPlayers) {
        // Sorting a copy keeps the team's own saved-players list in its stored order.
        ArrayList<Player> clonedList = new ArrayList<>(savedPlayers);

        // Sorts the players in the requested fashion
        if (sortByNameFlag) {
            // With no flag set, none of these branches runs and the copy keeps the team's order.
            Collections.sort(clonedList, new BasicPlayerComparator(2, sortAscending));
        } else if (sortByPositionFlag) {
            Collections.sort(clonedList, new BasicPlayerComparator(6, sortAscending));
        } else if (sortByDefault) {
            Collections.sort(clonedList, new BasicPlayerComparator(4, sortAscending));
        } else if (sortByRatingFlag) {
            Collections.sort(clonedList, new BasicPlayerComparator(10, sortAscending));
        } else if (sortByAgeFlag) {
            Collections.sort(clonedList, new BasicPlayerComparator(9, sortAscending));
        } else if (sortByValueFlag) {
            Collections.sort(clonedList, new BasicPlayerComparator(5, sortAscending));
        } else if (sortByMoneyFlag) {
            Collections.sort(clonedList, new BasicPlayerComparator(0, sortAscending));
        } else if (sortByLevelFlag) {
            Collections.sort(clonedList, new BasicPlayerComparator(1, sortAscending));
        }

        progressBar.setVisibility(View.VISIBLE);
        // Dims the table while the new rows are built.
        playersTable.setAlpha(0.4f);
        // Keeps the header row and removes the rest
        playersTable.removeViews(1, playersTable.getChildCount() - 1);

        // Builds the player rows on a background thread
        PlayerRowBuilderThread rowBuilderThread = new PlayerRowBuilderThread(this, this, clonedList, 0);
        // The rows are built off the main thread; the sorted copy is passed so that later changes
        // to the team's list do not affect the rows being built.
        rowBuilderThread.start();
    }

    /**
     * Removes the selected player from the saved players when the result code is 0 and reloads the list
     */
    @Override
    public final void onDialogResult(int resultCode) {
        switch (resultCode) {
            case 0:
                // Any other result code is ignored. The reload reuses the current sort flags, so
                // the order the user picked is kept.
                Manager.getInstance().getTeam().removeSavedPlayer(selectedPlayer);
                loadSavedPlayers(Manager.getInstance().getTeam().getSavedPlayers());

                break;
        }
    }
}
