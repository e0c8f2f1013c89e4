/*
 * UI tests that start a new game the way a player does, from the saved-games screen to the hub's
 * welcome alert, once in each of the two modes. setUp swaps in a fresh Manager so no game carries
 * over between tests. chooseModeAndRandomWorld walks the slot, mode and database dialogs.
 * playPreseason plays the pre-season rounds from the hub through to the first league round.
 * closeAlertsUntil dismisses hub alerts until one with a given title is showing. These helpers are
 * static because other tests reuse them (OffersTest imports closeAlertsUntil).
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;

import android.content.Intent;
import android.view.View;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;

import app.ui.ManagerOptionsDialog;
import app.ui.ResultDialogFragment;
import app.ui.SelectManagerDialog;
import app.ui.TeamDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new game from the saved-games screen to the hub's welcome, as a player plays it, in both modes. */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    @Before
    public void setUp() {
        // Manager is a process-wide singleton, so it is replaced with a new one to keep an earlier
        // test's game state out of this one.
        Manager.getInstance().setInstance(new Manager());
    }

    /** The saved-games screen, an empty slot, the game mode (its first or second card) and the random database. */
    static SelectManagerActivity chooseModeAndRandomWorld(int modeCardId) throws InterruptedException {
        SelectManagerActivity slots = Robolectric.buildActivity(SelectManagerActivity.class).setup().get();
        // Each dialog is shown through a fragment transaction, so the helpers wait for it to
        // appear before touching its view.
        slots.findViewById(R.id.select_manager_slot1).performClick();
        ManagerOptionsDialog options = waitForFragment(slots, ManagerOptionsDialog.class);
        options.requireView().findViewById(modeCardId).performClick();
        options.requireView().findViewById(2131297672).performClick();
        SelectManagerDialog database = waitForFragment(slots, SelectManagerDialog.class);
        database.requireView().findViewById(2131297201).performClick();
        database.requireView().findViewById(2131297672).performClick();
        return slots;
    }

    /** Plays the five pre-season rounds from the hub, closes the season start and returns the hub of the first league round. */
    static ManagerActivity playPreseason(ManagerActivity hub) throws InterruptedException {
        // Rounds 0 to 3 lead straight back to the hub; round 4, the fifth, opens
        // SeasonStartActivity instead, whose done button then starts the hub.
        for (int round = 0; round < 5; round++) {
            hub.findViewById(R.id.activity_manager_touch_team).performClick();
            Intent next = waitForStartedActivity(hub);
            if (round < 4) {
                // Each round gets a new hub built from the started intent; the old one is dropped,
                // and so is the hub the caller passed in.
                hub = start(ManagerActivity.class, next);
            } else {
                SeasonStartActivity seasonStart = start(SeasonStartActivity.class, next);
                seasonStart.findViewById(R.id.button_done).performClick();
                hub = start(ManagerActivity.class, waitForStartedActivity(seasonStart));
            }
        }
        return hub;
    }

    /** Closes the hub's alerts one by one until the one with that title is showing. */
    static void closeAlertsUntil(ManagerActivity hub, String title) {
        // At most 30 alerts are closed: a null alert fails at once, since no alert is left to
        // reach the title, and running out of tries fails as well.
        for (int i = 0; i < 30; i++) {
            ResultDialogFragment alert = (ResultDialogFragment) hub.getSupportFragmentManager().findFragmentByTag("activity_manager");
            assertNotNull("no alert titled " + title, alert);
            if (title.equals(alert.title)) return;
            alert.requireView().findViewById(R.id.closeButton).performClick();
            // Idling after each close lets the next queued alert show before the lookup.
            idle();
        }
        throw new AssertionError("no alert titled " + title);
    }

    @Test
    public void managerModeFromAnEmptySlotToTheWelcome() throws InterruptedException {
        SelectManagerActivity slots = chooseModeAndRandomWorld(2131296839);

        TeamDetailFragment teams = waitForFragment(slots, TeamDetailFragment.class);
        teams.requireView().findViewById(R.id.naya_btn_Brazil).performClick();
        // Row 1 is clicked, then fetched again and clicked a second time; the check compares the
        // tag of the view now at index 1, so it doesn't rely on the first click leaving the rows
        // as they were.
        teams.teamTable.getChildAt(1).performClick();
        View firstTeam = teams.teamTable.getChildAt(1);
        firstTeam.performClick();
        assertEquals(firstTeam.getTag(), teams.selectedTeam);
        // This click makes the slots screen start the hub, which is waited for on the next line.
        teams.requireView().findViewById(R.id.buttonEnglish).performClick();

        ManagerActivity hub = start(ManagerActivity.class, waitForStartedActivity(slots));
        // The first mode card gives manager mode 0, and the chosen team's country must report type
        // 8.
        assertEquals(0, Manager.getInstance().getManagerMode());
        assertEquals(teams.selectedTeam, Manager.getInstance().getTeam());
        assertEquals(8, Manager.getInstance().getTeam().getLeague().getCountry().getType());

        hub = playPreseason(hub);
        closeAlertsUntil(hub, hub.getString(R.string.string_welcome_message_title));
    }

    @Test
    public void proManagerModeTakesAnOfferedClubToTheWelcome() throws InterruptedException {
        SelectManagerActivity slots = chooseModeAndRandomWorld(2131297187);

        SelectPromanagerOfferActivity offers = start(SelectPromanagerOfferActivity.class, waitForStartedActivity(slots));
        // Each offer row carries its team as its tag, so the row's tag must become the Manager's
        // team.
        View firstOffer = offers.table.getChildAt(1);
        firstOffer.performClick();
        // This button confirms the chosen offer and starts the hub.
        offers.findViewById(R.id.select_promanager_offer_manual_back).performClick();

        ManagerActivity hub = start(ManagerActivity.class, waitForStartedActivity(offers));
        assertEquals(1, Manager.getInstance().getManagerMode());
        assertEquals(firstOffer.getTag(), Manager.getInstance().getTeam());
        assertTrue(Manager.getInstance().managerLoaded());

        hub = playPreseason(hub);
        closeAlertsUntil(hub, hub.getString(R.string.string_welcome_message_title));
    }
}
