/*
 * Shows the season-start summary for the manager's country: two league tables listing each team
 * with its objective, and a one-column table of that country's champions cup participants.
 * onCreate reads the manager's team, country and leagues from the Manager singleton, fills the two
 * league tables through fillTeamTable and builds the cup rows inline. Rows are rebuilt from
 * scratch after a kept header row, and the manager's own team is drawn in bold dark red. The
 * lifecycle methods hide the system UI and pause or resume ads, using skipAdOnPause to skip one
 * pause.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.SafeManagerActivity;
import app.listeners.ScreenActionClickListener;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import services.AdManager;

import java.util.ArrayList;

public class SeasonStartActivity extends SafeManagerActivity {

    /**
     * Each of these tables keeps its header as child 0; every fill removes only the rows after it,
     * so the layout must supply that header or removeViews gets a negative count.
     */
    public TableLayout leagueOneTable;
    public TableLayout leagueTwoTable;
    public TableLayout championsCupTable;
    /**
     * One instance of each params object is shared by every row and cell this activity builds, so
     * changing one here changes them all.
     */
    public TableLayout.LayoutParams tableRowParams;
    /**
     * With width 0 and weight 0.5 each, the name column and the objective column split the row
     * width equally.
     */
    public TableRow.LayoutParams tableColumnParams2;
    public TableRow.LayoutParams tableColumnParams6;

    /**
     * Set to true to let the next onPause skip the ad pause; onResume clears it each time the
     * screen comes back.
     */
    public boolean skipAdOnPause;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While a backup is being restored only a loading view is shown and none of the fields
        // below are assigned, which is why onResume also returns early in this state.
        if (restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));

            return;
        }

        setContentView(R.layout.activity_season_start);

        leagueOneTable = findViewById(R.id.table_europe);
        leagueTwoTable = findViewById(R.id.table_europe2);
        championsCupTable = findViewById(R.id.table_europe3);

        findViewById(R.id.button_done).setOnClickListener(new ScreenActionClickListener(6, this));

        tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1f);
        tableColumnParams2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        tableColumnParams2.weight = 0.5f;
        tableColumnParams6 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        tableColumnParams6.weight = 0.5f;
        final TableLayout.LayoutParams singleRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1f);
        final TableRow.LayoutParams singleColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);

        singleColumnParams.weight = 1;

        // The tables follow the country of the manager's current team: its first two leagues,
        // indexes 0 and 1, and its champions cup.
        final Country country = Manager.getInstance().getTeam().getLeague().getCountry();
        final League leagueOne = country.getLeague(0);
        final League leagueTwo = country.getLeague(1);

        fillTeamTable(leagueOneTable, leagueOne.getTeamsOrderedByLevel(false));
        fillTeamTable(leagueTwoTable, leagueTwo.getTeamsOrderedByLevel(false));

        // Only the cup participants from this country are listed, not the whole cup field.
        final ArrayList<Team> participants = country.getChampionsCup().getParticipantsOfCountry(country.getType());

        // Clears earlier rows but keeps the header row at index 0, so repeated fills do not stack
        // duplicates.
        championsCupTable.removeViews(1, championsCupTable.getChildCount() - 1);

        for (int i = 0; i < participants.size(); i++) {
            final TableRow row = new TableRow(this);
            final TextView teamName;

            row.setLayoutParams(tableRowParams);

            teamName = new TextView(this);

            teamName.setBackgroundResource(R.drawable.cell_shape);
            teamName.setLayoutParams(tableColumnParams2);
            teamName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            teamName.setPadding((int) getResources().getDimension(R.dimen.activity_table_data_margin_left), 0, 0, 0);
            teamName.setEllipsize(TextUtils.TruncateAt.END);
            teamName.setMinHeight((int) getResources().getDimension(R.dimen.activity_table_cell_min_height));
            teamName.setText(participants.get(i).getName());
            teamName.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            teamName.setMaxLines(1);

            // Font padding is turned off only below API 26 (Android 8.0); newer versions keep the
            // default.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                teamName.setIncludeFontPadding(false);

            row.addView(teamName);

            // Identity comparison: only the exact Team object held by the Manager is highlighted,
            // not an equal copy.
            if (participants.get(i) == Manager.getInstance().getTeam()) {
                teamName.setTextColor(getResources().getColor(R.color.dark_red));
                teamName.setTypeface(null, Typeface.BOLD);
            }

            championsCupTable.addView(row);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Ads are paused only when the ad service is enabled and no caller has asked to skip this
        // pause.
        if (AdManager.getInstance().enabled && !skipAdOnPause)
            AdManager.getInstance().pause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (restoringBackup)
            return;

        GameHelper.getInstance().hideSystemUi(getWindow());

        // Reset on every resume so a skip request covers only one pause.
        skipAdOnPause = false;

        if (AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplied on each focus change, gaining or losing, to re-hide system bars that other
        // windows such as dialogs may bring back.
        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    /**
     * Rebuilds a league table with one row per team in the order of the given list: a name cell
     * and an objective cell from Team.getObjectiveString. The manager's team is drawn in bold dark
     * red, and the row background shows the objective. An empty list leaves only the header row.
     */
    public final void fillTeamTable(final TableLayout table, final ArrayList<Team> teams) {
        table.removeViews(1, table.getChildCount() - 1);

        for (int i = 0; i < teams.size(); i++) {
            final TableRow row = new TableRow(this);
            TextView teamObjective;
            final TextView teamName = new TextView(this);

            row.setLayoutParams(tableRowParams);

            teamName.setBackgroundResource(R.drawable.cell_shape);
            teamName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            teamName.setLayoutParams(tableColumnParams2);
            teamName.setPadding((int) getResources().getDimension(R.dimen.activity_table_data_margin_left), 0, (int) getResources().getDimension(R.dimen.activity_table_data_margin_right), 0);
            teamName.setEllipsize(TextUtils.TruncateAt.END);
            teamName.setMinHeight((int) getResources().getDimension(R.dimen.activity_table_cell_min_height));
            teamName.setText(teams.get(i).getName());
            teamName.setMaxLines(1);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                teamName.setIncludeFontPadding(false);

            row.addView(teamName);

            teamObjective = new TextView(this);

            teamObjective.setBackgroundResource(R.drawable.cell_shape);
            teamObjective.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            teamObjective.setLayoutParams(tableColumnParams6);
            teamObjective.setPadding((int) getResources().getDimension(R.dimen.activity_table_data_margin_left), 0, (int) getResources().getDimension(R.dimen.activity_table_data_margin_right), 0);
            teamObjective.setEllipsize(TextUtils.TruncateAt.END);
            teamObjective.setMinHeight((int) getResources().getDimension(R.dimen.activity_table_cell_min_height));
            teamObjective.setMaxLines(1);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                teamObjective.setIncludeFontPadding(false);

            // The objective text is localized, so the background choice below works only if
            // getObjectiveString returns exactly these string resources.
            final String objective = teams.get(i).getObjectiveString(this);

            teamObjective.setText(objective);
            row.addView(teamObjective);

            if (teams.get(i) == Manager.getInstance().getTeam()) {
                teamName.setTextColor(getResources().getColor(R.color.dark_red));
                teamName.setTypeface(null, Typeface.BOLD);

                teamObjective.setTextColor(getResources().getColor(R.color.dark_red));
                teamObjective.setTypeface(null, Typeface.BOLD);
            }

            // Choosing the row background: a team whose objective is the champions league or
            // promotion string gets champions_cup_shape, a europa cup objective gets
            // europa_cup_shape, and any other objective keeps the default row background.
            if (!objective.equals(getString(R.string.objective_champions_league)) && !objective.equals(getString(R.string.objective_promotion))) {
                if (objective.equals(getString(R.string.objective_europa_cup))) {
                    row.setBackgroundResource(R.drawable.europa_cup_shape);
                } else {
                    objective.equals(getString(R.string.objective_relegation));
                }
            } else {
                row.setBackgroundResource(R.drawable.champions_cup_shape);
            }

            table.addView(row);
        }
    }

    // Back navigation is disabled on this screen.
    @Override
    public final void onBackPressed() {
    }

}
