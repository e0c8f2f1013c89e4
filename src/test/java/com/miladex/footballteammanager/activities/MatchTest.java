/*
 * Tests of playing a round from the hub through the match screen. setUp starts a fresh Spanish
 * game through GameFixture and skips the pre-season, so the current round already has the team's
 * match; every test then works on the Manager singleton's calendar and team. kickOffFromTheHub
 * opens the match screen from the hub, and pressContinue plays a half. Each half's clock runs on
 * delayed main-looper callbacks, so the clock is moved 3100 ms before anything is checked. The cup
 * test uses GameFixture.playRound to reach a return leg, pads the first leg's score so the tie's
 * outcome is fixed, then reads the outcome dialog.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.miladex.footballteammanager.GameFixture;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.Cup;
import com.miladex.footballteammanager.model.competitions.Match;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.ResultDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** Playing a round from the hub: the match screen half by half, cup ties, and a blocked play. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    private Context context;
    /**
     * The player's team as GameFixture.newGame returned it; tests compare it with match sides by
     * identity.
     */
    private Team team;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        team = GameFixture.newGame(context, Country.SPAIN, 0);
        GameFixture.skipPreseason(context);
    }

    /** Plays from the hub: code 11 opens the match screen (with a lineup that can play). */
    static MatchActivity kickOffFromTheHub() throws InterruptedException {
        Team team = Manager.getInstance().getTeam();
        // The hub refuses to start a match with an invalid lineup (see
        // invalidLineupBlocksPlayWithTheLineupAlert), so the best lineup for the current round's
        // type is generated first when needed.
        if (team.hasInvalidLineup(Manager.getInstance().getCalendar().getCurrentRound().getRoundType())) team.generateBestLineup();
        ManagerActivity hub = start(ManagerActivity.class);
        hub.findViewById(R.id.activity_manager_touch_team).performClick();
        // The hub click only starts MatchActivity through an intent; waitForStartedActivity
        // returns that intent, and the screen is built from it so it sees the same extras.
        return start(MatchActivity.class, waitForStartedActivity(hub));
    }

    /** Presses continue and lets the half's clock run out. */
    static void pressContinue(MatchActivity screen) {
        screen.continueButton.performClick();
        // 3100 ms is enough for the half's clock to finish and re-enable continue, as the league
        // test checks right after kick-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    }

    @Test
    public void leagueMatchHalfByHalfThenTheHubAtTheNextMatch() throws InterruptedException {
        MatchActivity screen = kickOffFromTheHub();
        Match match = screen.match;
        assertSame(Manager.getInstance().getCalendar().getPlayerCurrentMatch(), match);
        assertEquals(screen.getString(R.string.match_kick_off), screen.continueButton.getText().toString());
        // The side is decided by identity, and it picks which pair of lineup and tactic buttons
        // belongs to the player.
        boolean home = match.getLocalTeam() == team;
        View lineup = home ? screen.localLineupButton : screen.visitorLineupButton;
        View tactic = home ? screen.localTacticButton : screen.visitorTacticButton;
        // Before kick-off even the player's own lineup button is hidden.
        assertEquals(View.INVISIBLE, lineup.getVisibility());

        // Kick-off: the home side sells its tickets, the first half is played, the clock runs to
        // 48' and the own side's buttons show
        int homeRevenues = match.getLocalTeam().getRevenuesList().size();
        screen.continueButton.performClick();
        // The attendance reads as digits, two spaces, then a percentage in parentheses, for
        // example "25000  (80%)"; the text is passed as the message so a failure shows it.
        assertTrue(screen.attendanceText.getText().toString(), screen.attendanceText.getText().toString().matches("\\d+  \\(\\d+%\\)"));
        assertTrue(match.getLocalTeam().getRevenuesList().size() > homeRevenues);
        // Each revenue entry is a three-string list: the round's name with preposition, the
        // tickets label, and the exact amount text shown on screen.
        assertTrue(match.getLocalTeam().getRevenuesList().contains(Arrays.asList(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), screen.getString(R.string.revenue_tickets), screen.ticketsRevenueText.getText().toString())));
        // Continue stays disabled while the half's clock runs.
        assertFalse(screen.continueButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(screen.continueButton.isEnabled());
        assertEquals("48'", screen.matchTimeText.getText().toString());
        assertEquals(screen.getString(R.string.match_second_half), screen.continueButton.getText().toString());
        assertEquals(String.valueOf(match.getLocalGoals().size()), screen.localScoreText.getText().toString());
        assertEquals(View.VISIBLE, lineup.getVisibility());
        assertEquals(View.VISIBLE, tactic.getVisibility());
        // The opponent's lineup button stays hidden at half time.
        assertEquals(View.INVISIBLE, (home ? screen.visitorLineupButton : screen.localLineupButton).getVisibility());

        // Half time: lineup and tactic open knowing they come from the match and who is booked
        lineup.performClick();
        Intent lineupIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(LineupActivity.class.getName(), lineupIntent.getComponent().getClassName());
        assertTrue(lineupIntent.getBooleanExtra("comingFromMatchScreen", false));
        // The booked list is the player's side's yellow-card list itself, so the lineup screen can
        // tell who is already booked.
        assertEquals(home ? match.getLocalYellowCards() : match.getVisitorYellowCards(), lineupIntent.getStringArrayListExtra("playersWithYellowCard"));
        // Starting the activity from that intent checks that it opens with these extras; its
        // result is never read.
        start(LineupActivity.class, lineupIntent);
        tactic.performClick();
        Intent tacticIntent = shadowOf(screen).getNextStartedActivity();
        assertTrue(tacticIntent.getBooleanExtra("comingFromMatchScreen", false));
        assertNotNull(tacticIntent.getStringArrayListExtra("playersWithYellowCard"));
        start(TacticActivity.class, tacticIntent);

        // Full time: the buttons are locked
        pressContinue(screen);
        assertEquals(screen.getString(R.string.match_full_time), screen.matchTimeText.getText().toString());
        assertEquals(screen.getString(R.string.match_finish), screen.continueButton.getText().toString());
        assertFalse(lineup.isEnabled());
        assertFalse(tactic.isEnabled());
        // Once the player's match ends, the whole round counts as completed.
        assertTrue(match.getRound().isRoundCompleted());
        // Each event is listed once: the second half lists only its own
        assertEquals(match.getLocalGoals().size() + match.getLocalYellowCards().size() + match.getLocalRedCards().size() + match.getLocalInjuries().size(), screen.localEventsLayout.getChildCount());
        assertEquals(match.getVisitorGoals().size() + match.getVisitorYellowCards().size() + match.getVisitorRedCards().size() + match.getVisitorInjuries().size(), screen.visitorEventsLayout.getChildCount());

        // Continue: back to the hub, which shows the team's next match
        screen.continueButton.performClick();
        // Pressing continue at full time finishes the match screen and starts the hub, whose
        // scoreboard must already show the calendar's next match.
        Intent next = waitForStartedActivity(screen);
        assertTrue(screen.isFinishing());
        Match nextMatch = Manager.getInstance().getCalendar().getPlayerCurrentMatch();
        assertNotNull(nextMatch);
        ManagerActivity hub = start(ManagerActivity.class, next);
        assertEquals(nextMatch.getLocalTeam().getName(), ((TextView) hub.findViewById(R.id.activity_manager_scoreboard_local_team)).getText().toString());
        assertEquals(nextMatch.getVisitorTeam().getName(), ((TextView) hub.findViewById(R.id.activity_manager_scoreboard_visitor_team)).getText().toString());
    }

    /** Plays rounds until the team's next match is the return leg of a national cup tie. */
    private Match toTheNextCupReturnLeg() {
        // The loop plays rounds until the current match is in a round of type 2 and the country's
        // cup reports it as the second match of its tie; a null match, meaning no match this
        // round, just plays on.
        Cup cup = team.getLeague().getCountry().getCup();
        while (true) {
            Match match = Manager.getInstance().getCalendar().getPlayerCurrentMatch();
            if (match != null && match.getRound().getRoundType() == 2 && cup.checkIfThisMatchIsSecondMatchOfRound(match)) return match;
            GameFixture.playRound(context);
        }
    }

    /** Gives one side of the first leg so many goals that the return leg can't change the tie. */
    private void firstLegGoalsFor(Match returnLeg, Team side) {
        Cup cup = team.getLeague().getCountry().getCup();
        // The first leg is the match at the same index in the phase's first round as the return
        // leg has in its second round; for example, a return leg at index 3 pairs with first-leg
        // match 3.
        Match firstLeg = cup.currentPhaseRounds().get(0).getMatches().get(cup.currentPhaseRounds().get(1).getMatches().indexOf(returnLeg));
        // Goals are counted by list size (the screen shows getLocalGoals().size()), so 50
        // placeholder entries give that side a lead of 50 that the return leg can't overturn.
        for (int i = 0; i < 50; i++) (firstLeg.getLocalTeam() == side ? firstLeg.getLocalGoals() : firstLeg.getVisitorGoals()).add("-");
    }

    /** Plays the match screen to full time and presses continue for the outcome. */
    private MatchActivity playToTheOutcome() throws InterruptedException {
        MatchActivity screen = kickOffFromTheHub();
        // Two continue presses play both halves; the third press, at full time, leads to the
        // outcome, and idle lets its dialog commit.
        pressContinue(screen);
        pressContinue(screen);
        screen.continueButton.performClick();
        idle();
        return screen;
    }

    /** Closes the outcome, which leads to the hub. */
    private void closeOutcome(MatchActivity screen, int text) throws InterruptedException {
        // The outcome dialog is found under the match screen's tag "activity_match".
        ResultDialogFragment outcome = (ResultDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("activity_match");
        assertEquals(screen.getString(R.string.title_national_cup), outcome.title);
        assertEquals(screen.getString(text), outcome.text);
        outcome.requireView().findViewById(R.id.closeButton).performClick();
        // Closing the outcome starts the hub, which is built so the game moves on to its next
        // round.
        start(ManagerActivity.class, waitForStartedActivity(screen));
    }

    @Test
    public void cupTieWonThenLostShowsItsOutcomeThenTheResults() throws InterruptedException {
        Match returnLeg = toTheNextCupReturnLeg();
        firstLegGoalsFor(returnLeg, team);
        MatchActivity screen = playToTheOutcome();
        assertSame(team, returnLeg.getQualifiedTeam());
        closeOutcome(screen, R.string.msg_national_cup_qualified);

        // After qualifying, the search goes on to a return leg of a later phase.
        returnLeg = toTheNextCupReturnLeg();
        // The other side of the tie is given the 50-goal first leg, so the player's team must be
        // eliminated.
        Team opponent = returnLeg.getLocalTeam() == team ? returnLeg.getVisitorTeam() : returnLeg.getLocalTeam();
        firstLegGoalsFor(returnLeg, opponent);
        screen = playToTheOutcome();
        assertSame(team, returnLeg.getEliminatedTeam());
        closeOutcome(screen, R.string.msg_national_cup_eliminated);
        // After elimination, the current round has type 1, not the cup's type 2.
        assertEquals(1, Manager.getInstance().getCalendar().getCurrentRound().getRoundType());
    }

    @Test
    public void invalidLineupBlocksPlayWithTheLineupAlert() {
        // An injured player in the lineup makes it invalid.
        team.getLineupPlayers().get(0).addInjury(context);
        ManagerActivity hub = start(ManagerActivity.class);
        // Alerts already showing are closed first, so the fragment under "activity_manager"
        // afterwards is the one the click raised.
        HubTest.closeAlerts(hub);
        int round = Manager.getInstance().getCalendar().getCurrentCalendarIndex();
        hub.findViewById(R.id.activity_manager_touch_team).performClick();
        idle();
        // No activity is started and the calendar index is unchanged, so the blocked click played
        // nothing.
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        ResultDialogFragment alert = (ResultDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager");
        assertEquals(hub.getString(R.string.team_lineup_dlgtitle), alert.title);
        assertEquals(round, Manager.getInstance().getCalendar().getCurrentCalendarIndex());
    }
}
