/*
 * Shows a team's players in a TableLayout made of a header row plus one row per player, and
 * rebuilds the player rows when a header title is tapped. The team is read once from the static
 * currentTeam when the fragment instance is created, so currentTeam has to be set before that.
 * onViewCreated prepares shared layout params and gives each of eight header titles a
 * TeamSortClickListener with index 0 to 7. It then starts with the position sort ascending and
 * calls refreshPlayers. Each tap sets one sortBy flag and ascending on this fragment, then calls
 * refreshPlayers again.
 */
package app.roster;

import app.listeners.PlayerRowClickListener;
import app.listeners.ViewTouchListener;
import androidx.appcompat.view.ContextThemeWrapper;

import android.view.Gravity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.ArrayList;

public class PlayersTableFragment extends Fragment {
    /**
     * Static hand-off of the team to show; the team field initializer reads it during
     * construction.
     */
    public static Team currentTeam;
    /**
     * Direction of the active sort. TeamSortClickListener flips it when the same title is tapped
     * again and resets it to true for a different title.
     */
    public boolean ascending;
    /**
     * Copied when the instance is built, so assigning currentTeam later does not change the team
     * of a fragment that already exists.
     */
    public final Team team = currentTeam;
    public TableLayout playersTable;
    public Handler handler;
    public TableLayout.LayoutParams rowParams;
    public TableRow.LayoutParams nameParams;
    public TableRow.LayoutParams positionParams;
    public TableRow.LayoutParams contractParams;
    public TableRow.LayoutParams valueParams;
    public TableRow.LayoutParams salaryParams;
    public TableRow.LayoutParams numberParams;
    /**
     * After onViewCreated, exactly one sortBy flag is true at a time. refreshPlayers tests them in
     * the order number, name, position, contract, value, salary, age, level and uses the first one
     * that is true.
     */
    public boolean sortByAge;
    public boolean sortByContract;
    public boolean sortByLevel;
    public boolean sortByName;
    public boolean sortByNumber;
    public boolean sortByPosition;
    public boolean sortBySalary;
    public boolean sortByValue;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(2131492963, viewGroup, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a team nothing is bound here: the header titles get no listeners and
        // refreshPlayers is not called, so only the inflated layout shows.
        if (this.team == null) {
            Log.d("XXX_Dialog", "safe reference is null");
            return;
        }
        this.playersTable = (TableLayout) view.findViewById(R.id.players_table);
        TextView numberTitle = (TextView) view.findViewById(R.id.titleNumber);
        TextView nameTitle = (TextView) view.findViewById(R.id.titleName);
        TextView positionTitle = (TextView) view.findViewById(R.id.titlePosition);
        TextView contractTitle = (TextView) view.findViewById(R.id.titleContract);
        TextView valueTitle = (TextView) view.findViewById(R.id.titleValue);
        TextView salaryTitle = (TextView) view.findViewById(R.id.titleSalary);
        TextView ageTitle = (TextView) view.findViewById(R.id.titleAge);
        TextView levelTitle = (TextView) view.findViewById(R.id.titleLevel);
        // In these LayoutParams constructors, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        this.rowParams = new TableLayout.LayoutParams(-1, -1, 1.0f);
        // Cell widths are 0 so that each row splits its width by weight. Counting every cell in a
        // row, the weights add up to 1.0: number 0.05, name 0.26, two cells at 0.08, one at 0.15,
        // two at 0.13 and two at 0.06.
        TableRow.LayoutParams nameLayoutParams = new TableRow.LayoutParams(0, -2);
        this.nameParams = nameLayoutParams;
        nameLayoutParams.weight = 0.26f;
        TableRow.LayoutParams positionLayoutParams = new TableRow.LayoutParams(0, -2);
        this.positionParams = positionLayoutParams;
        positionLayoutParams.weight = 0.15f;
        // These params fill the row height and center their content; gravity 17 is Gravity.CENTER.
        // The salary text cell and the level progress bar both use them.
        TableRow.LayoutParams contractLayoutParams = new TableRow.LayoutParams(0, -1);
        this.contractParams = contractLayoutParams;
        contractLayoutParams.weight = 0.13f;
        contractLayoutParams.gravity = 17;
        TableRow.LayoutParams valueLayoutParams = new TableRow.LayoutParams(0, -2);
        this.valueParams = valueLayoutParams;
        valueLayoutParams.weight = 0.08f;
        TableRow.LayoutParams salaryLayoutParams = new TableRow.LayoutParams(0, -2);
        this.salaryParams = salaryLayoutParams;
        salaryLayoutParams.weight = 0.06f;
        TableRow.LayoutParams numberLayoutParams = new TableRow.LayoutParams(0, -2);
        this.numberParams = numberLayoutParams;
        numberLayoutParams.weight = 0.05f;
        // The indexes match the cases in TeamSortClickListener: 0 number, 1 name, 2 position, 3
        // contract, 4 value, 5 salary, 6 age, and 7 reaches its default case, level.
        numberTitle.setOnClickListener(new TeamSortClickListener(this, 0));
        nameTitle.setOnClickListener(new TeamSortClickListener(this, 1));
        positionTitle.setOnClickListener(new TeamSortClickListener(this, 2));
        contractTitle.setOnClickListener(new TeamSortClickListener(this, 3));
        valueTitle.setOnClickListener(new TeamSortClickListener(this, 4));
        salaryTitle.setOnClickListener(new TeamSortClickListener(this, 5));
        ageTitle.setOnClickListener(new TeamSortClickListener(this, 6));
        levelTitle.setOnClickListener(new TeamSortClickListener(this, 7));
        this.handler = new Handler();
        // The table starts in position order, ascending. Because sortByPosition is already true,
        // the first tap on the position title flips the order to descending, while a first tap on
        // any other title sorts ascending.
        this.sortByPosition = true;
        this.ascending = true;
        refreshPlayers();
    }

    public final void refreshPlayers() {
        // If several flags were true, the earliest one in this chain would decide the order.
        ArrayList<Player> sortedPlayers = null;
        if (this.sortByNumber) {
            sortedPlayers = this.team.getPlayersOrderedByNumber(this.ascending);
        } else if (this.sortByName) {
            sortedPlayers = this.team.getPlayersOrderedByName(this.ascending);
        } else if (this.sortByPosition) {
            sortedPlayers = this.team.getPlayersOrderedByPosition(this.ascending);
        } else if (this.sortByContract) {
            sortedPlayers = this.team.getPlayersOrderedByYearsOfContract(this.ascending);
        } else if (this.sortByValue) {
            sortedPlayers = this.team.getPlayersOrderedByValue(this.ascending);
        } else if (this.sortBySalary) {
            sortedPlayers = this.team.getPlayersOrderedBySalary(this.ascending);
        } else if (this.sortByAge) {
            sortedPlayers = this.team.getPlayersOrderedByAge(this.ascending);
        } else if (this.sortByLevel) {
            sortedPlayers = this.team.getPlayersOrderedByLevel(this.ascending);
        }
        ArrayList<Player> players = sortedPlayers;
        TableLayout tableLayout = this.playersTable;
        // Keep the header row, drop all player rows
        tableLayout.removeViews(1, tableLayout.getChildCount() - 1);
        for (int i = 0; i < players.size(); i++) {
            TableRow tableRow = new TableRow(getActivity());
            tableRow.setLayoutParams(this.rowParams);
            tableRow.setBackgroundResource(2131231124);
            // Seven texts, indexed like the loop's column: name, position label, contract, value,
            // salary, age and base level. Value and salary get the suffix " M€", so a value of 12
            // shows as "12 M€".
            String[] cells = {players.get(i).getName(), "" + players.get(i).getPositionInString(getActivity()), "" + players.get(i).getYearsOfContractFormatted(), players.get(i).getValue() + " M€", players.get(i).getSalary() + " M€", "" + players.get(i).getAge(), "" + players.get(i).getBaseLevel()};
            // The number cell is built outside the loop, so each row holds nine children: the
            // number, seven text cells and the progress bar.
            TextView numberView = new TextView(getActivity());
            numberView.setBackgroundResource(2131231103);
            numberView.setLayoutParams(this.numberParams);
            numberView.setBackgroundResource(2131231103);
            numberView.setGravity(Gravity.CENTER);
            numberView.setMinHeight(((int) getResources().getDimension(2131165374)));
            numberView.setText("" + players.get(i).getNumber());
            numberView.setMaxLines(1);
            // Font padding is turned off only below API 26; newer versions keep the TextView
            // default.
            if (Build.VERSION.SDK_INT < 26) {
                numberView.setIncludeFontPadding(false);
            }
            tableRow.addView(numberView);
            int column = 0;
            while (column < 7) {
                TextView cellView = new TextView(getActivity());
                cellView.setBackgroundResource(2131231103);
                cellView.setMaxLines(1);
                if (Build.VERSION.SDK_INT < 26) {
                    cellView.setIncludeFontPadding(false);
                }
                // Layout params by column: name (0) uses nameParams with left alignment, side
                // padding and an end ellipsis. Value (3) uses positionParams, salary (4) uses
                // contractParams, and age and level (5, 6) use salaryParams. Position and contract
                // (1, 2) fall through to valueParams.
                if (column == 0) {
                    cellView.setLayoutParams(this.nameParams);
                    cellView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    cellView.setPadding((int) getResources().getDimension(2131166098), 0, (int) getResources().getDimension(2131166099), 0);
                    cellView.setEllipsize(TextUtils.TruncateAt.END);
                } else if (column == 3) {
                    cellView.setLayoutParams(this.positionParams);
                    cellView.setGravity(Gravity.CENTER);
                } else if (column == 4) {
                    cellView.setLayoutParams(this.contractParams);
                    cellView.setGravity(Gravity.CENTER);
                } else if (column == 5 || column == 6) {
                    cellView.setLayoutParams(this.salaryParams);
                    cellView.setGravity(Gravity.CENTER);
                } else {
                    cellView.setLayoutParams(this.valueParams);
                    cellView.setGravity(Gravity.CENTER);
                }
                // The position cell's background depends on the player's position code, 0 to 3;
                // any other code keeps the default cell background set above.
                if (column == 1) {
                    int position = players.get(i).getPosition();
                    if (position == 0) {
                        cellView.setBackgroundResource(2131231116);
                    } else if (position != 1) {
                        if (position != 2) {
                            if (position == 3) {
                                cellView.setBackgroundResource(2131231115);
                            }
                        } else {
                            cellView.setBackgroundResource(2131231117);
                        }
                    } else {
                        cellView.setBackgroundResource(2131231114);
                    }
                }
                // Highlight contracts in their last year
                if (column == 2 && cells[2].split("/")[0].equals("1")) {
                    // Only the text before the first "/" is compared, so "1/3" is highlighted and
                    // "2/3" is not; text without a "/" is compared whole.
                    cellView.setBackgroundResource(2131231104);
                }
                // Every cell, including the number cell and the progress bar, takes its minimum
                // height from the same dimension resource, which keeps the rows even.
                cellView.setMinHeight(((int) getResources().getDimension(2131165374)));
                cellView.setText(cells[column]);
                tableRow.addView(cellView);
                column++;
            }
            // A themed context styles the progress bar, and its progress is set to the player's
            // base level.
            ProgressBar progressBar = new ProgressBar(new ContextThemeWrapper(getContext(), 2131886426), null, 0);
            progressBar.setBackgroundResource(2131231103);
            progressBar.setLayoutParams(this.contractParams);
            progressBar.setMinimumHeight(((int) getResources().getDimension(2131165374)));
            progressBar.setProgress(players.get(i).getBaseLevel());
            progressBar.setPadding(((int) getResources().getDimension(2131166099)), 0, ((int) getResources().getDimension(2131166099)), 0);
            tableRow.addView(progressBar);
            // The click listener gets the row index together with the list sorted for this
            // rebuild, so index i refers to that order.
            tableRow.setOnClickListener(new PlayerRowClickListener(i, 7, this, players));
            tableRow.setOnTouchListener(new ViewTouchListener(12, this));
            // Rows are appended after the header in list order.
            this.playersTable.addView(tableRow);
        }
    }
}
