/*
 * Lets the player pick one of eight save slots, see that slot's saved details, and load or delete
 * it. onCreate wires a slot button and a load-slot button for each slot number from 1 to 8 to
 * click listeners, and labels each slot from its stored preview. It also deletes any leftover
 * backup file and schedules a delayed task. refreshSlots fills the detail panel from the preview
 * of selectedSlot, or greys everything out when given -1. onDialogResult deletes whatever slot
 * pendingSlot names.
 */
package com.miladex.footballteammanager.activities;

import app.common.HandlerCallback;

import storage.PreferenceStore;

import app.listeners.SelectManagerActionListener;
import app.listeners.SelectManagerClickListener;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tasks.DelayedRunnable;

import app.ui.ActivityPauseListener;
import app.ui.BackPressListener;
import app.ui.SelectManagerHost;
import app.ui.DialogResultListener;


import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.ManagerPreview;

import androidx.appcompat.app.AppCompatActivity;

import services.AdManager;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;

/**
 * All screen state is kept in public fields, which the listener, handler and delayed-task objects
 * are handed this activity to reach.
 */
public class SelectManagerActivity extends AppCompatActivity implements DialogResultListener, SelectManagerHost, BackPressListener, ActivityPauseListener {
    //Layout components
    public TextView modeText;
    public TextView teamText;
    public TextView seasonText;
    public TextView competitionText;
    public TextView roundText;
    public TextView cashText;
    public TextView titlesText;
    public ConstraintLayout slots;
    public ConstraintLayout details;
    public ImageButton loadButton;
    // Covers the screen while a game is loaded or a new world is built
    public View slotsLayout;
    /**
     * Slot buttons keyed by slot number 1 to 8; the map is raw, so every read casts to Button.
     */
    public HashMap slotsButton;
    /**
     * Stored preview per slot number, null for an empty slot; refreshSlots dereferences the entry
     * for selectedSlot, so a selected slot must have a non-null preview.
     */
    public HashMap<Integer, ManagerPreview> previews;
    /**
     * Second button per slot, keyed the same way and tinted together with the matching slotsButton
     * entry.
     */
    public HashMap loadSlotsButton;

    public Handler handler;
    /**
     * Slot whose details are shown, with -1 meaning none; refreshSlots reads this field, not its
     * argument, for the detail texts.
     */
    public int selectedSlot;
    /**
     * Slot that a delete confirmation acts on when onDialogResult receives result 0.
     */
    public int pendingSlot;
    /**
     * True from a back press until the next onResume; while set, onPause leaves ads running.
     */
    public boolean backPressed;
    // Set when a team is chosen for a new game, as the screen is left for the hub
    public boolean teamChosen;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    public boolean loadingFlag;
    public boolean deletingFlag;
    public int lastSlot;
    public int previousSlot;

    @Override
    public final void onBackPressed() {
        // Set before the activity is left, so the onPause that follows sees it.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public final void onDialogResult(int result) {
        switch (result) {
            // Result 0 removes the slot's save file manager_N, its stored preview key
            // manager_preview_N, its label and its cached preview; any other result does nothing.
            case 0:  //delete slot
                //delete file
                new File(getFilesDir(), "manager_" + pendingSlot).delete();
                //delete preview info
                PreferenceStore store = PreferenceStore.getInstance();
                String key = "manager_preview_" + pendingSlot;
                // The store's editor is null until init runs, so it is initialised on first use
                // here.
                if (store.editor == null) store.init(this);
                store.editor.remove(key);
                store.editor.apply();
                //change button text
                ((Button)slotsButton.get(pendingSlot)).setText(R.string.empty_slot);
                //change manager preview
                previews.put(pendingSlot, null);
                // With -1, refreshSlots never reads selectedSlot, so resetting that field
                // afterwards gives the same result as before.
                refreshSlots(-1);
                selectedSlot = -1;
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_manager);

        Button cancelButton = findViewById(R.id.select_manager_button_back);
        modeText = findViewById(R.id.select_manager_mode_text);
        teamText = findViewById(R.id.select_manager_team_text);
        seasonText = findViewById(R.id.select_manager_season_text);
        competitionText = findViewById(R.id.select_manager_competition_text);
        roundText = findViewById(R.id.select_manager_round_text);
        cashText = findViewById(R.id.select_manager_cash_text);
        titlesText = findViewById(R.id.select_manager_titles_text);
        loadButton = findViewById(R.id.select_manager_button_load);
        slots = findViewById(R.id.select_manager_slots);
        details = findViewById(R.id.select_manager_details);
        slotsLayout = findViewById(R.id.select_manager_loading);

        slotsButton = new HashMap();
        loadSlotsButton = new HashMap();
        previews = new HashMap<>();

        // Keys 1 to 8 are the same slot numbers used in the save file names and preview keys
        // removed in onDialogResult.
        slotsButton.put(1, findViewById(R.id.select_manager_slot1));
        slotsButton.put(2, findViewById(R.id.select_manager_slot2));
        slotsButton.put(3, findViewById(R.id.select_manager_slot3));
        slotsButton.put(4, findViewById(R.id.select_manager_slot4));
        slotsButton.put(5, findViewById(R.id.select_manager_slot5));
        slotsButton.put(6, findViewById(R.id.select_manager_slot6));
        slotsButton.put(7, findViewById(R.id.select_manager_slot7));
        slotsButton.put(8, findViewById(R.id.select_manager_slot8));

        loadSlotsButton.put(1, findViewById(R.id.select_manager_load_slot1));
        loadSlotsButton.put(2, findViewById(R.id.select_manager_load_slot2));
        loadSlotsButton.put(3, findViewById(R.id.select_manager_load_slot3));
        loadSlotsButton.put(4, findViewById(R.id.select_manager_load_slot4));
        loadSlotsButton.put(5, findViewById(R.id.select_manager_load_slot5));
        loadSlotsButton.put(6, findViewById(R.id.select_manager_load_slot6));
        loadSlotsButton.put(7, findViewById(R.id.select_manager_load_slot7));
        loadSlotsButton.put(8, findViewById(R.id.select_manager_load_slot8));

        //Load data from preferences to show previews
        for (int i=1; i<=8; i++) {
            ManagerPreview preview = GameHelper.getInstance().loadManagerPreview(this, i);
            previews.put(i, preview);
            // Empty slots keep the layout's label; filled ones show the manager name and team name
            // on two lines.
            if (preview != null) {
                String teamShort = preview.teamName;
                ((Button)slotsButton.get(i)).setText(preview.name + "\n" + teamShort);
            }

            //Button click listeners
            ((Button)slotsButton.get(i)).setOnClickListener(new SelectManagerClickListener(this, i, 0));

            ((Button)loadSlotsButton.get(i)).setOnClickListener(new SelectManagerClickListener(this, i, 1));
        }

        // Action 0 is for the back button and action 1 for the load button.
        cancelButton.setOnClickListener(new SelectManagerActionListener(this, 0));

        loadButton.setOnClickListener(new SelectManagerActionListener(this, 1));

        handler = new Handler(new HandlerCallback(2, this));
        // Load stays disabled until refreshSlots is called with a real slot.
        loadButton.setEnabled(false);

        //Remove backup if exists
        if (new File(getFilesDir(), "manager_backup").exists()) {
            Log.d("XXX_SelectManager", "backup file exists, so deleting backup");
            File f = new File(getFilesDir(), "manager_backup");
            f.delete();
        }

        //Run delayed task after the screen is created
        new Handler().postDelayed(new DelayedRunnable(15, this), 500);
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        // Ads pause only when the screen is left other than by back press or choosing a team, for
        // example when the app goes to the background.
        if (AdManager.getInstance().enabled && !backPressed && !teamChosen) AdManager.getInstance().pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        GameHelper.getInstance().hideSystemUi(getWindow());
        resumed = true;
        // Clearing the back flag makes a later pause from another cause pause ads again.
        backPressed = false;
        if (AdManager.getInstance().enabled) AdManager.getInstance().resume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the system bars on every focus change, gained or lost.
        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    /**
     * With -1, disables the load button, dims it and the details to 40% alpha, blanks every field
     * and clears all tints. Otherwise it fills the fields from previews.get(selectedSlot), clears
     * every tint, and tints only the two buttons of selected. For example, selectedSlot 3 with
     * managerMode 1 shows the legend label, with both slot-3 buttons tinted.
     */
    public final void refreshSlots(int selected) {
        if (selected == -1) {
            loadButton.setEnabled(false);
            loadButton.setAlpha(0.4f);
            details.setAlpha(0.4f);

            modeText.setText(R.string.manager_pro);
            modeText.setBackgroundResource(R.drawable.background_1);
            teamText.setText("");
            seasonText.setText("");
            competitionText.setText("");
            roundText.setText("");
            cashText.setText("");
            titlesText.setText("");

            for (Button button : (Collection<Button>)slotsButton.values()) GameHelper.getInstance().clearBackgroundTint(button);
            for (Button button : (Collection<Button>)loadSlotsButton.values()) GameHelper.getInstance().clearBackgroundTint(button);
        }
        else {
            loadButton.setEnabled(true);
            loadButton.setAlpha(1.0f);
            details.setAlpha(1.0f);

            int managerMode = previews.get(selectedSlot).managerMode;
            // Mode 0 shows pro and 1 shows legend; any other value keeps the previous label and
            // background.
            switch (managerMode) {
                case 0:
                    modeText.setBackgroundResource(R.drawable.background_1);
                    modeText.setText(R.string.manager_pro);
                    break;

                case 1:
                    modeText.setBackgroundResource(R.drawable.background_4);
                    modeText.setText(R.string.manager_legend);
                    break;
            }
            teamText.setText(previews.get(selectedSlot).teamName);
            seasonText.setText(previews.get(selectedSlot).season);
            competitionText.setText(previews.get(selectedSlot).competition);
            roundText.setText(previews.get(selectedSlot).round);
            cashText.setText(previews.get(selectedSlot).cash);
            // Concatenating with "" passes the titles value to setText as a String.
            titlesText.setText(previews.get(selectedSlot).titles + "");

            // All tints are cleared first, so only the newly selected pair stays highlighted.
            for (Button button : (Collection<Button>)slotsButton.values()) GameHelper.getInstance().clearBackgroundTint(button);
            for (Button button : (Collection<Button>)loadSlotsButton.values()) GameHelper.getInstance().clearBackgroundTint(button);
            GameHelper.getInstance().applyDefaultTint((View)slotsButton.get(selected));
            GameHelper.getInstance().applyDefaultTint((View)loadSlotsButton.get(selected));
        }
    }
}
