/*
 * Robolectric tests of ManagerActivity, the hub, on a new game in Spain. Entering a round queues
 * alerts in pendingAlerts and shows them one at a time as ResultDialogFragments tagged
 * "activity_manager"; closing one and calling idle brings the next. The helpers alert, closeAlerts
 * and clickForAlert walk that queue, so a hub button can be tested with no alert in the way. A
 * dismissal is set up by emptying the team's reserve and other players, then followed to the
 * game's end or to the job offers. The hub's buttons are also followed into the news dialog and
 * the table, calendar and results screens.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.GameFixture;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import app.ui.MessageDialogFragment;
import app.ui.NewsDialogFragment;
import app.ui.ResultDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The hub: its alerts on entering a round (a dismissal letter among them), quitting, and the news, table, calendar and results it opens. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * The application context, used to build games and to play rounds outside any activity.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every test starts from a Spanish game with last argument 0; the pro-manager test builds
        // a second game with 1.
        GameFixture.newGame(context, Country.SPAIN, 0);
    }

    static ResultDialogFragment alert(ManagerActivity hub) {
        // Returns null once no fragment has the tag. The cast throws ClassCastException if the
        // fragment under the tag is a MessageDialogFragment, as the quit confirmation is.
        return (ResultDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager");
    }

    static void closeAlerts(ManagerActivity hub) {
        // Closes alerts until none is left; idle after each click lets the next queued alert be
        // shown before the tag is looked up again.
        for (ResultDialogFragment shown = alert(hub); shown != null; shown = alert(hub)) {
            shown.requireView().findViewById(R.id.closeButton).performClick();
            idle();
        }
    }

    @Test
    public void alertsOnEnteringARoundShowOneAfterAnother() {
        ManagerActivity hub = start(ManagerActivity.class);

        // The first day of the pre-season: the board asks for the broadcasting and sponsor
        // contracts, the transfer window opens, and the pre-season matches are announced last
        ArrayList<String> titles = new ArrayList<>();
        // Each alert must be visible when found. Its title is recorded in the order shown.
        for (ResultDialogFragment shown = alert(hub); shown != null; shown = alert(hub)) {
            assertTrue(shown.isVisible());
            titles.add(shown.title);
            int waiting = hub.pendingAlerts.size();
            shown.requireView().findViewById(R.id.closeButton).performClick();
            idle();
            // Every close takes one alert off the queue; the check is skipped when the queue was
            // already empty, as it is for the last alert.
            if (waiting > 0) assertEquals(waiting - 1, hub.pendingAlerts.size());
        }
        int broadcasting = titles.indexOf(hub.getString(R.string.string_broadcasting_rights_menu));
        int sponsor = titles.indexOf(hub.getString(R.string.string_sponsor_menu));
        int window = titles.indexOf(hub.getString(R.string.string_transfer_window));
        // The list of titles is the failure message. Broadcasting must come before sponsor, and
        // sponsor before the transfer window, and the pre-season announcement is last.
        assertTrue(titles.toString(), 0 <= broadcasting && broadcasting < sponsor && sponsor < window);
        assertEquals(hub.getString(R.string.string_preseason), titles.get(titles.size() - 1));
        // After the alerts, the manager marks this round's one-time logic as done.
        assertTrue(Manager.getInstance().isOneTimePerRoundLogicDone());
    }

    @Test
    public void dismissalLetterEndsTheGameInManagerMode() {
        Team team = Manager.getInstance().getTeam();
        // Emptying the reserve and other players is the setup under which the dismissal letter is
        // expected.
        team.getReservePlayers().clear();
        team.getOtherPlayers().clear();
        ManagerActivity hub = start(ManagerActivity.class);
        // Alerts are closed until the one titled with the letter string, whose text is the fired
        // message.
        NewGameTest.closeAlertsUntil(hub, hub.getString(R.string.string_letter));
        assertEquals(hub.getString(R.string.string_has_been_fired), alert(hub).text);
        alert(hub).requireView().findViewById(R.id.closeButton).performClick();
        idle();
        // In the mode of the setUp game, closing the letter finishes the hub and leaves the
        // manager without a team.
        assertTrue(hub.isFinishing());
        assertNull(Manager.getInstance().getTeam());
    }

    @Test
    public void dismissalLetterInProManagerModeLeadsToTheOffers() throws InterruptedException {
        // The setUp game is replaced by one built with last argument 1.
        GameFixture.newGame(context, Country.SPAIN, 1);
        Team team = Manager.getInstance().getTeam();
        team.getReservePlayers().clear();
        team.getOtherPlayers().clear();
        ManagerActivity hub = start(ManagerActivity.class);
        NewGameTest.closeAlertsUntil(hub, hub.getString(R.string.string_letter));
        alert(hub).requireView().findViewById(R.id.closeButton).performClick();
        // Closing the letter starts another activity, whose intent opens the offers screen below.
        Intent offers = waitForStartedActivity(hub);
        // The manager's year is checked against a fixed value.
        assertEquals(2027, Manager.getInstance().getYear());
        // The old club gets players enough to go on without him
        assertSame(team, Manager.getInstance().getDismissalTeam());
        assertNull(Manager.getInstance().getTeam());
        assertTrue(team.getAllPlayers().size() >= 16);
        SelectPromanagerOfferActivity offerScreen = start(SelectPromanagerOfferActivity.class, offers);
        // The offers table has more than one row.
        assertTrue(offerScreen.table.getChildCount() > 1);
    }

    @Test
    public void dismissalLetterShowsOnARoundWithNoOtherAlertAndOnlyOnce() {
        // Skipping the pre-season, playing a round and marking the round's logic as done leaves
        // the dismissal letter as the only alert.
        GameFixture.skipPreseason(context);
        GameFixture.playRound(context);
        Manager.getInstance().setOneTimePerRoundLogicDone(true);
        Team team = Manager.getInstance().getTeam();
        team.getReservePlayers().clear();
        team.getOtherPlayers().clear();
        // The activity is built directly so its controller is kept for the pause and resume below;
        // idle lets the letter appear.
        ActivityController<ManagerActivity> controller = Robolectric.buildActivity(ManagerActivity.class).setup();
        idle();
        ManagerActivity hub = controller.get();
        assertEquals(hub.getString(R.string.string_has_been_fired), alert(hub).text);
        // Leaving the app and coming back queues no second letter
        controller.pause().resume();
        // After resuming, nothing is queued, so the letter is not repeated.
        assertTrue(hub.pendingAlerts.isEmpty());
    }

    /** Clicks a hub button with all alerts closed, and returns the alert it shows, if any. */
    static ResultDialogFragment clickForAlert(ManagerActivity hub, int buttonId) {
        // Closing the queued alerts first makes the returned fragment the one shown by this click.
        closeAlerts(hub);
        hub.findViewById(buttonId).performClick();
        idle();
        return alert(hub);
    }

    @Test
    public void opponentAnalysisAndSigningNeedAMatchAndTheirStaff() {
        Team team = Manager.getInstance().getTeam();
        // Slots 2 and 6 are emptied. During the pre-season the analysis button is refused with the
        // end-of-season message, whatever the staff.
        team.getEmployeesArray()[2] = 0;
        team.getEmployeesArray()[6] = 0;
        ManagerActivity hub = start(ManagerActivity.class);
        assertEquals(hub.getString(R.string.cannot_view_opponent_analysis_end_of_season_dlgmsg), clickForAlert(hub, R.id.activity_manager_touch_main_menu).text);

        GameFixture.skipPreseason(context);
        // The hub is started again after the pre-season is skipped. Both buttons are now refused
        // for lack of staff, and no activity is started.
        hub = start(ManagerActivity.class);
        assertEquals(hub.getString(R.string.cannot_view_opponent_analysis_no_asst_dlgmsg), clickForAlert(hub, R.id.activity_manager_touch_main_menu).text);
        assertEquals(hub.getString(R.string.cannot_view_squad_analysis_dlgmsg), clickForAlert(hub, R.id.activity_manager_touch_finances).text);
        assertNull(shadowOf(hub).getNextStartedActivity());

        // The staff is restored on the same hub without a restart, so the hub reads the team when
        // a button is clicked. Both buttons then start their screens with no alert.
        team.getEmployeesArray()[2] = 1;
        team.getEmployeesArray()[6] = 1;
        assertNull(clickForAlert(hub, R.id.activity_manager_touch_main_menu));
        assertEquals(OpponentActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertNull(clickForAlert(hub, R.id.activity_manager_touch_finances));
        assertEquals(SignActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quittingWithoutSavingDiscardsTheGame() {
        ManagerActivity hub = start(ManagerActivity.class);
        // This button shows a quit confirmation under the hub's alert tag. Confirming finishes the
        // hub and leaves no team, so the game is not kept.
        hub.findViewById(R.id.activity_manager_touch_tactics).performClick();
        idle();
        MessageDialogFragment confirm = (MessageDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager");
        confirm.requireView().findViewById(R.id.buttonConfirm).performClick();
        idle();
        assertTrue(hub.isFinishing());
        assertNull(Manager.getInstance().getTeam());
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        ManagerActivity hub = start(ManagerActivity.class);
        // Back shows the exit-without-backup question instead of finishing. Cancel keeps the hub
        // open and the team in place.
        hub.onBackPressed();
        idle();
        MessageDialogFragment confirm = (MessageDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager");
        assertEquals(hub.getString(R.string.string_dialog_message_exit_no_backup), ((TextView) confirm.requireView().findViewById(R.id.dialogText)).getText().toString());
        assertFalse(hub.isFinishing());
        confirm.requireView().findViewById(R.id.buttonCancel).performClick();
        idle();
        assertFalse(hub.isFinishing());
        assertNotNull(Manager.getInstance().getTeam());
    }

    /** The team name of a standings row. */
    static String standingsTeam(LeagueTableActivity table, int position) {
        // Row 0 is the header, so position 0 is child 1, and column 1 holds the team name.
        return ((TextView) ((TableRow) table.standingsTable.getChildAt(position + 1)).getChildAt(1)).getText().toString();
    }

    @Test
    public void newsTableCalendarAndResults() throws InterruptedException {
        GameFixture.skipPreseason(context);
        // Three rounds are played so the tables, results and calendar have played rounds to show.
        for (int i = 0; i < 3; i++) GameFixture.playRound(context);
        Country spain = Manager.getInstance().getTeam().getLeague().getCountry();
        // A signing added to Spain's league 1 should appear only under the signings tab.
        spain.getLeague(1).addSignNew("A signing in the second division");
        ManagerActivity hub = start(ManagerActivity.class);

        // News (6): the own league's, then the second division's
        hub.findViewById(R.id.activity_manager_touch_ranking).performClick();
        NewsDialogFragment news = waitForFragment(hub, NewsDialogFragment.class);
        news.requireView().findViewById(R.id.tnSign).performClick();
        assertTrue(texts(news.newsContainer).contains("A signing in the second division"));
        news.requireView().findViewById(R.id.tnBudget).performClick();
        assertFalse(texts(news.newsContainer).contains("A signing in the second division"));
        news.requireView().findViewById(R.id.ResultsClose).performClick();
        idle();
        // The close button removes the news dialog.
        assertFalse(news.isAdded());

        // League table (8): either division's standings
        hub.findViewById(R.id.activity_manager_touch_manager_history).performClick();
        LeagueTableActivity table = start(LeagueTableActivity.class, waitForStartedActivity(hub));
        TableRow header = (TableRow) table.standingsTable.getChildAt(0);
        // Header columns 6 to 8 are goals for, goals against and goal difference.
        assertEquals(table.getString(R.string.label_goals_for), ((TextView) header.getChildAt(6)).getText().toString());
        assertEquals(table.getString(R.string.label_goals_against), ((TextView) header.getChildAt(7)).getText().toString());
        assertEquals(table.getString(R.string.label_goal_difference), ((TextView) header.getChildAt(8)).getText().toString());
        // The first row shows the leader of the team's own league.
        assertEquals(spain.getLeague(0).getTeamsOrdered().get(0).getName(), standingsTeam(table, 0));
        // The cup button switches the table to league 1: its leader comes first, with one row per
        // participant plus the header.
        table.findViewById(R.id.cup_button).performClick();
        assertEquals(spain.getLeague(1).getTeamsOrdered().get(0).getName(), standingsTeam(table, 0));
        assertEquals(spain.getLeague(1).getParticipants().size() + 1, table.standingsTable.getChildCount());
        // The back button finishes the table screen.
        table.findViewById(R.id.button_back).performClick();
        assertTrue(table.isFinishing());

        // Calendar (9): the team's next match, stepping forward and back
        hub.findViewById(R.id.activity_manager_touch_sportscenter).performClick();
        CalendarActivity calendar = start(CalendarActivity.class, waitForStartedActivity(hub));
        // The calendar opens on the current round. The last-round button moves away from it and
        // the next-round button returns to it.
        String shown = calendar.roundNameView.getText().toString();
        assertEquals(Manager.getInstance().getCalendar().getCurrentRoundName(), shown);
        calendar.findViewById(R.id.calendarLastRoundButton).performClick();
        assertNotEquals(shown, calendar.roundNameView.getText().toString());
        calendar.findViewById(R.id.calendarNextRoundButton).performClick();
        assertEquals(shown, calendar.roundNameView.getText().toString());
        calendar.findViewById(R.id.okButton).performClick();
        assertTrue(calendar.isFinishing());

        // Results (10): the last round played, the one to come and no further, then back
        hub.findViewById(R.id.activity_manager_touch_match).performClick();
        ResultsActivity results = start(ResultsActivity.class, waitForStartedActivity(hub));
        // The results screen opens on one round. homeButton moves to another round, and a second
        // press stays there. nextButton returns to the first round, and cupButton shows the first
        // cup round.
        String played = results.roundNameText.getText().toString();
        results.findViewById(R.id.homeButton).performClick();
        String next = results.roundNameText.getText().toString();
        assertNotEquals(played, next);
        results.findViewById(R.id.homeButton).performClick();
        assertEquals(next, results.roundNameText.getText().toString());
        results.findViewById(R.id.nextButton).performClick();
        assertEquals(played, results.roundNameText.getText().toString());
        results.findViewById(R.id.cupButton).performClick();
        assertEquals(spain.getCup().getRounds().get(0).getName(), results.roundNameText.getText().toString());
        results.findViewById(R.id.backButton).performClick();
        assertTrue(results.isFinishing());
    }

    /** Every text shown in a layout. */
    static ArrayList<String> texts(ViewGroup layout) {
        // Only direct children that are TextViews are read; text in nested layouts is not
        // collected.
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof TextView) texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        return texts;
    }
}
