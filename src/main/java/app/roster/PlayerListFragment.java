/*
 * Displays players as a table with one header row plus one generated row per player, ordered by a
 * single chosen column. The player list is read from the static playersSource when the fragment is
 * constructed. onViewCreated builds shared column layout params, wires each header sort button to
 * a StatsSortClickListener carrying a column code, defaults to an ascending sort by value, and
 * calls populateTable. populateTable sorts a copy of the list with BasicPlayerComparator, clears
 * every row but the header, and rebuilds eight text cells and a level bar for each player.
 */
package app.roster;

import app.listeners.PlayerRowClickListener;
import app.listeners.ViewTouchListener;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import comparators.BasicPlayerComparator;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A {@link Fragment} that shows a sortable table of players.
 */

public class PlayerListFragment extends Fragment
{
    /**
     * Holds the same list object as playersSource at construction time; reassigning playersSource
     * later does not reach this fragment.
     */
    public final ArrayList players;
    /**
     * Must be assigned before the fragment is constructed; if it is null then, onViewCreated logs
     * the fact and leaves the table unbuilt.
     */
    public static ArrayList playersSource;

    /**
     * populateTable checks these flags in a fixed order (team, age, value, base level, contract,
     * salary, name, position) and uses only the first one that is true, so a flag has no effect
     * while an earlier one stays set.
     */
    public boolean sortByName;
    public boolean sortByPosition;
    public boolean sortByTeam;
    public boolean sortByValue;
    public boolean sortBySalary;
    public boolean sortByAge;
    public boolean sortByBaseLevel;
    public boolean sortByContract;
    /**
     * Direction passed to whichever comparator populateTable picks.
     */
    public boolean sortAscending;

    /**
     * Its first child is the header row, which populateTable keeps when it rebuilds the rows.
     */
    public TableLayout playerTable;
    /**
     * These params are created once in onViewCreated and one instance is reused by every cell of
     * its column, so populateTable must not run before onViewCreated.
     */
    public TableLayout.LayoutParams tableParams;
    public TableRow.LayoutParams salaryColumnParams;
    public TableRow.LayoutParams positionColumnParams;
    public TableRow.LayoutParams teamColumnParams;
    public TableRow.LayoutParams nameColumnParams;
    public TableRow.LayoutParams levelColumnParams;
    public TableRow.LayoutParams ageColumnParams;
    public TableRow.LayoutParams valueColumnParams;
    public TableRow.LayoutParams levelBarParams;
    public Handler handler;

    /**
     * The framework recreates fragments through this no-argument constructor, so the list can
     * arrive only through the static field.
     */
    public PlayerListFragment()
    {
        players = playersSource;
    }

    @Override
    public final View onCreateView
    (
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    )
    {
        // Inflated without attaching to the container; the framework attaches the returned view
        // itself.
        return inflater.inflate(R.layout.layout_player_list_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // If playersSource was unset, the inflated view stays as it is, with no sort buttons wired
        // and no rows added.
        if (players == null)
        {
            Log.d("XXX_Dialog", "safe reference is null");
            return;
        }

        playerTable = (view).findViewById(R.id.tl_players);

        TextView playerNameSortButton = (view).findViewById(R.id.tv_name_sort);
        TextView playerContractDurationSortButton = (view).findViewById(R.id.tv_contract_sort);
        TextView playerPositionSortButton = (view).findViewById(R.id.tv_position_sort);
        TextView playerTeamSortButton = (view).findViewById(R.id.tv_team_sort);
        TextView playerValueSortButton = (view).findViewById(R.id.tv_value_sort);
        TextView playerSalarySortButton = (view).findViewById(R.id.tv_salary_sort);
        TextView playerAgeSortButton = (view).findViewById(R.id.tv_age_sort);
        TextView playerLevelSortButton = (view).findViewById(R.id.tv_level_sort);

        // Setup table parameters
        tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1.0f);

        // Width 0 with a weight shares the row width out by weight: name 0.24, team 0.17, position
        // and contract 0.07 each, value 0.13, salary 0.11, age 0.06, level 0.05, and the bar 0.10
        // add up to exactly 1.00.
        nameColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        nameColumnParams.weight = 0.24f;

        teamColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        teamColumnParams.weight = 0.17f;

        // Value, salary and the bar fill the row height and are centred, while the text columns
        // only wrap their content.
        valueColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        valueColumnParams.weight = 0.13f;
        valueColumnParams.gravity = Gravity.CENTER;

        salaryColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        salaryColumnParams.weight = 0.11f;
        salaryColumnParams.gravity = Gravity.CENTER;

        levelBarParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        levelBarParams.weight = 0.10f;
        levelBarParams.gravity = Gravity.CENTER;

        positionColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        positionColumnParams.weight = 0.07f;

        ageColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        ageColumnParams.weight = 0.06f;

        levelColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        levelColumnParams.weight = 0.05f;

        // These column codes belong to the listener and differ from the comparator codes in
        // populateTable (for example, contract is 1 here but 9 there), so the two numbering
        // schemes must not be mixed.
        playerNameSortButton.setOnClickListener(new StatsSortClickListener(this, 0));
        playerPositionSortButton.setOnClickListener(new StatsSortClickListener(this, 2));
        playerTeamSortButton.setOnClickListener(new StatsSortClickListener(this, 3));
        playerAgeSortButton.setOnClickListener(new StatsSortClickListener(this, 6));
        playerValueSortButton.setOnClickListener(new StatsSortClickListener(this, 4));
        playerSalarySortButton.setOnClickListener(new StatsSortClickListener(this, 5));
        playerLevelSortButton.setOnClickListener(new StatsSortClickListener(this, 7));
        playerContractDurationSortButton.setOnClickListener(new StatsSortClickListener(this, 1));

        handler = new Handler();

        // The first display sorts ascending by value; no other flag is set yet.
        sortByValue = true;
        sortAscending = true;

        populateTable();
    }

    public final void populateTable()
    {
        // Sorting a copy leaves the shared players list in its original order, and because
        // Collections.sort is stable, players with equal keys keep that order; an empty list
        // yields no rows.
        ArrayList<Player> playersSorted = new ArrayList<>(players);

        // When no flag is set, the copy keeps the source order.
        if (sortByTeam)
        {
            int PLAYER_TEAM = 2;
            Comparator<Player> teamNameComparator = new BasicPlayerComparator(PLAYER_TEAM, sortAscending);
            Collections.sort(playersSorted, teamNameComparator);
        }
        else if (sortByAge)
        {
            int PLAYER_AGE = 6;
            Comparator<Player> ageComparator = new BasicPlayerComparator(PLAYER_AGE, sortAscending);
            Collections.sort(playersSorted, ageComparator);
        }
        else if (sortByValue)
        {
            int PLAYER_VALUE = 4;
            Comparator<Player> valueComparator = new BasicPlayerComparator(PLAYER_VALUE, sortAscending);
            Collections.sort(playersSorted, valueComparator);
        }
        else if (sortByBaseLevel)
        {
            int PLAYER_BASE_LEVEL = 10;
            Comparator<Player> levelComparator = new BasicPlayerComparator(PLAYER_BASE_LEVEL, sortAscending);
            Collections.sort(playersSorted, levelComparator);
        }
        else if (sortByContract)
        {
            int PLAYER_YEARS_OF_CONTRACT = 9;
            Comparator<Player> contractComparator = new BasicPlayerComparator(PLAYER_YEARS_OF_CONTRACT, sortAscending);
            Collections.sort(playersSorted, contractComparator);
        }
        else if (sortBySalary)
        {
            int PLAYER_SALARY = 5;
            Comparator<Player> salaryComparator = new BasicPlayerComparator(PLAYER_SALARY, sortAscending);
            Collections.sort(playersSorted, salaryComparator);
        }
        else if (sortByName)
        {
            int PLAYER_NAME = 0;
            Comparator<Player> nameComparator = new BasicPlayerComparator(PLAYER_NAME, sortAscending);
            Collections.sort(playersSorted, nameComparator);
        }
        else if (sortByPosition)
        {
            int PLAYER_POSITION = 1;
            Comparator<Player> positionComparator = new BasicPlayerComparator(PLAYER_POSITION, sortAscending);
            Collections.sort(playersSorted, positionComparator);
        }

        // We delete all the rows except the first one and generate new ones
        playerTable.removeViews(1, playerTable.getChildCount() - 1);

        // Index i is the position in the sorted copy, not in players.
        for (int i = 0; i < playersSorted.size(); i++)
        {
            // New rows and cells are built with getContext(), so this method needs the fragment to
            // be attached.
            TableRow row = new TableRow(getContext());
            row.setLayoutParams(tableParams);
            row.setBackgroundResource(R.drawable.table_row_background_padded);

            // The eight strings run in display order (name, team, position, contract, value,
            // salary, age, base level), and index j below chooses each cell's layout by that
            // order; value and salary get " M" plus a euro sign, so 12 becomes "12 M€".
            String[] playerData = new String[]
                    {
                            (playersSorted.get(i)).getName(),
                            "" + (playersSorted.get(i)).getTeam().getName(),
                            "" + (playersSorted.get(i)).getPositionInString(getContext()),
                            "" + (playersSorted.get(i)).getYearsOfContractFormatted(),
                            (playersSorted.get(i)).getValue() + " M" + '\u20ac',
                            (playersSorted.get(i)).getSalary() + " M" + '\u20ac',
                            "" + (playersSorted.get(i)).getAge(),
                            "" + (playersSorted.get(i)).getBaseLevel(),
                    };

            for (int j = 0; j < playerData.length; j++)
            {
                TextView cell = new TextView(getContext());
                cell.setBackgroundResource(R.drawable.table_cell_empty_background);
                cell.setMaxLines(1);

                // Font padding is switched off only below API 26.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O)
                {
                    cell.setIncludeFontPadding(false);
                }

                // Name and team are left-aligned with side padding and an end ellipsis, so long
                // text cuts off within one line; all other cells are centred.
                if (j == 0)
                {
                    cell.setLayoutParams(nameColumnParams);
                    cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    cell.setPadding((int) (getResources()).getDimension(R.dimen.padding_medium), 0, (int) (getResources()).getDimension(R.dimen.padding_medium), 0);
                    cell.setEllipsize(TextUtils.TruncateAt.END);
                }
                else if (j == 1)
                {
                    cell.setLayoutParams(teamColumnParams);
                    cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    cell.setPadding((int) (getResources()).getDimension(R.dimen.padding_medium), 0, (int) (getResources()).getDimension(R.dimen.padding_medium), 0);
                    cell.setEllipsize(TextUtils.TruncateAt.END);
                }
                else if (j == 2 || j == 3)
                {
                    cell.setLayoutParams(positionColumnParams);
                    cell.setGravity(Gravity.CENTER);
                }
                else if (j == 4)
                {
                    cell.setLayoutParams(valueColumnParams);
                    cell.setGravity(Gravity.CENTER);
                }
                else if (j == 5)
                {
                    cell.setLayoutParams(salaryColumnParams);
                    cell.setGravity(Gravity.CENTER);
                }
                else if (j == 6)
                {
                    cell.setLayoutParams(ageColumnParams);
                    cell.setGravity(Gravity.CENTER);
                }
                else if (j == 7)
                {
                    cell.setLayoutParams(levelColumnParams);
                    cell.setGravity(Gravity.CENTER);
                }

                // Paint position cell
                if (j == 2)
                {
                    // Codes 0 to 3 select the gk, def, mid and attk backgrounds; any other code
                    // keeps the empty background set above.
                    switch ((playersSorted.get(i)).getPosition())
                    {
                        case 0:
                            cell.setBackgroundResource(R.drawable.table_cell_player_gk_background);
                            break;
                        case 1:
                            cell.setBackgroundResource(R.drawable.table_cell_player_def_background);
                            break;
                        case 2:
                            cell.setBackgroundResource(R.drawable.table_cell_player_mid_background);
                            break;
                        case 3:
                            cell.setBackgroundResource(R.drawable.table_cell_player_attk_background);
                            break;
                        default:
                            break;
                    }
                }

                // Paint contract span cell if the span is 1 year
                if (j == 3)
                {
                    // Compares the text before the first "/" of the formatted contract: "1/…" gets
                    // the danger background, but "10/…" does not, because the part must equal "1"
                    // exactly; text with no "/" is compared whole.
                    if (playerData[3].split("/")[0].equals("1"))
                    {
                        cell.setBackgroundResource(R.drawable.table_cell_player_contract_danger_background);
                    }
                }

                // Every cell gets the same minimum height as the level bar, table_size_40, and the
                // text is set after layout and background.
                cell.setMinHeight((int) (getResources()).getDimension(R.dimen.table_size_40));
                cell.setText(playerData[j]);

                row.addView(cell);
            }

            // We create the level bar to visually see the player's level
            final ContextThemeWrapper cw = new ContextThemeWrapper( getContext(), R.style.AppTheme);
            // The bar is built through the AppTheme wrapper with style attribute 0, and its
            // progress is the raw base level, which ProgressBar clamps to its own range.
            ProgressBar levelBar = new ProgressBar(cw, null, 0);
            levelBar.setBackgroundResource(R.drawable.table_cell_empty_background);
            levelBar.setLayoutParams(levelBarParams);
            levelBar.setMinimumHeight((int) (getResources()).getDimension(R.dimen.table_size_40));
            levelBar.setProgress((playersSorted.get(i)).getBaseLevel());
            levelBar.setPadding((int) (getResources()).getDimension(R.dimen.padding_medium), 0, (int) (getResources()).getDimension(R.dimen.padding_medium), 0);

            row.addView(levelBar);

            // The listener gets the row index, the code 8, this fragment and the sorted copy, so
            // the index resolves against the order shown on screen.
            row.setOnClickListener(new PlayerRowClickListener(i, 8, this, playersSorted));
            row.setOnTouchListener(new ViewTouchListener(13, this));

            // Rows are appended after the header in sorted order.
            playerTable.addView(row);
        }
    }
}
