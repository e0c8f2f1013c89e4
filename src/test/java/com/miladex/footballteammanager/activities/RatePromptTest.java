/*
 * Drives the saved-games screen under Robolectric to check the rate prompt it may show, with the
 * prompt's counters kept in the "Rate" shared preferences. Each test seeds or reads launch_count,
 * date_firstlaunch and dontshowagain directly, then opens SelectManagerActivity through
 * visitSavedGames and walks the prompt's buttons. Yes leads to a second rate dialog whose buttons
 * open the store, put the prompt off or stop it, while no leads to a notice. Dialogs are found
 * through ShadowAlertDialog's latest dialog and buttons by their visible label, so each helper
 * compares against the dialog seen just before it acts.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.miladex.footballteammanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The rate prompt the saved-games screen shows from the third visit two days after the first. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    private Context context;
    /**
     * The same preferences file the screen reads and writes, opened in private mode (0); the test
     * reads it after each visit to see what the screen stored.
     */
    private SharedPreferences rate;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        rate = context.getSharedPreferences("Rate", 0);
    }

    /** Two visits so far, the first three days ago. */
    private void twoVisitsDaysAgo() {
        // Three days back is 3 * 24 * 3600 * 1000 = 259,200,000 ms, past the two-day rule, and a
        // count of 2 makes the coming visit the third; commit writes at once so the activity sees
        // both values.
        rate.edit().putLong("launch_count", 2).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
    }

    /** Opens the saved-games screen and returns the prompt it shows half a second later, if any. */
    private AlertDialog visitSavedGames() {
        // Kept so that a dialog from an earlier visit is not taken for a new one, since
        // getLatestAlertDialog returns the last dialog shown at any time.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        SelectManagerActivity slots = Robolectric.buildActivity(SelectManagerActivity.class).setup().get();
        // The prompt is shown after a delay, so the paused main looper is advanced 600 ms of fake
        // time, a little past the half second, to run the posted show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The same object means no new dialog came up on this visit, which is reported as null.
        return dialog == before ? null : dialog;
    }

    /**
     * Builds the label from the string resource and its format arguments, collects every view in
     * the dialog whose text contains it, and returns the first Button whose text equals it
     * exactly, because findViewsWithText matches parts of the text and ignores case; a missing
     * button fails the test here rather than as a null later.
     */
    private static Button button(AlertDialog dialog, int text, Object... args) {
        String label = dialog.getContext().getString(text, args);
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (view instanceof Button && ((Button) view).getText().toString().equals(label)) return (Button) view;
        throw new AssertionError("no button " + label);
    }

    /** Answers yes to the prompt and returns the rate dialog it leads to. */
    private AlertDialog yes(AlertDialog prompt) {
        button(prompt, R.string.rate_prompt_yes).performClick();
        // Yes must close the prompt and put a different dialog, already showing, in its place.
        assertFalse(prompt.isShowing());
        AlertDialog rateDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, rateDialog);
        assertTrue(rateDialog.isShowing());
        return rateDialog;
    }

    @Test
    public void rateOpensTheStorePageAndEndsThePrompts() {
        twoVisitsDaysAgo();
        AlertDialog rateDialog = yes(visitSavedGames());

        // The OK label is formatted with the app's name, so the same argument is passed to build
        // the label being matched.
        button(rateDialog, R.string.rate_alert_message_ok, context.getString(R.string.app_name)).performClick();
        // The store intent is recorded by the shadow application instead of being launched.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.miladex.footballteammanager", store.getDataString());
        assertFalse(rateDialog.isShowing());
        // The flag written on rating is what keeps the next visit, checked below, from prompting.
        assertTrue(rate.getBoolean("dontshowagain", false));
        assertNull(visitSavedGames());
    }

    @Test
    public void noThanksAsksAgainNextTimeAndDoNotAskNeverAgain() {
        twoVisitsDaysAgo();
        AlertDialog rateDialog = yes(visitSavedGames());
        // No thanks closes the rate dialog without setting dontshowagain, so the very next visit
        // prompts again although launch_count keeps growing.
        button(rateDialog, R.string.no_thanks).performClick();
        assertFalse(rateDialog.isShowing());
        assertFalse(rate.getBoolean("dontshowagain", false));

        rateDialog = yes(visitSavedGames());
        button(rateDialog, R.string.do_not_ask).performClick();
        assertFalse(rateDialog.isShowing());
        assertTrue(rate.getBoolean("dontshowagain", false));
        assertNull(visitSavedGames());
    }

    @Test
    public void notEnjoyingItGivesTheSupportAddressAndEndsThePrompts() {
        twoVisitsDaysAgo();
        AlertDialog prompt = visitSavedGames();
        // Answering no skips the rate dialog and shows a notice whose text holds the support
        // address exactly once.
        button(prompt, R.string.rate_prompt_no).performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, notice);
        ArrayList<View> found = new ArrayList<>();
        notice.getWindow().getDecorView().findViewsWithText(found, "support@", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        button(notice, R.string.got_it).performClick();
        assertFalse(notice.isShowing());
        assertTrue(rate.getBoolean("dontshowagain", false));
    }

    @Test
    public void noPromptBeforeTheThirdVisitOrBeforeTwoDays() {
        // With nothing stored, the first visit records a count of 1 and the time of first launch,
        // and shows nothing.
        assertNull(visitSavedGames());
        assertEquals(1, rate.getLong("launch_count", 0));
        assertTrue(rate.getLong("date_firstlaunch", 0) > 0);
        // The second visit brings the count to 2, still below the third visit.
        assertNull(visitSavedGames());

        // A third visit a day after the first
        rate.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        // The count reaches 3 but only one day has passed, so the two-day rule alone holds the
        // prompt back.
        assertNull(visitSavedGames());
        assertEquals(3, rate.getLong("launch_count", 0));
    }
}
