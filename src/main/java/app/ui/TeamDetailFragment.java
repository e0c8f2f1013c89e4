/*
 * A non-cancelable dialog for browsing countries, their leagues and their teams, with a detail
 * panel for one team's finances and ratings. onCreateView inflates the layout. onViewCreated binds
 * the views, builds the layout params shared by every table row, and wires buttons and sort
 * headers to LeagueSelectListener instances with numeric action codes. onResume sizes the window
 * and, once, posts a delayed RunnableTask. showCountry fills the table with a country's leagues,
 * and refreshTeamList fills it with the teams of selectedLeague in the current sort. Both go
 * through populateTable, whose rows dispatch clicks back through LeagueSelectListener.
 */
package app.ui;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.listeners.ViewTouchListener;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.ArrayList;

public class TeamDetailFragment extends DialogFragment {
    /**
     * onResume runs again each time the dialog returns to the foreground, so this flag limits the
     * delayed task to the first resume.
     */
    public boolean delayedSetupDone = false;
    public TextView teamNameView;
    public TextView leagueView;
    public TextView levelView;
    public TextView cashView;
    public TextView stadiumView;
    public TextView valueView;
    public TextView defenseView;
    public TextView organizationView;
    public TextView attackView;
    public ProgressBar defenseBar;
    public ProgressBar organizationBar;
    public ProgressBar attackBar;
    public ConstraintLayout detailsPanel;

    /**
     * Set by showTeam and may be null when the detail panel is cleared.
     */
    public Team selectedTeam;
    /**
     * Must be set before refreshTeamList is called, because that method reads it without a null
     * check.
     */
    public League selectedLeague;

    public TableLayout teamTable;
    public TableRow headerRow;

    public Handler handler;

    public ImageButton backButton;
    public TextView countryNameView;
    public ImageButton flagButton;

    public ConstraintLayout teamsPanel;
    public ConstraintLayout countryPanel;

    public TextView countryHeaderView;
    public Country selectedCountry;


    /**
     * Created once in onViewCreated and reused for every row and cell that populateTable creates.
     */
    public TableLayout.LayoutParams rowLayoutParams;
    /**
     * A width of 0 with weights 0.75 and 0.25 splits each row's width 3:1 between the name column
     * and the level column.
     */
    public TableRow.LayoutParams nameColumnParams;
    public TableRow.LayoutParams levelColumnParams;

    public TextView sortByLevelView;
    public TextView sortByNameView;
    /**
     * refreshTeamList tests sortedByName before sortedByLevel, so if both are true the name order
     * wins. ascending applies to whichever sort is active.
     */
    public boolean sortedByLevel;
    public boolean sortedByName;
    public boolean ascending;

    public TeamDetailFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();

        int width = GameHelper.getInstance().getScreenWidth(getActivity());
        int height = GameHelper.getInstance().getScreenHeight(getActivity());

        // Both sides are set to 90% of the screen, e.g. a 1080x1920 screen gives a 972x1728
        // window.
        int dialogWidth = (int) (width * 0.90);
        int dialogHeight = (int) (height * 0.90);

        // requireDialog throws IllegalStateException if the fragment has no dialog, so this sizing
        // relies on the fragment being shown as a dialog.
        requireDialog().getWindow().setLayout(dialogWidth, dialogHeight);


        if(!delayedSetupDone)
        {
            int MILLISECONDS = 50;
            // A Handler created here uses the main thread's looper, so the task runs on the UI
            // thread about 50 ms after the first resume.
            new Handler().postDelayed(new RunnableTask(5, this), MILLISECONDS);
            delayedSetupDone = true;
        }

    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        Button buttonEnglish = rootView.findViewById(R.id.buttonEnglish);
        Button buttonSpanish = rootView.findViewById(R.id.buttonSpanish);
        teamNameView = rootView.findViewById(R.id.naya_team_name);
        leagueView = rootView.findViewById(R.id.naya_team_league);
        levelView = rootView.findViewById(R.id.naya_team_level);
        cashView = rootView.findViewById(R.id.naya_team_cash_account);
        stadiumView = rootView.findViewById(R.id.naya_team_stadium_capacity);
        valueView = rootView.findViewById(R.id.naya_team_value);
        countryHeaderView = rootView.findViewById(R.id.naya_country_header);
        countryNameView = rootView.findViewById(R.id.naya_country_name);
        flagButton = rootView.findViewById(R.id.naya_country_flag_button);
        teamTable = rootView.findViewById(R.id.naya_team_table);
        backButton = rootView.findViewById(R.id.naya_team_back_button);

        defenseView = rootView.findViewById(R.id.naya_team_defense);
        organizationView = rootView.findViewById(R.id.naya_team_organization);
        attackView = rootView.findViewById(R.id.naya_team_attack);

        defenseBar = rootView.findViewById(R.id.naya_team_defense_prog);
        organizationBar = rootView.findViewById(R.id.naya_team_organization_prog);
        attackBar = rootView.findViewById(R.id.naya_team_attack_prog);

        detailsPanel = rootView.findViewById(R.id.optionsPanel);

        teamsPanel = rootView.findViewById(R.id.teamTablePanel);
        countryPanel = rootView.findViewById(R.id.countryPanel);

        sortByNameView = rootView.findViewById(R.id.naya_sort_name);
        sortByLevelView = rootView.findViewById(R.id.naya_sort_level);


        // Weight 1.0 on every row lets the rows share the table's height evenly.
        rowLayoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT, 1.0f);

        nameColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        nameColumnParams.weight = 0.75f;

        levelColumnParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        levelColumnParams.weight = 0.25f;



        // Each button gets its own LeagueSelectListener, whose action code decides what the click
        // does. The league buttons use 7, 8 and 10 to 15, the back button uses 9, the three
        // single-country buttons use 0 to 2, the sort headers use 3 and 4, and the table rows use
        // 5 and 6.
        buttonEnglish.setOnClickListener(new LeagueSelectListener(this, 7));
        buttonSpanish.setOnClickListener(new LeagueSelectListener(this, 8));
        backButton.setOnClickListener(new LeagueSelectListener(this, 9));

        handler = new Handler();

        rootView.findViewById(R.id.naya_btn_divFrance).setOnClickListener(new LeagueSelectListener(this, 10));
        rootView.findViewById(R.id.naya_btn_divGermany).setOnClickListener(new LeagueSelectListener(this, 11));
        rootView.findViewById(R.id.naya_btn_divItaly).setOnClickListener(new LeagueSelectListener(this, 12));
        rootView.findViewById(R.id.naya_btn_Russia).setOnClickListener(new LeagueSelectListener(this, 13));
        rootView.findViewById(R.id.naya_btn_divPortugal).setOnClickListener(new LeagueSelectListener(this, 14));
        rootView.findViewById(R.id.naya_btn_divNetherlands).setOnClickListener(new LeagueSelectListener(this, 15));

        rootView.findViewById(R.id.naya_btn_Ecuador).setOnClickListener(new LeagueSelectListener(this, 0));
        rootView.findViewById(R.id.naya_btn_Argentina).setOnClickListener(new LeagueSelectListener(this, 1));
        rootView.findViewById(R.id.naya_btn_Brazil).setOnClickListener(new LeagueSelectListener(this, 2));


        sortByNameView.setOnClickListener(new LeagueSelectListener(this, 3));
        sortByLevelView.setOnClickListener(new LeagueSelectListener(this, 4));

        // The initial order is by name, ascending. sortedByLevel stays false until a sort header
        // changes it.
        sortedByName = true;
        ascending = true;
    }

    public final void showTeam(Team team) {
        // Null clears every field, shows "-" for the ratings, empties the bars and dims the panel
        // to 40% opacity, so it reads as having no selection.
        if(team == null) {
            teamNameView.setText("");
            leagueView.setText("");
            levelView.setText("");
            cashView.setText("");
            stadiumView.setText("");
            valueView.setText("");
            defenseView.setText("-");
            organizationView.setText("-");
            attackView.setText("-");
            defenseBar.setProgress(0);
            organizationBar.setProgress(0);
            attackBar.setProgress(0);
            detailsPanel.setAlpha(0.4f);

        } else {
            teamNameView.setText(team.getName());
            leagueView.setText(team.getLeague().getShortName(getContext()));
            levelView.setText(team.getAllPlayersLevelMean() + "");
            cashView.setText(team.getCash() + " M\u20ac");
            stadiumView.setText(team.getStadium().getCapacity() + "");
            valueView.setText(team.getAllPlayersValueSum() + " M\u20ac");
            defenseView.setText(team.getStatDefense() + "");
            organizationView.setText(team.getStatOrganization() + "");
            attackView.setText(team.getStatAttack() + "");
            // The bars show each rating above 50, e.g. a defense of 78 gives progress 28 and a
            // rating of 50 gives an empty bar.
            defenseBar.setProgress(team.getStatDefense() - 50);
            organizationBar.setProgress(team.getStatOrganization() - 50);
            attackBar.setProgress(team.getStatAttack() - 50);
            detailsPanel.setAlpha(1.0f);

        }

        // Stored last, so selectedTeam always matches what the panel shows, including null.
        selectedTeam = team;
    }

    public final void refreshTeamList()
    {
        ArrayList<Team> allTeams = null;
        // If neither sort flag is set, the list stays null and populateTable only clears the
        // table.
        if(sortedByName)
        {
            allTeams = selectedLeague.getTeamsOrderedByName(ascending);
        } else if(sortedByLevel)
        {
            allTeams = selectedLeague.getTeamsOrderedByLevel(ascending);
        }
        populateTable(null, allTeams);
    }



    public final void populateTable(ArrayList<League>allTeams,ArrayList<Team> teamList)
    {
        // Child 0 is kept and every later row is removed. A table holding only that first row
        // removes nothing.
        teamTable.removeViews(1, teamTable.getChildCount() - 1);

        int rowCount = 0;

        // At most one list is meant to be non-null. If both are given, the leagues win and the
        // team list is ignored. If both are null, no rows are added.
        if(allTeams != null)
        {
            rowCount = allTeams.size();
        } else if(teamList != null)
        {
            rowCount = teamList.size();
        }


        for (int x = 0; x < rowCount; x++) {
            TableRow row = new TableRow(getContext());

            row.setLayoutParams(rowLayoutParams);
            row.setBackgroundResource(R.drawable.ripple_border);

            if(allTeams != null)
            {
                // The row's tag carries the League or Team it shows, and league rows and team rows
                // get different click codes further down.
                row.setTag(allTeams.get(x));
            } else if(teamList != null)
            {
                row.setTag(teamList.get(x));
            }

            TextView nameView = new TextView(getContext());
            nameView.setBackgroundResource(2131231103);
            nameView.setLayoutParams(nameColumnParams);
            nameView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            nameView.setPadding((int)getResources().getDimension(R.dimen.padding_small),0,(int)getResources().getDimension(R.dimen.padding_half_big),0);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setMaxLines(1);

            // Extra font padding is turned off only below Android O.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                nameView.setIncludeFontPadding(false);
            }

            if(allTeams != null)
            {
                nameView.setText(allTeams.get(x).getName(getContext()));
            } else if(teamList != null)
            {
                nameView.setText(teamList.get(x).getName());
            }

            nameView.setMinHeight((int)getResources().getDimension(R.dimen.text_size_mid));

            row.addView(nameView);


            TextView levelView = new TextView(getContext());
            levelView.setBackgroundResource(2131231103);
            levelView.setLayoutParams(levelColumnParams);
            levelView.setGravity(Gravity.CENTER);
            levelView.setMaxLines(1);

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                levelView.setIncludeFontPadding(false);
            }

            // League rows have no level to show, so the level column shows "-". Team rows show the
            // mean level of all players.
            if(allTeams != null)
            {
                levelView.setText("-");
            } else if(teamList != null)
            {
                levelView.setText(teamList.get(x).getAllPlayersLevelMean() + "");
            }

            levelView.setMinHeight((int)getResources().getDimension(R.dimen.text_size_mid));

            row.addView(levelView);

            // Every row gets the same touch listener, with code 11, whether it lists leagues or
            // teams.
            row.setOnTouchListener(new ViewTouchListener(11, this));

            if(allTeams != null)
            {
                row.setOnClickListener(new LeagueSelectListener(this, 5));
            } else if(teamList != null)
            {
                row.setOnClickListener(new LeagueSelectListener(this, 6));
            }

            teamTable.addView(row);
        }
    }


    public final void showCountry(int countryID) {

        // The team panel is hidden and the country panel shown before the country's leagues are
        // loaded into the shared table.
        teamsPanel.setVisibility(View.GONE);
        countryPanel.setVisibility(View.VISIBLE);
        countryHeaderView.setText(R.string.league);
        Manager manager = Manager.getInstance();
        selectedCountry = manager.getData().getCountry(countryID);
        ArrayList<League> countryLeagues  = selectedCountry.getLeagues();


        // The team list is passed as null, so populateTable builds league rows with click code 5.
        populateTable(countryLeagues, null);

        flagButton.setImageResource(selectedCountry.getFlagResourceID());
        flagButton.setVisibility(View.VISIBLE);
        countryNameView.setText(selectedCountry.getName(getContext()));



    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.naya_teams_fragment, container);
        // Not cancelable, so the back key and touches outside do not dismiss the dialog, and it
        // must be closed by its own controls.
        setCancelable(false);
        return view;
    }
}
