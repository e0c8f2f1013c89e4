/*
 * Lists every player of the managed team in a table of thirteen columns and re-sorts it when a
 * header is tapped. setSortColumn keeps the sort state in sortColumn and sortAscending.
 * sortPlayers turns that state into a comparator, sorts the team's player list and rebuilds every
 * row below the two header rows. Header views, the back button and each row pass taps to listener
 * objects that receive this activity. Two fragment result keys are routed to
 * StatisticsResultListener. The finishing flag, set on back navigation and cleared in onResume,
 * keeps onPause from pausing ads when leaving.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.PlayerRowClickListener;
import app.listeners.SafeManagerActivity;
import app.listeners.StatisticsClickListener;
import app.listeners.StatisticsResultListener;
import app.listeners.ViewTouchListener;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;

import comparators.BasicPlayerComparator;
import comparators.StatPlayerComparator;

import services.AdManager;

import java.util.ArrayList;
import java.util.Collections;

public class StatisticsActivity extends SafeManagerActivity {

    /**
     * Column key from 0 to 12 that selects the comparator in sortPlayers; it starts at 0 in
     * onCreate.
     */
    public int sortColumn;
    public boolean sortAscending;
    public Handler handler;

    public TableLayout playersTable;
    /**
     * Shared by every data row; the cell parameters below are shared by every cell of their kind.
     */
    public TableLayout.LayoutParams tableRowParams;
    public TableRow.LayoutParams nameParams, statParams, smallStatParams, positionParams;

    /**
     * Set just before back navigation and cleared in onResume, so onPause only pauses ads when the
     * screen is not being left.
     */
    public boolean finishing;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // During a backup restore only a loading layout is shown and nothing is bound, so the
        // table fields stay null; onResume returns early for the same reason.
        if(restoringBackup){
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.activity_statistics);

        playersTable = (TableLayout)findViewById(R.id.tablePlayers);
        tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1.0f);

        // Cells have width 0 so the weights split the row width. Three small cells (3 x 0.05), the
        // name (0.25), the position (0.08) and eight stat cells (8 x 0.065) add up to exactly 1.0.
        nameParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        nameParams.weight = 0.25f;
        nameParams.gravity = Gravity.CENTER;

        positionParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        positionParams.weight = 0.08f;
        positionParams.gravity = Gravity.CENTER;

        statParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        statParams.weight = 0.065f;
        statParams.gravity = Gravity.CENTER;

        smallStatParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        smallStatParams.weight = 0.05f;
        smallStatParams.gravity = Gravity.CENTER;

        findViewById(R.id.back).setOnClickListener(new StatisticsClickListener(this, 5));

        TextView seasonTotalGoalsHeader = (TextView)findViewById(R.id.seasonTotalGoalsHeader);
        TextView seasonTotalMatchesHeader = (TextView)findViewById(R.id.seasonTotalMatchesHeader);
        TextView championsCupGoalsHeader = (TextView)findViewById(R.id.championsCupGoalsHeader);
        TextView championsCupMatchesHeader = (TextView)findViewById(R.id.championsCupMatchesHeader);
        TextView nationalCupGoalsHeader = (TextView)findViewById(R.id.nationalCupGoalsHeader);
        TextView matchesInjuredHeader = (TextView)findViewById(R.id.matchesInjuredHeader);
        TextView redCardsHeader = (TextView)findViewById(R.id.redCardsHeader);
        TextView extraHeader = (TextView)findViewById(R.id.extraHeader);

        TextView numberHeader = (TextView)findViewById(R.id.numberHeader);
        TextView nameHeader = (TextView)findViewById(R.id.nameHeader);
        TextView positionHeader = (TextView)findViewById(R.id.positionHeader);
        FrameLayout matchesHeader = (FrameLayout)findViewById(R.id.matchesHeader);
        FrameLayout goalsHeader = (FrameLayout)findViewById(R.id.goalsHeader);

        // Each header gets its own code, and the listener receives this activity to act on.
        seasonTotalGoalsHeader.setOnClickListener(new StatisticsClickListener(this, 6));
        seasonTotalMatchesHeader.setOnClickListener(new StatisticsClickListener(this, 7));
        championsCupGoalsHeader.setOnClickListener(new StatisticsClickListener(this, 8));
        championsCupMatchesHeader.setOnClickListener(new StatisticsClickListener(this, 9));
        nationalCupGoalsHeader.setOnClickListener(new StatisticsClickListener(this, 10));
        matchesInjuredHeader.setOnClickListener(new StatisticsClickListener(this, 11));
        redCardsHeader.setOnClickListener(new StatisticsClickListener(this, 12));
        extraHeader.setOnClickListener(new StatisticsClickListener(this, 13));

        numberHeader.setOnClickListener(new StatisticsClickListener(this, 0));
        nameHeader.setOnClickListener(new StatisticsClickListener(this, 1));
        positionHeader.setOnClickListener(new StatisticsClickListener(this, 2));
        matchesHeader.setOnClickListener(new StatisticsClickListener(this, 3));
        goalsHeader.setOnClickListener(new StatisticsClickListener(this, 4));

        // Initial state is ascending on column 0. The first build happens here, after the table
        // and parameters above exist, because sortPlayers uses them.
        sortColumn = 0;
        sortAscending = true;
        handler = new Handler();
        sortPlayers();

        // Registered with this activity as lifecycle owner, so results under these keys reach the
        // listeners only while the activity is at least started.
        getSupportFragmentManager().setFragmentResultListener("playerFired", this, new StatisticsResultListener(this, 0));
        getSupportFragmentManager().setFragmentResultListener("updateListNecessary", this, new StatisticsResultListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(restoringBackup)
            return;

        GameHelper.getInstance().hideSystemUi(getWindow());

        finishing = false;

        if(AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Not paused when the activity is left through back navigation
        if(AdManager.getInstance().enabled && !finishing)
            AdManager.getInstance().pause();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    @Override
    public final void onBackPressed() {
        finishing = true;
        super.onBackPressed();
    }

    /**
     * Tapping the current column again flips the direction; tapping another column starts it
     * ascending. For example, column 3 ascending, then 3 again gives descending, then 4 gives
     * ascending. The table is rebuilt each time.
     */
    public final void setSortColumn(int newColumn){
        if(sortColumn == newColumn)
            sortAscending = !sortAscending;
        else
            sortAscending = true;

        this.sortColumn = newColumn;

        sortPlayers();
    }

    /**
     * Sorts the list returned by getAllPlayers in place and rebuilds the rows. Columns 0 to 2 use
     * BasicPlayerComparator with keys 3, 2 and 4. Columns 3 to 12 map to StatPlayerComparator keys
     * 0 to 9, with the key being the column minus 3. Any other column leaves the list in the order
     * it came.
     */
    public final void sortPlayers(){
        ArrayList<Player> players = Manager.getInstance().getTeam().getAllPlayers();

        switch(sortColumn){
            case 0:
                Collections.sort(players, new BasicPlayerComparator(3, sortAscending));
                break;

            case 1:
                Collections.sort(players, new BasicPlayerComparator(2, sortAscending));
                break;

            case 2:
                Collections.sort(players, new BasicPlayerComparator(4, sortAscending));
                break;

            case 3:
                Collections.sort(players, new StatPlayerComparator(0, sortAscending));
                break;

            case 4:
                Collections.sort(players, new StatPlayerComparator(1, sortAscending));
                break;

            case 5:
                Collections.sort(players, new StatPlayerComparator(2, sortAscending));
                break;

            case 6:
                Collections.sort(players, new StatPlayerComparator(3, sortAscending));
                break;

            case 7:
                Collections.sort(players, new StatPlayerComparator(4, sortAscending));
                break;

            case 8:
                Collections.sort(players, new StatPlayerComparator(5, sortAscending));
                break;

            case 9:
                Collections.sort(players, new StatPlayerComparator(6, sortAscending));
                break;

            case 10:
                Collections.sort(players, new StatPlayerComparator(7, sortAscending));
                break;

            case 11:
                Collections.sort(players, new StatPlayerComparator(8, sortAscending));
                break;

            case 12:
                Collections.sort(players, new StatPlayerComparator(9, sortAscending));
                break;
        }

        // The first two rows are the table headers
        playersTable.removeViews(2, playersTable.getChildCount()-2);

        // Row order matches the sorted list, so index i passed to the row's click listener refers
        // to the same player in that list.
        for(int i=0; i < players.size(); i++){
            TableRow row = new TableRow(this);
            row.setLayoutParams(tableRowParams);

            row.setBackgroundResource(R.drawable.row_statistics);

            // The order here fixes the column order: number, name, position, league matches and
            // goals, national cup, champions cup, season totals, red cards, matches injured.
            String[] texts = {players.get(i).getNumber()+"",
                              players.get(i).getName()+"",
                              players.get(i).getPositionInString(this)+"",
                              players.get(i).matches+"",
                              players.get(i).goals+"",
                              players.get(i).nationalCupMatches+"",
                              players.get(i).nationalCupGoals+"",
                              players.get(i).championsCupMatches+"",
                              players.get(i).championsCupGoals+"",
                              players.get(i).getSeasonTotalMatches()+"",
                              players.get(i).getSeasonTotalGoals()+"",
                              players.get(i).getRedCards()+"",
                              players.get(i).getMatchesInjured()+""};

            // The loop bound must equal the length of texts; a longer array would drop columns and
            // a shorter one would throw.
            for(int j=0; j<13; j++){
                TextView rowTextView =  new TextView(this);
                rowTextView.setGravity(Gravity.CENTER);
                rowTextView.setBackgroundResource(R.drawable.cell_transition);
                rowTextView.setMinHeight((int)getResources().getDimension(R.dimen.player_stats_min_height));
                rowTextView.setMaxLines(1);

                // Font padding is turned off only below Android O.
                if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    rowTextView.setIncludeFontPadding(false);

                rowTextView.setText(texts[j]);

                // Number, red cards and matches injured take the narrow width.
                if(j == 0 || j == 11 || j == 12)
                    rowTextView.setLayoutParams(smallStatParams);
                else if(j == 1){
                    // The name is the only cell with start alignment, side padding and an ellipsis
                    // when too long for its one line.
                    rowTextView.setLayoutParams(nameParams);
                    rowTextView.setPadding((int)getResources().getDimension(R.dimen.player_list_row_padding_start), 0, (int)getResources().getDimension(R.dimen.player_list_row_padding_end), 0);
                    rowTextView.setEllipsize(TextUtils.TruncateAt.END);
                    rowTextView.setGravity(Gravity.START|Gravity.CENTER);
                }
                else if(j == 2){
                    rowTextView.setLayoutParams(positionParams);
                    // Position codes 0 to 3 replace the cell background with a colored box; any
                    // other code keeps the cell_transition background set above.
                    switch(players.get(i).getPosition()){
                        case 0:
                            rowTextView.setBackgroundResource(R.drawable.forward_box);
                            break;

                        case 1:
                            rowTextView.setBackgroundResource(R.drawable.midfielder_box);
                            break;

                        case 2:
                            rowTextView.setBackgroundResource(R.drawable.defender_box);
                            break;

                        case 3:
                            rowTextView.setBackgroundResource(R.drawable.goalkeeper_box);
                            break;
                    }
                }
                else
                    rowTextView.setLayoutParams(statParams);

                row.addView(rowTextView);
            }

            // Each row gets a touch listener and a click listener; the click listener receives the
            // row index, the same sorted list and this activity.
            row.setOnTouchListener(new ViewTouchListener(7, this));
            row.setOnClickListener(new PlayerRowClickListener(i, 6, this, players));

            playersTable.addView(row);
        }
    }
}
