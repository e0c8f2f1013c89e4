/*
 * Shows the fixtures of the player's team one round at a time. onCreate inflates the layout, reads
 * the team's rounds and current round index from the Manager singleton, keeps that index inside
 * the range that may be shown, and fills the table through populateMatches. populateMatches relies
 * on the rounds and currentRoundIndex fields being set first, and on the layout parameters copied
 * from placeholder views in onCreate. The backPressed flag ties onBackPressed, onPause and
 * onResume together so that ads are not paused when the screen is left with the back button.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.CalendarRoundClickListener;
import app.listeners.SafeManagerActivity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import services.AdManager;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.Match;
import com.miladex.footballteammanager.model.competitions.Round;

import java.util.ArrayList;

public class CalendarActivity extends SafeManagerActivity  {

    /**
     * Rounds the team plays in, indexed by currentRoundIndex; loaded once in onCreate and read
     * again by populateMatches.
     */
    public ArrayList<Round> rounds;
    public ImageView roundIcon;
    public TextView competitionNameView, roundNameView;
    public TableLayout matchesTable;
    /**
     * Layout parameters taken from placeholder views in the layout, so that rows built in code
     * match the ones designed in the XML.
     */
    public TableLayout.LayoutParams rowLayoutParams;
    public TableRow.LayoutParams homeTeamParams, separatorParams, visitorTeamParams;
    /**
     * firstRegularRoundIndex is the lowest index the screen shows, because rounds before it are
     * skipped; currentRoundIndex is the round on screen now.
     */
    public int currentRoundIndex, firstRegularRoundIndex;
    /**
     * Set only by onBackPressed and cleared in onResume, so onPause can tell a back navigation
     * from any other pause.
     */
    public boolean backPressed;

    //Methods

    @Override
    public final void onBackPressed() {
        // Must be set before super.onBackPressed, which can trigger onPause, so that onPause sees
        // the flag and skips pausing the ad.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While a backup is restored only a loading layout is shown, and every view field below
        // stays null.
        if (restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.activity_calendar);


        //Output
        matchesTable =  findViewById(R.id.matchesTable);
        roundNameView =  findViewById(R.id.roundNameView);
        competitionNameView = findViewById(R.id.competitionNameView);
        roundIcon =  findViewById(R.id.roundIcon);
        // The placeholder views exist only to supply these parameters; they are looked up here
        // once and reused for every generated row and cell.
        rowLayoutParams = (TableLayout.LayoutParams) findViewById(R.id.dummyRow1).getLayoutParams();
        homeTeamParams = (TableRow.LayoutParams) findViewById(R.id.dummyLocalTextView).getLayoutParams();
        separatorParams = (TableRow.LayoutParams) findViewById(R.id.dummySeparatorTextView).getLayoutParams();
        visitorTeamParams = (TableRow.LayoutParams) findViewById(R.id.dummyTextView3).getLayoutParams();


        //Buttons
        findViewById(R.id.okButton).setOnClickListener(new CalendarRoundClickListener(this, 0));

        findViewById(R.id.calendarNextRoundButton).setOnClickListener((new CalendarRoundClickListener(this, 1)));

        findViewById(R.id.calendarLastRoundButton).setOnClickListener((new CalendarRoundClickListener(this, 2)));


        //Initializations
        firstRegularRoundIndex = Manager.getInstance().getCalendar().getFirstNotPreseasonRoundIndex();

        rounds = Manager.getInstance().getCalendar().getRoundsFromTeam(Manager.getInstance().getTeam());

        currentRoundIndex= Manager.getInstance().getCalendar().getCurrentCalendarIndexFromTeam(Manager.getInstance().getTeam());

        // For example, with firstRegularRoundIndex 2 and a stored index of 0, the screen opens on
        // round 2.
        if (currentRoundIndex < firstRegularRoundIndex) {//No se muestra una ronda de pretemporada
            currentRoundIndex = firstRegularRoundIndex;
        }

        // For example, with 10 rounds and a stored index of 12, the index becomes 9, the last
        // round.
        if (currentRoundIndex > rounds.size() - 1) {//Se intenta mostrar la última jornada cuando no debe
            currentRoundIndex = rounds.size() - 1;
        }

        roundNameView.setText(rounds.get(currentRoundIndex).getName());

        competitionNameView.setText(rounds.get(currentRoundIndex).getCompetitionName());

        // The name and competition labels are set here; populateMatches itself only updates the
        // icon and the table.
        populateMatches(rounds.get(currentRoundIndex).getMatches());
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AdManager.getInstance().enabled) {
            if (!backPressed) {
                AdManager.getInstance().pause();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Stops early while restoring, so the system UI and ad steps run only on a fully built
        // screen, and backPressed keeps its value.
        if (restoringBackup) return;
        GameHelper.getInstance().hideSystemUi(getWindow());
        backPressed = false;
        if (AdManager.getInstance().enabled) {
            AdManager.getInstance().resume(this);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    /**
     * Raw list whose items are cast to Match; the icon comes from the round at currentRoundIndex,
     * so that index must point at the round whose matches are passed in.
     */
    public final void populateMatches(ArrayList arrayMatches) {
        // Type 1 picks between two icons based on the team's division; types 2 and 3 each have a
        // fixed icon; any other type leaves the previous icon unchanged.
        switch (rounds.get(currentRoundIndex).getRoundType()) {
            case 1:
                if (Manager.getInstance().getTeam().isInFirstDivision()) {
                    roundIcon.setImageResource(R.drawable.competicion_liga);
                } else {
                    roundIcon.setImageResource(R.drawable.competicion_segunda);
                }
                break;
            case 2:
                roundIcon.setImageResource(R.drawable.competicion_super);
                break;
            case 3:
                roundIcon.setImageResource(R.drawable.competicion_copa);
                break;
        }


        // Clears the rows of the previously shown round so that only the new round's matches are
        // listed.
        matchesTable.removeAllViews();

        for (int i = 0; i < arrayMatches.size(); i++) {
            // Each row has three cells: home team at child 0, a "-" separator at child 1, and
            // visitor team at child 2.
            TableRow row = new TableRow(this);
            row.setLayoutParams(rowLayoutParams);

            TextView localTextView = new TextView(this);
            localTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            localTextView.setLayoutParams(homeTeamParams);
            localTextView.setText(((Match) arrayMatches.get(i)).getLocalTeam().getName());
            localTextView.setBackgroundResource((R.drawable.cell_empty));
            // Wider padding on the side next to the separator; the visitor cell below uses the
            // mirror image of this padding.
            localTextView.setPadding((int) getResources().getDimension(R.dimen.layout_half_thin_margin), 0, (int) getResources().getDimension(R.dimen.layout_thin_margin), 0);
            localTextView.setMinHeight((int) getResources().getDimension(R.dimen.layout_standard_height));
            localTextView.setEllipsize(TextUtils.TruncateAt.END);
            localTextView.setMaxLines(1);

            // Font padding is turned off only below API 26; on newer versions the default is kept.
            if (Build.VERSION.SDK_INT < 26) {
                localTextView.setIncludeFontPadding(false);
            }

            row.addView(localTextView);

            localTextView = new TextView(this);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setLayoutParams(separatorParams);
            localTextView.setText("-");
            localTextView.setBackgroundResource((R.drawable.cell_empty));
            localTextView.setMinHeight((int) getResources().getDimension(R.dimen.layout_standard_height));
            localTextView.setMaxLines(1);

            if (Build.VERSION.SDK_INT < 26) {
                localTextView.setIncludeFontPadding(false);
            }

            row.addView(localTextView);

            localTextView = new TextView(this);
            localTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            localTextView.setLayoutParams(visitorTeamParams);
            localTextView.setText(((Match) arrayMatches.get(i)).getVisitorTeam().getName());
            localTextView.setBackgroundResource((R.drawable.cell_empty));
            localTextView.setPadding((int) getResources().getDimension(R.dimen.layout_thin_margin), 0, (int) getResources().getDimension(R.dimen.layout_half_thin_margin), 0);
            localTextView.setMinHeight((int) getResources().getDimension(R.dimen.layout_standard_height));
            localTextView.setEllipsize(TextUtils.TruncateAt.END);
            localTextView.setMaxLines(1);

            if (Build.VERSION.SDK_INT < 26) {
                localTextView.setIncludeFontPadding(false);
            }

            row.addView(localTextView);

            //Se marcan en negrita los partidos del equipo del jugador
            if (((Match) arrayMatches.get(i)).getLocalTeam() == Manager.getInstance().getTeam()) {
                ((TextView) row.getChildAt(0)).setTextColor(getResources().getColor(R.color.orange));
                ((TextView) row.getChildAt(0)).setTypeface(null, Typeface.BOLD);
            } else if (((Match) arrayMatches.get(i)).getVisitorTeam() == Manager.getInstance().getTeam()) {
                ((TextView) row.getChildAt(2)).setTextColor(getResources().getColor(R.color.orange));
                ((TextView) row.getChildAt(2)).setTypeface(null, Typeface.BOLD);
            }

            // Highlight check: the match's teams are compared by reference with the manager's
            // team, and the home side is tested first, so only one cell of a row is highlighted.
            matchesTable.addView(row);
        }
    }
}
