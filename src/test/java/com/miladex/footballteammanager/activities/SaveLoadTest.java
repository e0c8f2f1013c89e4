/*
 * Plays a short game through GameFixture, saves it from ManagerActivity, then loads it again
 * through SelectManagerActivity and checks the slot preview, the rebuilt Manager and the hub's
 * labels; a second test seeds a slot by hand and deletes it. The game lives in process-wide
 * singletons, Manager and PreferenceStore, so setUp clears the store and the first test swaps in
 * an empty Manager to act as a cold start before loading. The slot screen reads a JSON
 * ManagerPreview stored under manager_preview_1 next to the saved file manager_1 in the files
 * directory.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.GameFixture.waitForFragment;
import static com.miladex.footballteammanager.GameFixture.waitForStartedActivity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miladex.footballteammanager.GameFixture;
import com.miladex.footballteammanager.R;
import com.google.gson.Gson;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.ManagerPreview;
import com.miladex.footballteammanager.model.teams.Country;

import app.ui.MessageDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import storage.PreferenceStore;

/** Saving the game from the hub, loading it back and deleting it from the saved-games screen. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The store keeps the preferences it first opened; each test has an app of its own
        PreferenceStore.instance = null;
    }

    /** Saves from the hub (code 5, confirmed) and waits until the saving overlay is hidden again. */
    static void save(ManagerActivity hub) throws InterruptedException {
        hub.findViewById(R.id.activity_manager_touch_news).performClick();
        MessageDialogFragment confirm = waitForFragment(hub, MessageDialogFragment.class);
        confirm.requireView().findViewById(R.id.buttonConfirm).performClick();
        // The saving overlay must be up straight after confirming; the loop then sleeps and idles
        // the main looper for up to 300 × 20 ms = 6 s so the save can post its hide back.
        assertEquals(View.VISIBLE, hub.mainLayout.getVisibility());
        for (int i = 0; i < 300 && hub.mainLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        // Still visible after the 6 s budget means the save never finished.
        assertEquals(View.GONE, hub.mainLayout.getVisibility());
    }

    @Test
    public void savedGameLoadsBackIntoTheHubAtTheSameRound() throws InterruptedException {
        GameFixture.newGame(context, Country.ENGLAND, 0);
        // Skipping preseason and playing a round makes the saved state differ from a freshly
        // started game's.
        GameFixture.skipPreseason(context);
        GameFixture.playRound(context);
        // The team, round name and calendar index are captured before saving so the loaded game
        // can be compared by value once the Manager object has been replaced.
        Manager saved = Manager.getInstance();
        String team = saved.getTeam().getName();
        String round = saved.getCalendar().getCurrentRoundName();
        int calendarIndex = saved.getCalendar().getCurrentCalendarIndex();
        save(start(ManagerActivity.class));
        assertTrue(new File(context.getFilesDir(), "manager_1").exists());

        // A fresh start: nothing in memory, the slot shows the saved game's preview
        Manager.getInstance().setInstance(new Manager());
        SelectManagerActivity slots = start(SelectManagerActivity.class);
        Button slot = slots.findViewById(R.id.select_manager_slot1);
        // The slot label is the mode string and the team name on two lines, taken from the preview
        // without loading the file.
        assertEquals(slots.getString(R.string.manager_pro) + "\n" + team, slot.getText().toString());
        // Load stays disabled until a slot has been picked.
        assertFalse(slots.loadButton.isEnabled());
        slot.performClick();
        assertEquals(team, slots.teamText.getText().toString());
        assertEquals(round, slots.roundText.getText().toString());
        assertEquals("2026", slots.seasonText.getText().toString());
        assertTrue(slots.loadButton.isEnabled());

        slots.loadButton.performClick();
        // The load click fires an intent for the hub, which the fixture waits for and starts as a
        // real activity, while the slot screen finishes itself.
        ManagerActivity hub = start(ManagerActivity.class, waitForStartedActivity(slots));
        assertTrue(slots.isFinishing());
        Manager loaded = Manager.getInstance();
        // A different object shows the Manager was rebuilt from the file rather than kept.
        assertNotSame(saved, loaded);
        assertEquals(team, loaded.getTeam().getName());
        assertEquals(calendarIndex, loaded.getCalendar().getCurrentCalendarIndex());
        // The loaded world is one graph: the manager's team is the one in its league
        assertTrue(loaded.getTeam().getLeague().getParticipants().contains(loaded.getTeam()));
        assertEquals(team, ((TextView) hub.findViewById(R.id.activity_manager_team_name)).getText().toString());
        assertEquals(round, ((TextView) hub.findViewById(R.id.activity_manager_round_name)).getText().toString());
    }

    @Test
    public void deletingASlotRemovesTheFileAndThePreview() throws InterruptedException {
        // A preview and a placeholder file are written directly, so deleting needs no real saved
        // game.
        ManagerPreview preview = new ManagerPreview();
        preview.name = "Manager";
        preview.teamName = "Team";
        PreferenceStore.getInstance().putString(context, "manager_preview_1", new Gson().toJson(preview));
        GameHelper.writeFileContents(context, "manager_1", "{}");

        SelectManagerActivity slots = start(SelectManagerActivity.class);
        slots.findViewById(R.id.select_manager_slot1).performClick();
        // With slot 1 selected, select_manager_load_slot1 asks to delete it through a confirmation
        // dialog.
        slots.findViewById(R.id.select_manager_load_slot1).performClick();
        MessageDialogFragment confirm = waitForFragment(slots, MessageDialogFragment.class);
        confirm.requireView().findViewById(R.id.buttonConfirm).performClick();
        // Idling runs what the confirmation posts before the file and the preference are checked.
        idle();

        // Both the file and the preview go, and the slot falls back to the empty label with load
        // disabled and no team shown.
        assertFalse(new File(context.getFilesDir(), "manager_1").exists());
        assertNull(PreferenceStore.getInstance().getString(context, "manager_preview_1", null));
        assertEquals(slots.getString(R.string.empty_slot), ((Button) slots.findViewById(R.id.select_manager_slot1)).getText().toString());
        assertFalse(slots.loadButton.isEnabled());
        assertEquals("", slots.teamText.getText().toString());
    }
}
