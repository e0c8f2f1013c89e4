/*
 * Shows the scores of one round of one competition in a table. The competition is the user's
 * country's first division, second division, cup or champions cup. onCreate picks the starting
 * competition from the calendar, and each of the four show methods tints its own button. Each show
 * method also loads that competition's rounds into the shared fields rounds, currentRoundNumber
 * and currentRoundIndex, then picks the latest completed round. It then calls populateMatchRows,
 * which reads those fields, so they must be set before that call. backPressed works as in the
 * other screens: set on back, so onPause skips pausing the ad manager, and cleared in onResume.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.ResultsClickListener;
import app.listeners.SafeManagerActivity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.Match;
import com.miladex.footballteammanager.model.competitions.Round;

import services.AdManager;

import java.util.ArrayList;

public class ResultsActivity extends SafeManagerActivity {

    public TableLayout matchesTable;
    public TextView roundNameText;
    public TextView competitionNameText;
    public ImageView competitionLogo;

    /**
     * Round list of the competition on screen, read with casts to Round; each show method replaces
     * it.
     */
    public ArrayList rounds;
    /**
     * Index into rounds of the round on screen. populateMatchRows reads it to decide whether to
     * blank scores and whether to mark eliminated teams, so it must match the matches passed in.
     */
    public int currentRoundIndex;
    /**
     * The competition's own current round number, kept apart from the index, which may be one
     * lower.
     */
    public int currentRoundNumber;

    public TableLayout.LayoutParams rowLayoutParams;
    public TableRow.LayoutParams homeTeamParams;
    public TableRow.LayoutParams homeScoreParams;
    public TableRow.LayoutParams dashParams;
    public TableRow.LayoutParams awayScoreParams;
    public TableRow.LayoutParams awayTeamParams;

    public Button firstDivisionButton;
    public Button secondDivisionButton;
    public Button cupButton;
    public Button championsCupButton;

    public boolean backPressed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (restoringBackup)
        {
            // Erase everything from this activity, we only need the loading layout
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.a_results);

        // The casts match the widget types declared for these ids in a_results.
        matchesTable = (TableLayout) findViewById(R.id.matchesTable);
        roundNameText = (TextView) findViewById(R.id.roundNameText);
        competitionNameText = (TextView) findViewById(R.id.competitionNameText);
        firstDivisionButton = (Button) findViewById(R.id.firstDivisionButton);
        secondDivisionButton = (Button) findViewById(R.id.secondDivisionButton);
        cupButton = (Button) findViewById(R.id.cupButton);
        championsCupButton = (Button) findViewById(R.id.championsCupButton);
        competitionLogo = (ImageView) findViewById(R.id.competitionLogo);

        // Copied from a sample row and its cells in a_results so generated rows get the same sizes
        // and weights. These must be read before any show method runs, since populateMatchRows
        // applies them to every new cell.
        rowLayoutParams = (TableLayout.LayoutParams) findViewById(R.id.matchTableRow).getLayoutParams();
        homeTeamParams = (TableRow.LayoutParams) findViewById(R.id.homeName).getLayoutParams();
        homeScoreParams = (TableRow.LayoutParams) findViewById(R.id.homeGoals).getLayoutParams();
        dashParams = (TableRow.LayoutParams) findViewById(R.id.dashText).getLayoutParams();
        awayScoreParams = (TableRow.LayoutParams) findViewById(R.id.visitorGoals).getLayoutParams();
        awayTeamParams = (TableRow.LayoutParams) findViewById(R.id.visitorName).getLayoutParams();

        // Back, next and home get codes 0, 1 and 2; the listener tells the buttons apart by
        // number.
        findViewById(R.id.backButton).setOnClickListener(new ResultsClickListener(this, 0));
        findViewById(R.id.nextButton).setOnClickListener(new ResultsClickListener(this, 1));
        findViewById(R.id.homeButton).setOnClickListener(new ResultsClickListener(this, 2));

        // The four competition buttons get codes 3 to 6 on the same listener class.
        firstDivisionButton.setOnClickListener(new ResultsClickListener(this, 3));
        secondDivisionButton.setOnClickListener(new ResultsClickListener(this, 4));
        cupButton.setOnClickListener(new ResultsClickListener(this, 5));
        championsCupButton.setOnClickListener(new ResultsClickListener(this, 6));

        // Fill the first division if the user's team is playing it. Otherwise, fill the second division
        if(Manager.getInstance().getCalendar().isLastRoundCompleted())
        {
            // isInFirstDivision chooses between the two league methods, which read league 0 and
            // league 1 of the country.
            if(Manager.getInstance().getTeam().isInFirstDivision())
                showFirstDivisionRounds();

            else
                showSecondDivisionRounds();
        }
        else
        {
            // While the season is running, the type of the calendar's current round decides: 2
            // opens the cup, 3 the champions cup, and any other type falls back to the user's
            // division, as in the completed case.
            switch(Manager.getInstance().getCalendar().getCurrentRound().getRoundType()) {

                case 2: // Cup round
                    showCupRounds();
                    break;

                case 3: // Champions cup round
                    showChampionsCupRounds();
                    break;
                default:
                    if(Manager.getInstance().getTeam().isInFirstDivision())
                        showFirstDivisionRounds();

                    else
                        showSecondDivisionRounds();
                    break;
            }
        }

    }

    /**
     * Shows the cup's latest completed round. Example: with current round number 5 and round 5
     * unplayed, round 4 is shown. With number 0 unplayed, the index becomes -1 and is clamped to
     * 0, so round 0 is shown with blanked scores. rounds.get(currentRoundNumber) needs the number
     * to lie inside the list, or it throws IndexOutOfBoundsException.
     */
    public final void showCupRounds() {

        competitionLogo.setImageResource(R.drawable.results_cup);

        // Clears the tint on the other three buttons and applies the default tint to this one, so
        // only the shown competition's button stands out.
        GameHelper.getInstance().clearBackgroundTint(firstDivisionButton);
        GameHelper.getInstance().clearBackgroundTint(secondDivisionButton);
        GameHelper.getInstance().clearBackgroundTint(championsCupButton);
        GameHelper.getInstance().applyDefaultTint(cupButton);

        // The cup is reached through the user's team, its league, then that league's country.
        rounds = Manager.getInstance().getTeam().getLeague().getCountry().getCup().getRounds();
        // Set as current round the last one that have been played
        currentRoundNumber = Manager.getInstance().getTeam().getLeague().getCountry().getCup().getCurrentRoundNumber();
        currentRoundIndex = currentRoundNumber;

        // Check if the current round have been played
        if(!((Round)rounds.get(currentRoundNumber)).isRoundCompleted()) {
            // If not have been played, show previous round
            currentRoundIndex--;

            // Keeps the index valid when round 0 itself has not been played.
            if(currentRoundIndex < 0)
                currentRoundIndex = 0;
        }

        roundNameText.setText(((Round)rounds.get(currentRoundIndex)).getName());
        competitionNameText.setText(((Round)rounds.get(currentRoundIndex)).getCompetitionName());

        // populateMatchRows reads rounds and currentRoundIndex, which is why both are assigned
        // before this call.
        populateMatchRows(((Round)rounds.get(currentRoundIndex)).getMatches());
    }

    /**
     * Same steps as showCupRounds, using the champions cup's rounds and logo and marking the
     * champions cup button.
     */
    public final void showChampionsCupRounds() {

        competitionLogo.setImageResource(R.drawable.results_champions_cup);

        GameHelper.getInstance().clearBackgroundTint(firstDivisionButton);
        GameHelper.getInstance().clearBackgroundTint(secondDivisionButton);
        GameHelper.getInstance().clearBackgroundTint(cupButton);
        GameHelper.getInstance().applyDefaultTint(championsCupButton);

        rounds = Manager.getInstance().getTeam().getLeague().getCountry().getChampionsCup().getRounds();
        // Set as current round the last one that have been played
        currentRoundNumber = Manager.getInstance().getTeam().getLeague().getCountry().getChampionsCup().getCurrentRoundNumber();
        currentRoundIndex = currentRoundNumber;

        // Check if the current round have been played
        if(!((Round)rounds.get(currentRoundNumber)).isRoundCompleted()) {
            // If not have been played, show previous round
            currentRoundIndex--;

            if(currentRoundIndex < 0)
                currentRoundIndex = 0;
        }

        roundNameText.setText(((Round)rounds.get(currentRoundIndex)).getName());
        competitionNameText.setText(((Round)rounds.get(currentRoundIndex)).getCompetitionName());

        populateMatchRows(((Round)rounds.get(currentRoundIndex)).getMatches());
    }

    /**
     * Same steps as showCupRounds, using league 0 of the country, which this method pairs with the
     * first-division logo and button.
     */
    public final void showFirstDivisionRounds() {

        competitionLogo.setImageResource(R.drawable.results_first_division);
        GameHelper.getInstance().clearBackgroundTint(secondDivisionButton);
        GameHelper.getInstance().clearBackgroundTint(cupButton);
        GameHelper.getInstance().clearBackgroundTint(championsCupButton);
        GameHelper.getInstance().applyDefaultTint(firstDivisionButton);

        rounds = Manager.getInstance().getTeam().getLeague().getCountry().getLeague(0).getRounds();
        // Set as current round the last one that have been played
        currentRoundNumber = Manager.getInstance().getTeam().getLeague().getCountry().getLeague(0).getCurrentRoundNumber();
        currentRoundIndex = currentRoundNumber;

        // Check if the current round have been played
        if(!((Round)rounds.get(currentRoundNumber)).isRoundCompleted()) {
            // If not have been played, show previous round
            currentRoundIndex--;

            if(currentRoundIndex < 0)
                currentRoundIndex = 0;
        }

        roundNameText.setText(((Round)rounds.get(currentRoundIndex)).getName());
        competitionNameText.setText(((Round)rounds.get(currentRoundIndex)).getCompetitionName());

        populateMatchRows(((Round)rounds.get(currentRoundIndex)).getMatches());
    }

    /**
     * Same steps as showFirstDivisionRounds, but for league 1 with the second-division logo and
     * button.
     */
    public final void showSecondDivisionRounds() {

        competitionLogo.setImageResource(R.drawable.results_second_division);
        GameHelper.getInstance().clearBackgroundTint(firstDivisionButton);
        GameHelper.getInstance().clearBackgroundTint(cupButton);
        GameHelper.getInstance().clearBackgroundTint(championsCupButton);
        GameHelper.getInstance().applyDefaultTint(secondDivisionButton);

        rounds = Manager.getInstance().getTeam().getLeague().getCountry().getLeague(1).getRounds();
        // Set as current round the last one that have been played
        currentRoundNumber = Manager.getInstance().getTeam().getLeague().getCountry().getLeague(1).getCurrentRoundNumber();
        currentRoundIndex = currentRoundNumber;

        // Check if the current round have been played
        if(!((Round)rounds.get(currentRoundNumber)).isRoundCompleted()) {
            // If not have been played, show previous round
            currentRoundIndex--;

            if(currentRoundIndex < 0)
                currentRoundIndex = 0;
        }

        roundNameText.setText(((Round)rounds.get(currentRoundIndex)).getName());
        competitionNameText.setText(((Round)rounds.get(currentRoundIndex)).getCompetitionName());

        populateMatchRows(((Round)rounds.get(currentRoundIndex)).getMatches());
    }

    /**
     * Clears the table and adds one five-cell row per match: home name, home goals, a dash,
     * visitor goals, visitor name. Each cell uses params copied from the layout. Scores are the
     * sizes of the goal lists. The result relies on rounds and currentRoundIndex pointing at the
     * round these matches came from. An empty list leaves the table empty.
     */
    public final void populateMatchRows(ArrayList matches)
    {
        // Removes every child, including any row that came from the layout, so the table holds
        // only generated rows.
        matchesTable.removeAllViews();

        for(int i = 0; i < matches.size(); i++)
        {
            // Create current row
            TableRow currentRow = new TableRow(this);
            // The same params instance is shared by every row, as are the cell params below.
            currentRow.setLayoutParams(rowLayoutParams);

            TextView homeTeamText = new TextView(this);

            homeTeamText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            homeTeamText.setLayoutParams(homeTeamParams);
            homeTeamText.setText(((Match)matches.get(i)).getLocalTeam().getName());
            homeTeamText.setBackgroundResource(R.drawable.activity_background);
            homeTeamText.setPadding((int) getResources().getDimension(R.dimen.padding_small), 0, (int) getResources().getDimension(R.dimen.padding_small_xx), 0);
            homeTeamText.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            homeTeamText.setEllipsize(TextUtils.TruncateAt.END);
            homeTeamText.setMaxLines(1);
            if(Build.VERSION.SDK_INT < 26)
                homeTeamText.setIncludeFontPadding(false);
            currentRow.addView(homeTeamText);

            TextView homeGoals = new TextView(this);

            homeGoals.setGravity(Gravity.CENTER);
            homeGoals.setLayoutParams(homeScoreParams);
            // The score is the number of goal entries; the "" concatenation makes setText receive
            // text rather than an int resource id.
            homeGoals.setText(((Match)matches.get(i)).getLocalGoals().size() + "");
            homeGoals.setBackgroundResource(R.drawable.activity_background);
            homeGoals.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            homeGoals.setMaxLines(1);
            if(Build.VERSION.SDK_INT < 26)
                homeGoals.setIncludeFontPadding(false);
            currentRow.addView(homeGoals);

            TextView dashText = new TextView(this);

            dashText.setGravity(Gravity.CENTER);
            dashText.setLayoutParams(dashParams);
            dashText.setText("-");
            dashText.setBackgroundResource(R.drawable.activity_background);
            dashText.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            dashText.setMaxLines(1);
            if(Build.VERSION.SDK_INT < 26)
                dashText.setIncludeFontPadding(false);
            currentRow.addView(dashText);

            TextView visitorGoals = new TextView(this);

            visitorGoals.setGravity(Gravity.CENTER);
            visitorGoals.setLayoutParams(awayScoreParams);
            visitorGoals.setText(((Match)matches.get(i)).getVisitorGoals().size() + "");
            visitorGoals.setBackgroundResource(R.drawable.activity_background);
            visitorGoals.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            visitorGoals.setMaxLines(1);
            if(Build.VERSION.SDK_INT < 26)
                visitorGoals.setIncludeFontPadding(false);
            currentRow.addView(visitorGoals);

            TextView visitorTeamText = new TextView(this);

            visitorTeamText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            visitorTeamText.setLayoutParams(awayTeamParams);
            visitorTeamText.setText(((Match)matches.get(i)).getVisitorTeam().getName());
            visitorTeamText.setBackgroundResource(R.drawable.activity_background);
            visitorTeamText.setPadding((int) getResources().getDimension(R.dimen.padding_small_xx), 0, (int) getResources().getDimension(R.dimen.padding_small), 0);
            visitorTeamText.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            visitorTeamText.setEllipsize(TextUtils.TruncateAt.END);
            visitorTeamText.setMaxLines(1);
            if(Build.VERSION.SDK_INT < 26)
                visitorTeamText.setIncludeFontPadding(false);
            currentRow.addView(visitorTeamText);

            // Check if current round is completed, if not hide result
            if(!((Round)rounds.get(currentRoundIndex)).isRoundCompleted())
            {
                // For a round not yet completed, only the names and dash stay visible.
                homeGoals.setText("");
                visitorGoals.setText("");
            }

            // Check if some match have been decided on penalties
            if(((Match)matches.get(i)).getPenaltyKicksResult() != null)
            {
                // This step runs after the blanking step, so a match with a penalty result shows
                // its score even in an unfinished round. The result must split on " - " into two
                // parts. For example, "4 - 3" with one goal each gives "1(4)" and "1(3)". A string
                // without that separator makes index 1 throw ArrayIndexOutOfBoundsException.
                String homePenaltyResult = ((Match)matches.get(i)).getPenaltyKicksResult().split(" - ")[0];
                String visitorPenaltyResult = ((Match)matches.get(i)).getPenaltyKicksResult().split(" - ")[1];

                homeGoals.setText(((Match)matches.get(i)).getLocalGoals().size() + "("+ homePenaltyResult + ")");
                visitorGoals.setText(((Match)matches.get(i)).getVisitorGoals().size() + "("+ visitorPenaltyResult + ")");
            }


            // In cup rounds, change the background of the team that did not qualify
            if(((Round)rounds.get(currentRoundIndex)).getRoundType() == 2 || ((Round)rounds.get(currentRoundIndex)).getRoundType() == 3)
            {
                // Round types 2 and 3 are the cup and champions cup, as in onCreate's switch. The
                // team that went out gets the oponent_activity_plane background. Teams are
                // compared by reference; if the qualified team is neither one, for example null,
                // both names keep the default background.
                if(((Match)matches.get(i)).getQualifiedTeam() == ((Match)matches.get(i)).getLocalTeam()) {
                    visitorTeamText.setBackgroundResource(R.drawable.oponent_activity_plane);
                }
                else if(((Match)matches.get(i)).getQualifiedTeam() == ((Match)matches.get(i)).getVisitorTeam()) {
                    homeTeamText.setBackgroundResource(R.drawable.oponent_activity_plane);
                }
            }

            // Highlight the user's team row
            if(((Match)matches.get(i)).getLocalTeam() == Manager.getInstance().getTeam()) {
                // The user's team is matched by reference. Only its name and goal cells turn bold
                // and accent-coloured, and the home check is made first.
                homeTeamText.setTextColor(getResources().getColor(R.color.colorAccent));
                homeTeamText.setTypeface(null, Typeface.BOLD);

                homeGoals.setTextColor(getResources().getColor(R.color.colorAccent));
                homeGoals.setTypeface(null, Typeface.BOLD);
            }
            else if(((Match)matches.get(i)).getVisitorTeam() == Manager.getInstance().getTeam())  {
                visitorTeamText.setTextColor(getResources().getColor(R.color.colorAccent));
                visitorTeamText.setTypeface(null, Typeface.BOLD);

                visitorGoals.setTextColor(getResources().getColor(R.color.colorAccent));
                visitorGoals.setTypeface(null, Typeface.BOLD);

            }

            // Each row is added only after all its cells are styled.
            matchesTable.addView(currentRow);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Hide system ui
        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // During a backup restore only the loading layout exists, so hiding the system UI,
        // resetting backPressed and resuming ads are skipped.
        if (restoringBackup)
        {
            return;
        }

        // Hide system ui
        GameHelper.getInstance().hideSystemUi(getWindow());

        // Clears the flag so that a later pause not caused by back pauses the ad manager again.
        backPressed = false;

        if(AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Leaving through back keeps the ad manager running; any other pause pauses it when ads
        // are enabled.
        if(AdManager.getInstance().enabled && !backPressed)
            AdManager.getInstance().pause();
    }

    @Override
    public final void onBackPressed()
    {
        // Set before calling super so the flag is already true when the onPause that follows runs.
        backPressed = true;

        super.onBackPressed();
    }
}
