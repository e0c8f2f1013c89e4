/*
 * Shows the season summary when the season ends. It reads the top first-league team, the top
 * second-league team, the winners of the champions cup and the cup, the three bottom first-league
 * teams and the three top second-league teams from the Manager singleton, and writes their names
 * into fixed text views. The back button does nothing, so leaving depends on the accept button's
 * ScreenActionClickListener.
 */
package com.miladex.footballteammanager.activities;

import services.AdManager;
import app.listeners.SafeManagerActivity;
import app.listeners.ScreenActionClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.Match;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.ArrayList;

/**
 * Displays most relevant teams on season's end.
 */
public class SeasonResultsActivity extends SafeManagerActivity {
    /**
     * Cleared in onResume and read in onPause; nothing in this class sets it true, so onPause
     * pauses ads whenever they are enabled.
     */
    public boolean backPressed;

    /**
     * Called when the user presses the back button.
     */
    @Override
    public final void onBackPressed() {
        // Ignores the back button press
    }

    /**
     * Creates the core UI from submitted data
     * @param savedInstanceState The saved instance's state if happened to be saved
     */
    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While a backup is being restored, only a loading view is shown and no results are read.
        if (restoringBackup) {
            View view = GameHelper.createLoadingLayout(this);
            setContentView(view);
            return;
        }

        setContentView(R.layout.activity_end_of_season);

        TextView champion = (TextView) findViewById(R.id.champion_team);
        TextView subChampion = (TextView) findViewById(R.id.subchampion_team);
        TextView europeanChampion = (TextView) findViewById(R.id.european_champion_team);
        TextView copaChampion = (TextView) findViewById(R.id.copa_champion_team);
        TextView relegatedTeamFirst = (TextView) findViewById(R.id.relegated_first_team);
        TextView relegatedTeamSecond = (TextView) findViewById(R.id.relegated_second_team);
        TextView relegatedTeamThird = (TextView) findViewById(R.id.relegated_third_team);
        TextView promotedTeamFirst = (TextView) findViewById(R.id.promoted_first_team);
        TextView promotedTeamSecond = (TextView) findViewById(R.id.promoted_second_team);
        TextView promotedTeamThird = (TextView) findViewById(R.id.promoted_third_team);

        // With back presses ignored, this accept button is the way to leave the screen.
        findViewById(R.id.accept_button).setOnClickListener(new ScreenActionClickListener(5, this));

        // Takes entry 0 of the participants list as it is stored, not of getTeamsOrdered, and the
        // subChampion view shows this for league 1.
        String firstLeagueChampion = Manager.getInstance().getLeague().getCountry().getLeague(0).getParticipants()
                .get(0).getName();
        String secondLeagueChampion = Manager.getInstance().getLeague().getCountry().getLeague(1).getParticipants()
                .get(0).getName();
        // Reads the first match of each cup's current round, so that round must contain at least
        // one match with a qualified team when this screen opens.
        String championsCupWinner = Manager.getInstance().getLeague().getCountry().getChampionsCup().getCurrentRound().getMatches()
                .get(0).getQualifiedTeam().getName();
        String cupWinner = Manager.getInstance().getLeague().getCountry().getCup().getCurrentRound().getMatches().get(0).getQualifiedTeam()
                .getName();
        // These ordered lists are reached through the manager's team rather than
        // Manager.getLeague(), which is used for the two lines above.
        ArrayList<Team> firstLeagueTeams = Manager.getInstance().getTeam().getLeague().getCountry().getLeague(0)
                .getTeamsOrdered();
        int participantsCount = firstLeagueTeams.size();
        ArrayList<Team> secondLeagueTeams = Manager.getInstance().getTeam().getLeague().getCountry().getLeague(1)
                .getTeamsOrdered();
        // Takes the last three entries of the ordered list: with 20 teams these are indices 17, 18
        // and 19. Fewer than three teams would make get throw IndexOutOfBoundsException.
        String thirdLastTeam = firstLeagueTeams.get(participantsCount - 3).getName();
        String secondLastTeam = firstLeagueTeams.get(participantsCount - 2).getName();
        String lastTeam = firstLeagueTeams.get(participantsCount - 1).getName();
        // The second league's ordered list also needs at least three teams for indices 0, 1 and 2.
        String firstPromotedTeam = secondLeagueTeams.get(0).getName();
        String secondPromotedTeam = secondLeagueTeams.get(1).getName();
        String thirdPromotedTeam = secondLeagueTeams.get(2).getName();

        // Sets the league results on screen
        champion.setText(firstLeagueChampion);
        subChampion.setText(secondLeagueChampion);
        europeanChampion.setText(championsCupWinner);
        copaChampion.setText(cupWinner);
        promotedTeamFirst.setText(firstPromotedTeam);
        promotedTeamSecond.setText(secondPromotedTeam);
        promotedTeamThird.setText(thirdPromotedTeam);
        // The first relegation slot shows the third-last team, so the three views run from
        // third-last down to last.
        relegatedTeamFirst.setText(thirdLastTeam);
        relegatedTeamSecond.setText(secondLastTeam);
        relegatedTeamThird.setText(lastTeam);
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
}
