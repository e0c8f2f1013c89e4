/*
 * Shared helpers for the Robolectric tests, covering two concerns. The game part swaps the Manager
 * singleton for a freshly generated world and plays rounds through the same calls the screens
 * make, so tests start from a known calendar state. The host part drives Robolectric's main
 * looper. idle runs queued main-thread work, and the wait helpers poll it with short sleeps so
 * worker threads can finish. tap and press imitate user input.
 */
package com.miladex.footballteammanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miladex.footballteammanager.model.Data;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.Match;
import com.miladex.footballteammanager.model.teams.Team;

import org.robolectric.Robolectric;

/** What the tests share: a game set up as a new game leaves it, and the host's part (looper, started screens). */
public final class GameFixture {

    /** A new game in a random world, managing the first team of a country's first division, at the first pre-season round. */
    public static Team newGame(Context context, int countryType, int managerMode) {
        // A new Manager replaces whatever an earlier test left in the singleton before the world
        // is generated.
        Manager.getInstance().setInstance(new Manager());
        Data data = new Data();
        data.generateData(context);
        Manager.getInstance().setData(data);
        // The first participant of league 0 in the chosen country becomes the managed team.
        Team team = data.getCountry(countryType).getLeague(0).getParticipants().get(0);
        Manager.getInstance().initManager(context, managerMode, 0, 1, team, 2026, true, true);
        return team;
    }

    /** Plays the current round as the hub and the match screen do, and advances the calendar once. */
    public static void playRound(Context context) {
        Manager manager = Manager.getInstance();
        // The season's statistics are created once, before the year's first round, so the history
        // has a season to record into.
        if (manager.getManagerHistory().getSeason(manager.getYear()) == null)
            manager.getManagerHistory().initSeason(manager.getYear(), manager.getTeam().getName(), manager.getTeam().getLeague().getCountry().getType(), manager.getTeam().getDivisionType());
        // Round type 0 is a pre-season round; nothing is played here for it and only the calendar
        // advances.
        if (manager.getCalendar().getCurrentRound().getRoundType() != 0) {
            // An invalid lineup is replaced by the best one before the round, since the round is
            // played with whatever lineup is set.
            if (manager.getTeam().hasInvalidLineup(manager.getCalendar().getCurrentRound().getRoundType()))
                manager.getTeam().generateBestLineup();
            // Plays the round's other matches; the player's own match is then played half by half.
            manager.playRoundMatches(context);
            Match match = manager.getCalendar().getPlayerCurrentMatch();
            // Null when the player's team has no match in this round.
            if (match != null) {
                match.playFirstHalf(context);
                match.playSecondHalf(context);
            }
        }
        // Advances on every call whatever the round type, so skipPreseason's loop always makes
        // progress.
        manager.getCalendar().advanceCurrentRound(context, manager.getTeam());
    }

    /** Plays the pre-season, so the calendar stands at the first league round. */
    public static void skipPreseason(Context context) {
        while (Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 0) playRound(context);
    }

    public static void idle() {
        // Runs every task already due on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the activity shows a fragment of that class (some work runs on threads). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Up to 600 passes of 20 ms each, about 12 s, before failing; each pass idles first, so
        // work posted from other threads reaches the screen.
        for (int i = 0; i < 600; i++) {
            idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(fragment)) return (T) fragment;
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper until the activity starts another screen, and returns its intent. */
    public static Intent waitForStartedActivity(Activity activity) throws InterruptedException {
        // Same budget as waitForFragment: 600 passes of 20 ms each.
        for (int i = 0; i < 600; i++) {
            idle();
            // getNextStartedActivity removes the intent it returns, so a second call won't return
            // the same one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started");
    }

    /** Starts the screen an intent names, as Android would, and checks it is the expected one. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails unless the intent's component names the class about to be built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts a screen with no extras. */
    public static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** A tap as a finger gives it: the view is pressed while its click runs (some listeners check isPressed). */
    public static void tap(View view) {
        // The pressed state is held only while performClick runs.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** A press and release, as the hold-to-repeat steppers (touch listeners) take it. */
    public static void press(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and position (0, 0), so the listener sees a plain press
        // with no hold; unlike tap, no idle follows.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
