/*
 * Shows the contract offers a manager of a given level receives and lets the player choose one.
 * onCreate reads the level, selected manager, database mode and the aging and transfer-window
 * options from the intent extras. Then, unless a backup is being restored, it builds one table row
 * per offered team from the manager data. Each row carries its Team as a tag and gets click mode
 * 2, while the two buttons use modes 0 and 1. Dialog result 0 clears the manager state and returns
 * to the main screen.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.ViewTouchListener;
import app.listeners.SafeManagerActivity;
import app.listeners.PromanagerOfferClickListener;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.DialogResultListener;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Team;

import services.AdManager;

import java.util.ArrayList;

/**
 * Pantalla de seleccion de ofertas promanager.
 * Muestra equipos ofrecidos basados en el nivel del manager.
 */
public class SelectPromanagerOfferActivity extends SafeManagerActivity implements DialogResultListener {

    public TextView titleText;
    public TextView subTitleText;
    public TextView seasonText;
    public TextView cashText;
    public TextView managerText;
    public TextView playerText;

    public TableLayout table;
    /**
     * Column weights 0.31, 0.07, 0.21, 0.1 and 0.31 for name, flag, country, short league and
     * objective add up to 1.0, so the five cells fill the row; every row shares these instances.
     */
    public TableRow.LayoutParams layoutParamName;
    public TableRow.LayoutParams layoutParamLeague;
    public TableRow.LayoutParams layoutParamShortLeague;
    public TableRow.LayoutParams layoutParamObjective;
    public TableRow.LayoutParams layoutParamFlag;
    public TextView noteText;
    public TextView pressObjectiveText;
    public TextView manualText;
    /**
     * Row params: full width and height with weight 1.
     */
    public TableLayout.LayoutParams layoutParams;

    /**
     * These option fields are copied from the intent extras and stay at 0 or false when the intent
     * has none.
     */
    public int selectedManager;
    public int databaseMode;
    /**
     * Passed to generatePromanagerOffers to pick the offered teams.
     */
    public int managerLevel;
    public boolean transferWindow;
    public boolean playersAging;
    public ConstraintLayout layout;

    public Handler handler;
    public Team offerTeam;
    public TableRow myTableRow;
    public ProgressBar playerRating;
    public ProgressBar playerFitness;
    public ProgressBar playerMorale;

    /**
     * True from a back press until the next onResume; together with teamAccepted it keeps onPause
     * from pausing ads.
     */
    public boolean backPressed;
    // Set when the offer is accepted, as the screen is left for the hub
    public boolean teamAccepted;
    /**
     * Refers to the manual back button found in onCreate, so it stays null if onCreate returned
     * early for a backup restore.
     */
    public Button acceptButton;


    @Override
    public final void onBackPressed() {
        // Set before leaving, so onPause sees it.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public final void onDialogResult(int result) {
        switch (result) {
            // Result 0 cancels manager mode: the manager state is cleared before returning to the
            // main screen.
            case 0:
                //Cancelar el modo manager y volver al menu principal
                Manager.getInstance().cleanManager();

                //Ir a MainActivity (pantalla principal)
                Intent i = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes every activity above an existing MainActivity in the task, and
                // finish removes this one as well.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            managerLevel = extras.getInt("parameter_manager_level");
            selectedManager = extras.getInt("parameter_selected_manager");
            databaseMode = extras.getInt("parameter_database_mode");
            playersAging = extras.getBoolean("players_aging");
            transferWindow = extras.getBoolean("transfer_window");
        }

        // restoringBackup comes from SafeManagerActivity; during a restore only a loading view is
        // shown, and no views, listeners or offer rows are set up.
        if (restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.activity_select_promanager_offer);

        Button manualButton = findViewById(R.id.select_promanager_offer_manual_back);
        // acceptButton holds this same button, which gets listener mode 0.
        acceptButton = manualButton;
        Button confirmButton = findViewById(R.id.select_promanager_offer_back_confirm);
        titleText = findViewById(R.id.select_promanager_offer_manual_title);
        subTitleText = findViewById(R.id.select_promanager_offer_manual_subtitle);
        seasonText = findViewById(R.id.select_promanager_offer_manual_season);
        cashText = findViewById(R.id.select_promanager_offer_manual_cash);
        managerText = findViewById(R.id.select_promanager_offer_manual_manager);
        playerText = findViewById(R.id.select_promanager_offer_manual_player);
        table = findViewById(R.id.select_promanager_table);
        noteText = findViewById(R.id.select_promanager_offer_note_text);
        pressObjectiveText = findViewById(R.id.select_promanager_offer_press_objective);
        manualText = findViewById(R.id.select_promanager_offer_manual_text);
        playerRating = findViewById(R.id.select_promanager_offer_player_rating);
        playerFitness = findViewById(R.id.select_promanager_offer_player_resistance);
        playerMorale = findViewById(R.id.select_promanager_offer_player_morale);
        layout = findViewById(R.id.select_promanager_offer_scrollviewlayout);

        //Game table layout params
        layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1.0f);

        layoutParamName = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParamName.weight = 0.31f;

        layoutParamLeague = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParamLeague.weight = 0.21f;

        layoutParamShortLeague = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParamShortLeague.weight = 0.1f;

        // The objective cell fills the row's height, unlike the other cells, which wrap their
        // content.
        layoutParamObjective = new TableRow.LayoutParams(0, TableLayout.LayoutParams.MATCH_PARENT);
        layoutParamObjective.weight = 0.31f;

        layoutParamFlag = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParamFlag.weight = 0.07f;
        // Centers the flag frame inside its cell.
        layoutParamFlag.gravity = Gravity.CENTER;

        // Mode 0 is for the manual button and 1 for the confirm button; the rows below use mode 2.
        manualButton.setOnClickListener(new PromanagerOfferClickListener(this, 0));
        confirmButton.setOnClickListener(new PromanagerOfferClickListener(this, 1));

        handler = new Handler();

        // The offers depend on managerLevel; if the list holds the manager's current team, that
        // row is highlighted below.
        ArrayList<Team> teams = Manager.getInstance().getData().generatePromanagerOffers(managerLevel);
        TableRow rowTemplate;

        //Setup contract offers table
        table.removeViews(1, table.getChildCount() - 1);
        for (int i=0; i<teams.size(); i++) {
            rowTemplate = new TableRow(this);
            rowTemplate.setLayoutParams(layoutParams);
            rowTemplate.setBackgroundResource(R.drawable.card_outline_square);
            //Save team in tableRow object
            rowTemplate.setTag(teams.get(i));

            //Team (0)
            TextView name = new TextView(this);
            name.setBackgroundResource(R.drawable.background_1);
            name.setLayoutParams(layoutParamName);
            name.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            name.setPadding((int) getResources().getDimension(R.dimen.space_column_text_start), 0, (int) getResources().getDimension(R.dimen.space_column_text_end), 0);
            name.setText(teams.get(i).getName());
            name.setMinHeight((int)getResources().getDimension(R.dimen.row_min_height));
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setMaxLines(1);
            // Font padding is turned off only below Android O; later versions keep the default.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) name.setIncludeFontPadding(false);
            rowTemplate.addView(name);

            //Country (1)
            FrameLayout flagFrame = new FrameLayout(this);
            flagFrame.setLayoutParams(layoutParamFlag);
            flagFrame.setBackgroundResource(R.drawable.background_1);
            flagFrame.setMinimumHeight((int)getResources().getDimension(R.dimen.row_min_height));
            // Equal start padding on both sides keeps the flag centred in its cell.
            flagFrame.setPadding((int) getResources().getDimension(R.dimen.space_column_ext_start), 0, (int) getResources().getDimension(R.dimen.space_column_ext_start), 0);

            ImageView flag = new ImageView(this);
            // The flag fills the frame's height, centred, and is capped at row_image_max_height;
            // adjustViewBounds lets its width follow the capped height.
            flag.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ((FrameLayout.LayoutParams)flag.getLayoutParams()).gravity = Gravity.CENTER;
            flag.setAdjustViewBounds(true);
            flag.setScaleType(ImageView.ScaleType.FIT_XY);
            flag.setMaxHeight((int) getResources().getDimension(R.dimen.row_image_max_height));
            flag.setImageResource(teams.get(i).getLeague().getCountry().getFlagResourceID());
            flagFrame.addView(flag);
            rowTemplate.addView(flagFrame);

            //League name (2)
            TextView league = new TextView(this);
            league.setBackgroundResource(R.drawable.background_1);
            league.setLayoutParams(layoutParamLeague);
            league.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // Appending "" yields a String; a null country name would show as the text null.
            league.setText(teams.get(i).getLeague().getCountry().getName(this) + "");
            league.setPadding((int) getResources().getDimension(R.dimen.space_column_text_start), 0, (int) getResources().getDimension(R.dimen.space_column_text_end), 0);
            league.setMinHeight((int)getResources().getDimension(R.dimen.row_min_height));
            league.setEllipsize(TextUtils.TruncateAt.END);
            league.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) league.setIncludeFontPadding(false);
            rowTemplate.addView(league);

            //League short name (3)
            TextView league2 = new TextView(this);
            league2.setBackgroundResource(R.drawable.background_1);
            league2.setLayoutParams(layoutParamShortLeague);
            league2.setGravity(Gravity.CENTER);
            // Only the first word of the short league name is shown, so "Serie A" becomes "Serie";
            // an empty name gives an empty cell.
            league2.setText(teams.get(i).getLeague().getShortName(this).split(" ")[0] + "");
            league2.setMinHeight((int)getResources().getDimension(R.dimen.row_min_height));
            league2.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) league2.setIncludeFontPadding(false);
            rowTemplate.addView(league2);

            //Objective name (4)
            TextView objective = new TextView(this);
            objective.setBackgroundResource(R.drawable.background_1);
            objective.setLayoutParams(layoutParamObjective);
            objective.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            objective.setText(teams.get(i).getObjectiveString(this) + "");
            objective.setPadding((int) getResources().getDimension(R.dimen.space_column_text_start), 0, (int) getResources().getDimension(R.dimen.space_column_text_end), 0);
            objective.setMinHeight((int)getResources().getDimension(R.dimen.row_min_height));
            objective.setEllipsize(TextUtils.TruncateAt.END);
            objective.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) objective.setIncludeFontPadding(false);
            rowTemplate.addView(objective);

            //Manager team
            if (teams.get(i) == Manager.getInstance().getTeam()) {
                name.setTextColor(getResources().getColor(R.color.dark_silver));
                name.setTypeface(null, Typeface.BOLD);
                league.setTextColor(getResources().getColor(R.color.dark_silver));
                league.setTypeface(null, Typeface.BOLD);
                league2.setTextColor(getResources().getColor(R.color.dark_silver));
                league2.setTypeface(null, Typeface.BOLD);
                objective.setTextColor(getResources().getColor(R.color.dark_silver));
                objective.setTypeface(null, Typeface.BOLD);
            }

            //Row touch and click listeners
            rowTemplate.setOnTouchListener(new ViewTouchListener(5, this));

            rowTemplate.setOnClickListener(new PromanagerOfferClickListener(this, 2));

            // Rows are appended after the header in the order the offer list returned them.
            table.addView(rowTemplate);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Ads pause only when the screen is left other than by back press or accepting an offer.
        if (AdManager.getInstance().enabled && !backPressed && !teamAccepted) AdManager.getInstance().pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (restoringBackup) return;    //Skip while a backup of manager data is being restored

        GameHelper.getInstance().hideSystemUi(getWindow());
        // Clearing the back flag makes a later pause from another cause pause ads again.
        backPressed = false;
        if (AdManager.getInstance().enabled) AdManager.getInstance().resume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the system bars on each focus change, even during a backup restore, which
        // onResume skips.
        GameHelper.getInstance().hideSystemUi(getWindow());
    }
}
