/*
 * Shows the league standings and top scorers for the managed team's league in its country.
 * onCreate takes row and cell layout params from template views and wires three buttons to
 * LeagueTableClickListener with codes 0, 1 and 2. It then picks the first or second league of the
 * team's country and sets how many top and bottom rows are highlighted before calling fillTables.
 * fillTables reads promotionSpots and relegationSpots, so those must be set before each call, and
 * it rebuilds both tables from scratch. The lifecycle methods use exitedByBack and restoringBackup
 * to control ad pausing, system UI hiding and a loading-only screen.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.LeagueTableClickListener;
import app.listeners.SafeManagerActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import services.AdManager;

import java.util.ArrayList;

public class LeagueTableActivity extends SafeManagerActivity {
    public TableLayout standingsTable;
    public TableLayout scorersTable;
    public Button leagueButton;
    public Button cupButton;
    /**
     * Layout params read from template views in activity_league_table. The same instances are
     * shared by every generated standings and scorer row and cell.
     */
    public TableLayout.LayoutParams standingsRowParams;
    public TableRow.LayoutParams standingsCellParams;
    public TableRow.LayoutParams standingsTeamCellParams;
    public TableLayout.LayoutParams scorersRowParams;
    public TableRow.LayoutParams scorerRankCellParams;
    public TableRow.LayoutParams scorerNameCellParams;
    public TableRow.LayoutParams scorerTeamCellParams;
    /**
     * The number of top rows drawn with the promotion background and bottom rows drawn with the
     * relegation background. Both are set in onCreate before fillTables runs.
     */
    public int promotionSpots;
    public int relegationSpots;
    /**
     * True from a back press until the next onResume, so onPause leaves ads running when the user
     * goes back.
     */
    public boolean exitedByBack;

    /**
     * Current activity onPause() method.
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    public final void onPause() {
        super.onPause();

        // Ads are paused only when the activity is not being left by back.
        if(AdManager.getInstance().enabled && !exitedByBack)
            AdManager.getInstance().pause();
    }

    /**
     * Current activity onResume() method.
     *
     * @see android.app.Activity#onResume()
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onResume() {
        super.onResume();

        // During a backup restore only a loading layout exists, so skip UI hiding and ad resuming.
        if(restoringBackup)
            return;

        GameHelper.getInstance().hideSystemUi(getWindow());
        // Reset so that the next ordinary pause pauses ads again.
        exitedByBack = false;

        if(AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);
    }

    /**
     * Current activity onWindowFocusChanged(boolean) method
     *
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    /**
     * Current activity onBackPressed() method
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public final void onBackPressed() {
        // Set before super.onBackPressed, because that call may run onPause, which checks the
        // flag.
        exitedByBack = true;

        super.onBackPressed();
    }

    /**
     * Current activity onCreate method.
     *
     * @param savedInstanceState Bundle object.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before any view lookup, so no tables are built and the param fields stay null.
        if(restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.activity_league_table);

        //region Find UI references.
        standingsTable = findViewById(R.id.standings_table);

        View rowExample = findViewById(R.id.standings_row);
        standingsRowParams = (TableLayout.LayoutParams) rowExample.getLayoutParams();

        View cellExample = findViewById(R.id.standings_cell);
        standingsCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();

        cellExample = findViewById(R.id.standings_team_cell);
        standingsTeamCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();

        View backButton = findViewById(R.id.button_back);
        leagueButton = findViewById(R.id.league_button);
        cupButton = findViewById(R.id.cup_button);
        scorersTable = findViewById(R.id.scorers_table);

        rowExample = findViewById(R.id.scorer_row);
        scorersRowParams = (TableLayout.LayoutParams) rowExample.getLayoutParams();

        cellExample = findViewById(R.id.scorer_rank);
        scorerRankCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();

        cellExample = findViewById(R.id.scorer_name);
        scorerNameCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();

        cellExample = findViewById(R.id.scorer_team);
        scorerTeamCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();
        //endregion

        leagueButton.setOnClickListener(new LeagueTableClickListener(this, 0));
        cupButton.setOnClickListener(new LeagueTableClickListener(this, 1));
        backButton.setOnClickListener(new LeagueTableClickListener(this, 2));

        League displayedLeague;
        // leagueA and leagueB are leagues 0 and 1 of the country the team's league belongs to. The
        // team's league is matched by reference.
        Country playerCountry = Manager.getInstance().getTeam().getLeague().getCountry();
        League leagueA = playerCountry.getLeague(0);
        League leagueB = playerCountry.getLeague(1);

        //When player team is in league A.
        if(Manager.getInstance().getTeam().getLeague() == leagueA) {
            // In league A, the top rows up to the country's champions cup participant count are
            // highlighted, and the bottom 3 are relegation rows.
            promotionSpots = Manager.getInstance().getTeam().getLeague().getCountry().getChampionsCupParticipants();
            relegationSpots = 3;
            displayedLeague = leagueA;

            fillTables(displayedLeague);

            GameHelper.getInstance().applyDefaultTint(leagueButton);
        }
        //When player team is in league B.
        else {
            // Otherwise, league B is shown with 3 promotion rows and no relegation rows. In this
            // branch the cup button, not the league button, gets the default tint.
            promotionSpots = 3;
            relegationSpots = 0;
            displayedLeague = leagueB;

            fillTables(displayedLeague);

            GameHelper.getInstance().applyDefaultTint(cupButton);
        }
    }

    /**
     * Fill standings and top scorers table with data.
     *
     * @param league League reference.
     */
    @SuppressWarnings("deprecation")
    public final void fillTables(League league) {
        int i;

        //region Fill league standings.
        ArrayList<Team> teamsOrdered = league.getTeamsOrdered();

        // Keeps the header row at index 0 and removes every data row from a previous fill.
        standingsTable.removeViews(1, standingsTable.getChildCount() -1);

        for(i = 0; i < teamsOrdered.size(); i++) {
            TableRow standingsRow = new TableRow(this);
            standingsRow.setLayoutParams(standingsRowParams);

            TextView cell;

            // Promotion is checked first, so a row in both ranges gets the promotion look. For
            // example, with 18 teams, promotionSpots 4 and relegationSpots 3, rows 0 to 3 are
            // promotion and rows 15 to 17 are relegation. With relegationSpots 0, the condition
            // becomes i >= 18, which never holds.
            if(i < promotionSpots)
                standingsRow.setBackgroundResource(R.drawable.standings_row_promotion);
            else if(i >= (teamsOrdered.size() - relegationSpots))
                standingsRow.setBackgroundResource(R.drawable.standings_row_relegation);

            // Ten columns: rank (1-based), team name, played, win, draw, loss, goals for, goals
            // against, goal difference and points. Only index 1, the name, gets the wide,
            // left-aligned, ellipsized cell.
            String[] cellValues = new String[]{(i+1) + "", teamsOrdered.get(i).getName(), teamsOrdered.get(i).played + "", teamsOrdered.get(i).win + "", teamsOrdered.get(i).draw + "", teamsOrdered.get(i).loss + "", teamsOrdered.get(i).gf + "", teamsOrdered.get(i).ga + "", teamsOrdered.get(i).gd + "", teamsOrdered.get(i).points + ""};

            for(int e = 0; e < cellValues.length; e++) {
                cell = new TextView(this);
                cell.setBackgroundResource(R.drawable.cell_shape);
                cell.setMaxLines(1);

                if(android.os.Build.VERSION.SDK_INT <  26)
                    cell.setIncludeFontPadding(false);

                if(e == 1) {
                    cell.setLayoutParams(standingsTeamCellParams);
                    cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    cell.setPadding((int)getResources().getDimension(R.dimen.space_shorter), 0, (int)getResources().getDimension(R.dimen.space_shorter), 0);
                    cell.setEllipsize(TextUtils.TruncateAt.END);

                    // The managed team's name is drawn bold in the accent color. The match is by
                    // object identity.
                    if(teamsOrdered.get(i) == Manager.getInstance().getTeam()) {
                        cell.setTextColor(getResources().getColor(R.color.colorAccent));
                        cell.setTypeface(null, Typeface.BOLD);
                    }
                }
                else {
                    cell.setLayoutParams(standingsCellParams);
                    cell.setGravity(Gravity.CENTER);
                }

                cell.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
                cell.setText(cellValues[e]);
                standingsRow.addView(cell);
            }

            standingsTable.addView(standingsRow);
        }
        //endregion

        //region Fill top scorers table.
        ArrayList<Player> topScorers = league.getPlayersWithLeagueGoalsOrdered();

        // Unlike the standings table, every child is removed here, so the scorers table keeps no
        // header row.
        scorersTable.removeAllViews();

        // Shows at most 30 scorers in the order getPlayersWithLeagueGoalsOrdered returns them,
        // with rank i+1.
        for(i = 0; (i < topScorers.size() && i < 30); i++) {
            TableRow scorersRow = new TableRow(this);
            scorersRow.setLayoutParams(scorersRowParams);

            TextView cell = new TextView(this);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(scorerRankCellParams);
            cell.setText((i+1) + "");
            cell.setBackgroundResource(R.drawable.cell_shape);
            cell.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            cell.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                cell.setIncludeFontPadding(false);

            scorersRow.addView(cell);

            TextView nameCell = new TextView(this);
            nameCell.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            nameCell.setLayoutParams(scorerNameCellParams);
            nameCell.setText(topScorers.get(i).getName());
            nameCell.setBackgroundResource(R.drawable.cell_shape);
            nameCell.setEllipsize(TextUtils.TruncateAt.END);
            nameCell.setPadding((int)getResources().getDimension(R.dimen.space_shorter), 0, (int)getResources().getDimension(R.dimen.space_shorter), 0);
            nameCell.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            nameCell.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                nameCell.setIncludeFontPadding(false);

            scorersRow.addView(nameCell);

            TextView teamCell = new TextView(this);
            teamCell.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            teamCell.setLayoutParams(scorerTeamCellParams);
            teamCell.setText(topScorers.get(i).getTeam().getName());
            teamCell.setEllipsize(TextUtils.TruncateAt.END);
            teamCell.setPadding((int)getResources().getDimension(R.dimen.space_shorter), 0, (int)getResources().getDimension(R.dimen.space_shorter), 0);
            teamCell.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            teamCell.setBackgroundResource(R.drawable.cell_shape);
            teamCell.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                teamCell.setIncludeFontPadding(false);

            scorersRow.addView(teamCell);

            cell = new TextView(this);
            cell.setGravity(Gravity.CENTER);
            // The goals cell reuses the rank cell params, so both numeric columns share one width.
            cell.setLayoutParams(scorerRankCellParams);
            cell.setText(topScorers.get(i).getLeagueGoals() + "");
            cell.setBackgroundResource(R.drawable.cell_shape);
            cell.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            cell.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                cell.setIncludeFontPadding(false);

            scorersRow.addView(cell);

            // Both the name and team cells are highlighted when the scorer plays for the managed
            // team, compared by reference.
            if(topScorers.get(i).getTeam() == Manager.getInstance().getTeam()) {
                nameCell.setTextColor(getResources().getColor(R.color.colorAccent));
                nameCell.setTypeface(null, Typeface.BOLD);
                teamCell.setTextColor(getResources().getColor(R.color.colorAccent));
                teamCell.setTypeface(null, Typeface.BOLD);
            }

            scorersTable.addView(scorersRow);
        }
        //endregion
    }
}
