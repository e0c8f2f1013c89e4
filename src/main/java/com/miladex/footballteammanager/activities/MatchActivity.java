/*
 * Plays the current round's match for the manager's team in steps driven by MatchClickListener,
 * which uses matchState and the public views and fields kept here. For each half, animateHalf
 * starts a three-second clock and showHalfEvents adds that half's event lines, hidden.
 * onAnimationUpdate then moves the clock, reveals the lines by the animation's fraction and
 * enables the continue button at the end. The match ends in showResults, also reached through
 * onResult once a ResultDialogFragment closes. It advances the calendar past rounds without the
 * team and opens the next screen.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.MatchClickListener;
import app.listeners.SafeManagerActivity;
import app.ui.ResultCallback;
import app.ui.ResultDialogFragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import services.AdManager;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.Match;

import java.util.ArrayList;

/**
 * The match of the manager's team in the current round, played half by half with the continue
 * button (MatchClickListener). matchState is 0 before kick-off, 1 at half time, 2 at full time and
 * 3 once the outcome is shown; the round is then advanced and the hub opened again.
 */
public class MatchActivity extends SafeManagerActivity implements ResultCallback, ValueAnimator.AnimatorUpdateListener {

    public Match match;
    /**
     * In this class only showMatchResultDialog and showResults set it, both to 3;
     * onAnimationUpdate reads it to show full time.
     */
    public int matchState;
    public TextView attendanceText, ticketsRevenueText, localScoreText, visitorScoreText, matchTimeText;
    public Button continueButton;
    public View localLineupButton, localTacticButton, visitorLineupButton, visitorTacticButton;
    public ViewGroup localEventsLayout, visitorEventsLayout;
    /**
     * Every event line a side has shown so far, in the order added. The current half's lines are
     * always the last entries, and revealHalfEvents relies on that.
     */
    public ArrayList<View> localEventViews, visitorEventViews;
    /**
     * Copied from animateHalf's arguments, so showHalfEvents and the animation frames can use them
     * after that call returns.
     */
    public int halfStartMinute, halfEndMinute, localHalfEventCount, visitorHalfEventCount;
    /**
     * Set before another screen opens, so onPause leaves the music playing.
     */
    public boolean openingOtherScreen;

    /**
     * A match can't be left half played.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While a backup is restored, no match is read from the calendar and only a loading layout
        // shows.
        if (restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.activity_match);

        match = Manager.getInstance().getCalendar().getPlayerCurrentMatch();
        // Created empty here, because revealHalfEvents works out offsets from their sizes from the
        // first half on.
        localEventViews = new ArrayList<>();
        visitorEventViews = new ArrayList<>();

        attendanceText = findViewById(R.id.match_attendance);
        ticketsRevenueText = findViewById(R.id.match_tickets_revenue);
        localScoreText = findViewById(R.id.match_local_score);
        visitorScoreText = findViewById(R.id.match_visitor_score);
        matchTimeText = findViewById(R.id.match_time);
        continueButton = findViewById(R.id.match_continue_button);
        localLineupButton = findViewById(R.id.match_local_lineup_button);
        localTacticButton = findViewById(R.id.match_local_tactic_button);
        visitorLineupButton = findViewById(R.id.match_visitor_lineup_button);
        visitorTacticButton = findViewById(R.id.match_visitor_tactic_button);
        localEventsLayout = findViewById(R.id.match_local_events);
        visitorEventsLayout = findViewById(R.id.match_visitor_events);

        ((TextView) findViewById(R.id.match_competition)).setText(Manager.getInstance().getCalendar().getCurrentRound().getCompetitionName() + " - " + Manager.getInstance().getCalendar().getCurrentRoundName());
        ((TextView) findViewById(R.id.match_local_team)).setText(match.getLocalTeam().getName());
        ((TextView) findViewById(R.id.match_visitor_team)).setText(match.getVisitorTeam().getName());
        localScoreText.setText("0");
        visitorScoreText.setText("0");
        matchTimeText.setText("0'");
        continueButton.setText(R.string.match_kick_off);

        // The lineup and tactic buttons of the manager's side appear at half time.
        localLineupButton.setVisibility(View.INVISIBLE);
        localTacticButton.setVisibility(View.INVISIBLE);
        visitorLineupButton.setVisibility(View.INVISIBLE);
        visitorTacticButton.setVisibility(View.INVISIBLE);

        // MatchClickListener tells these five buttons apart only by the codes 0 to 4.
        continueButton.setOnClickListener(new MatchClickListener(this, 0));
        localLineupButton.setOnClickListener(new MatchClickListener(this, 1));
        localTacticButton.setOnClickListener(new MatchClickListener(this, 2));
        visitorLineupButton.setOnClickListener(new MatchClickListener(this, 3));
        visitorTacticButton.setOnClickListener(new MatchClickListener(this, 4));
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Skipped when openingOtherScreen is set, as showResults does before it starts the next
        // screen.
        if (AdManager.getInstance().enabled && !openingOtherScreen) {
            AdManager.getInstance().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (restoringBackup) {
            return;
        }

        GameHelper.getInstance().hideSystemUi(getWindow());

        // Cleared on every resume, so returning here from another screen brings back the normal
        // pause handling.
        openingOtherScreen = false;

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
     * Runs the clock of one half from fromMinute to toMinute in three seconds and shows the half's
     * events one by one on the way: the last localEventCount and visitorEventCount views of each
     * side, which showHalfEvents adds right after this call. The continue button waits for the
     * end of the half.
     */
    public final void animateHalf(int fromMinute, int toMinute, int localEventCount, int visitorEventCount) {
        halfStartMinute = fromMinute;
        halfEndMinute = toMinute;
        localHalfEventCount = localEventCount;
        visitorHalfEventCount = visitorEventCount;

        // Disabled until onAnimationUpdate sees fraction 1, so the next step can't start in the
        // middle of a half.
        continueButton.setEnabled(false);

        // ofInt steps whole minutes: from 0 to 45 over 3000 ms, each minute shows for about 67 ms.
        ValueAnimator animator = ValueAnimator.ofInt(fromMinute, toMinute);
        animator.setDuration(3000);
        // Linear timing keeps the fraction proportional to elapsed time, so the reveal thresholds
        // match the minutes showHalfEvents wrote on the lines.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // getAnimatedValue is the current minute as an Integer.
        matchTimeText.setText(animation.getAnimatedValue() + "'");
        revealHalfEvents(localEventViews, localHalfEventCount, fraction);
        revealHalfEvents(visitorEventViews, visitorHalfEventCount, fraction);

        // The animation's last frame has fraction 1, which ends the half here.
        if (fraction == 1f) {
            continueButton.setEnabled(true);
            // After the second half the clock shows full time, as MatchClickListener set it.
            if (matchState == 2) {
                matchTimeText.setText(2131820973);
            }
        }
    }

    /**
     * Event i of a half's count shows at (i + 1) / (count + 1) of the half, the minute
     * showHalfEvents gave it.
     */
    public final void revealHalfEvents(ArrayList<View> eventViews, int count, float fraction) {
        // The half's lines are the last count entries, so first marks where they begin: with 5
        // views and count 2, first is 3.
        int first = eventViews.size() - count;
        for (int i = 0; i < count; i++) {
            // With count 3, the lines appear at fractions 0.25, 0.5 and 0.75, so none shows at
            // kick-off and none waits for the whistle.
            if (fraction >= (i + 1f) / (count + 1f)) {
                eventViews.get(first + i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds one line per event of a half to a side's events layout, hidden until animateHalf
     * reaches its minute: goals, then yellow cards, red cards and injuries, each with its icon and
     * the player's name.
     */
    public final void showHalfEvents(ViewGroup layout, ArrayList<View> eventViews, ArrayList<String> goals, ArrayList<String> yellowCards, ArrayList<String> redCards, ArrayList<String> injuries) {
        // names and icons grow together, index by index, so one loop can build each line from both
        // lists.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> icons = new ArrayList<>();
        for (String name : goals) {
            names.add(name);
            icons.add(R.drawable.ic_match_goal);
        }
        // The card and injury icons are the ones of the lineup screen.
        for (String name : yellowCards) {
            names.add(name);
            icons.add(2131231091);
        }
        for (String name : redCards) {
            names.add(name);
            icons.add(2131231090);
        }
        for (String name : injuries) {
            names.add(name);
            icons.add(2131231087);
        }

        for (int i = 0; i < names.size(); i++) {
            // halfStartMinute and halfEndMinute must already hold this half's range from
            // animateHalf. Integer maths multiplies before dividing, so minutes 0 to 45 with two
            // events give 15 and 30, the same points revealHalfEvents uses.
            int minute = halfStartMinute + (i + 1) * (halfEndMinute - halfStartMinute) / (names.size() + 1);
            TextView eventView = new TextView(this);
            // getDimension returns pixels, so the unit is set to COMPLEX_UNIT_PX to keep the size
            // from being scaled a second time.
            eventView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_small));
            eventView.setText(minute + "'  " + names.get(i));
            // The icon sits left of the text at its own intrinsic size.
            eventView.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
            eventView.setVisibility(View.INVISIBLE);
            layout.addView(eventView);
            eventViews.add(eventView);
        }
    }

    /**
     * Shows the outcome of a cup match; closing it calls onResult, which shows the results. The
     * continue button does nothing more from here on, so prizes are booked once.
     */
    public final void showMatchResultDialog(int code, String title, String text, int imageRes, int sfx) {
        matchState = 3;
        ResultDialogFragment.newInstance(code, title, text, imageRes, sfx).show(getSupportFragmentManager(), "activity_match");
    }

    @Override
    public final void onResult(int resultCode) {
        showResults();
    }

    /**
     * Ends the match: the calendar moves on to the team's next match (once, however often this is
     * called) and the hub opens again, or the season's results when that was the last round.
     */
    public final void showResults() {
        // A call made after finishing has begun returns here; this keeps the calendar from
        // advancing twice.
        if (isFinishing()) {
            return;
        }

        matchState = 3;
        // Set before startActivity, so the onPause that follows does not pause.
        openingOtherScreen = true;

        // This first call moves past the round just played.
        Manager.getInstance().getCalendar().advanceCurrentRound(this, Manager.getInstance().getTeam());
        // The hub shows the team's next match, so rounds the team doesn't play in (a cup it is out
        // of or not in) are played without it.
        while (!Manager.getInstance().isEndOfSeason() && Manager.getInstance().getCalendar().getPlayerCurrentMatch() == null) {
            // The round is played and then stepped past, until the team has a match or the season
            // ends.
            Manager.getInstance().playRoundMatches(this);
            Manager.getInstance().getCalendar().advanceCurrentRound(this, Manager.getInstance().getTeam());
        }

        Intent intent;
        // The loop stops only on a match for the team or the season's end, so this check picks
        // between exactly those two cases.
        if (Manager.getInstance().isEndOfSeason()) {
            intent = new Intent(this, SeasonResultsActivity.class);
        } else {
            intent = new Intent(this, ManagerActivity.class);
            // Returns to the hub on the back stack, which is created anew for the next round.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // finish removes the match screen, so back can never return to a match already played.
        finish();
    }
}
