/*
 * Builds the screen shown before a match, about the opponent of the user's current calendar match.
 * It shows a title with the opponent's name, the mean level of its starting players, one table row
 * per lineup player, and a pitch diagram whose layout is chosen from the opponent's tactic string.
 * All the building happens once in onCreate. When restoringBackup is set, onCreate shows only a
 * loading layout, and onResume also returns before touching the system UI or the ad manager. The
 * backPressed flag links the lifecycle methods: onBackPressed sets it so the next onPause skips
 * pausing the ad manager, and onResume clears it.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.OpponentClickListener;
import app.listeners.PlayerRowClickListener;
import app.listeners.SafeManagerActivity;
import app.listeners.ViewTouchListener;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import services.AdManager;

import java.util.ArrayList;

public class OpponentActivity extends SafeManagerActivity {

    /**
     * Read once in onCreate; the title, level text, lineup rows and tactic layout all come from
     * it.
     */
    public Team opponentTeam;
    /**
     * Raw list from the opponent; each element is cast to Player when read. Its order sets the row
     * order and the index handed to the row listeners.
     */
    public ArrayList lineupPlayers;
    /**
     * Filled by fillPlayersImageViewArray with the eleven pitch image views, keeper first.
     */
    public ArrayList<ImageView> playerImageViews;
    public TableLayout.LayoutParams rowLayoutParams;
    public TableRow.LayoutParams tvNumberParams;
    public TableRow.LayoutParams tvPlayerNameParams;
    public TableRow.LayoutParams tvNaturalPositionParams;
    public TableRow.LayoutParams levelParams;
    public TableRow.LayoutParams ivCaptainParams;
    public ImageView teamBadge;
    public TextView levelText;
    public TextView formationText;
    public ProgressBar attackBar;
    public ProgressBar midfieldBar;
    public ProgressBar defenseBar;
    public ProgressBar staminaBar;
    public ProgressBar moraleBar;
    public ProgressBar fitnessBar;
    public TextView attackValue;
    public TextView midfieldValue;
    public TextView defenseValue;
    public TextView staminaValue;
    public TextView moraleValue;
    public TextView fitnessValue;
    public TableRow currentRow;
    public TableLayout playersTable;
    public ViewStub lineupStub;
    public Handler handler;
    /**
     * Set by onBackPressed and cleared by onResume; onPause reads it to decide whether to pause
     * the ad manager.
     */
    public boolean backPressed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The early return leaves every view field below null, so onResume checks the same flag
        // and returns early as well.
        if (restoringBackup)
        {
            // Erase everything from this activity, we only need the loading layout
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }


        // Must come before the findViewById calls below, which look up ids inside this layout.
        setContentView(R.layout.a_opponent);

        // Everything after this dereferences the opponent without a null check, so the current
        // match must have one.
        opponentTeam = Manager.getInstance().getCalendar().getPlayerCurrentMatchOpponent();

        // Find the views which we are going to use
        playersTable = findViewById(R.id.playersTable);
        lineupStub = findViewById(R.id.tactic_stub);
        levelText = findViewById(R.id.levelText);
        formationText = findViewById(R.id.formationText);
        attackBar = findViewById(R.id.attackBar);
        midfieldBar = findViewById(R.id.midfieldBar);
        defenseBar = findViewById(R.id.defenseBar);
        staminaBar = findViewById(R.id.staminaBar);
        moraleBar = findViewById(R.id.moraleBar);
        fitnessBar = findViewById(R.id.fitnessBar);
        attackValue = findViewById(R.id.attackValue);
        midfieldValue = findViewById(R.id.midfieldValue);
        defenseValue = findViewById(R.id.defenseValue);
        staminaValue = findViewById(R.id.staminaValue);
        moraleValue = findViewById(R.id.moraleValue);
        fitnessValue = findViewById(R.id.fitnessValue);

        // Change existing values in the UI
        TextView title = findViewById(R.id.titleText);
        // Puts the opponent's name into the opponent_of_ format string.
        title.setText(getString(R.string.opponent_of_, opponentTeam.getName()));

        // The continue button gets code 0 and the back button code 1; one listener class serves
        // both and tells them apart by this number.
        findViewById(R.id.continueButton).setOnClickListener(new OpponentClickListener(this, 0));
        findViewById(R.id.backButton).setOnClickListener(new OpponentClickListener(this, 1));


        // Layout params shared by all the rows
        rowLayoutParams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT,1f);

        // Every column uses width 0 plus a weight, so TableRow splits the row width by weight. The
        // weights used in one row add to exactly 1.0: three cells at 0.05 through ivCaptainParams,
        // the number at 0.05, the name at 0.39, three cells at 0.09 through
        // tvNaturalPositionParams, and the progress bar at 0.14.
        tvNaturalPositionParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        tvNaturalPositionParams.weight = 0.09f;

        tvNumberParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        tvNumberParams.weight = 0.05f;
        tvNumberParams.gravity = Gravity.CENTER;

        tvPlayerNameParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        tvPlayerNameParams.weight = 0.39f;

        levelParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        levelParams.weight = 0.14f;
        levelParams.gravity = Gravity.CENTER;

        ivCaptainParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        ivCaptainParams.weight = 0.05f;
        ivCaptainParams.gravity = Gravity.CENTER;

        // Change level text
        levelText.setText("" + opponentTeam.getStartingPlayersLevelMeanAffectedByMoral());

        // Load the players in the screen and color the natural position column
        lineupPlayers = opponentTeam.getLineupPlayers();

        // Created on the thread running onCreate, so it is bound to the main looper.
        handler = new Handler();

        TableLayout playersTable = this.playersTable;
        // Delete all previous rows from players table
        playersTable.removeViews(1, playersTable.getChildCount()-1);

        ArrayList players_dorsal_array = lineupPlayers;
        // One row per lineup player; an empty lineup leaves only the first row in the table.
        for(int i = 0; i < players_dorsal_array.size(); i++) {

            // Create a new row with player information

            TableRow currentRow = new TableRow(this);
            currentRow.setLayoutParams(rowLayoutParams);
            currentRow.setBackgroundResource(R.drawable.normal_selection);
            // Stores the Player on the row so any code holding the row can get it back with
            // getTag.
            currentRow.setTag(players_dorsal_array.get(i));

            // Create column with player injury/suspension icon
            ImageView injuredSuspended = new ImageView(this);
            injuredSuspended.setLayoutParams(ivCaptainParams);
            injuredSuspended.setAdjustViewBounds(true);
            injuredSuspended.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            injuredSuspended.setImageResource(R.drawable.itc_healthy);
            injuredSuspended.setBackgroundResource(R.drawable.activity_background);
            injuredSuspended.setMinimumHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            currentRow.addView(injuredSuspended);

            // Set listener on injuredSuspended column
            injuredSuspended.setOnClickListener(new PlayerRowClickListener(i, 1, this, players_dorsal_array));

            // Create column with number of the player
            TextView number = new TextView(this);
            number.setBackgroundResource(R.drawable.activity_background);
            number.setLayoutParams(tvNumberParams);
            number.setBackgroundResource(R.drawable.activity_background);
            number.setGravity(Gravity.CENTER);
            number.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));

            number.setText("" + ((Player) players_dorsal_array.get(i)).getNumber());
            number.setMaxLines(1);
            // Disable unnecessary minimum top padding on older API versions
            if(Build.VERSION.SDK_INT < 26)
                number.setIncludeFontPadding(false);

            currentRow.addView(number);


            //Create column with player name
            TextView name = new TextView(this);
            name.setBackgroundResource(R.drawable.activity_background);
            name.setLayoutParams(tvPlayerNameParams);
            name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            name.setPadding((int) getResources().getDimension(R.dimen.padding_small_xx), 0, (int) getResources().getDimension(R.dimen.padding_small), 0);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));

            name.setText(((Player) players_dorsal_array.get(i)).getName());
            name.setMaxLines(1);
            // Disable unnecessary minimum top padding on older API versions
            if(Build.VERSION.SDK_INT < 26)
                name.setIncludeFontPadding(false);
            currentRow.addView(name);

            //Create column with player captaincy
            ImageView captain = new ImageView(this);
            captain.setLayoutParams(ivCaptainParams);
            captain.setAdjustViewBounds(true);
            captain.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            captain.setBackgroundResource(R.drawable.activity_background);
            captain.setMinimumHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            currentRow.addView(captain);

            //Create column with player's current position
            TextView playerPosition = new TextView(this);
            playerPosition.setGravity(Gravity.CENTER);
            playerPosition.setLayoutParams(ivCaptainParams);
            playerPosition.setBackgroundResource(R.drawable.activity_background);
            playerPosition.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            playerPosition.setMaxLines(1);
            // Disable unnecessary minimum top padding on older API versions
            if(Build.VERSION.SDK_INT < 26)
                playerPosition.setIncludeFontPadding(false);
            currentRow.addView(playerPosition);


            //Create column with player natural position
            TextView naturalPosition = new TextView(this);
            naturalPosition.setBackgroundResource(R.drawable.activity_background);
            naturalPosition.setLayoutParams(tvNaturalPositionParams);
            naturalPosition.setGravity(Gravity.CENTER);
            naturalPosition.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            naturalPosition.setMaxLines(1);

            naturalPosition.setText(((Player) players_dorsal_array.get(i)).getPositionInString(this));
            if(Build.VERSION.SDK_INT < 26)
                naturalPosition.setIncludeFontPadding(false);
            currentRow.addView(naturalPosition);

            // Tints the natural-position cell by position code 0 to 3 (commented as GK, DF, MF,
            // FW). Any other value keeps the activity_background set above.
            switch (((Player) players_dorsal_array.get(i)).getPosition())
            {
                case 0://GK:

                    naturalPosition.setBackgroundResource(R.drawable.libre_board_long);
                    break;

                case 1://DF:

                    naturalPosition.setBackgroundResource(R.drawable.libre_board_short);
                    break;

                case 2://MF:

                    naturalPosition.setBackgroundResource(R.drawable.libre_board_medium);
                    break;

                case 3://FW:

                    naturalPosition.setBackgroundResource(R.drawable.libre_board_prime);
                    break;
            }

            //Create column with player morale
            TextView morale = new TextView(this);
            morale.setBackgroundResource(R.drawable.activity_background);
            morale.setLayoutParams(tvNaturalPositionParams);
            morale.setGravity(Gravity.CENTER);
            morale.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            morale.setText("" + ((Player) players_dorsal_array.get(i)).getMoraleAffectedByNaturalPosition());
            morale.setMaxLines(1);
            // Disable unnecessary minimum top padding on older API versions
            if(Build.VERSION.SDK_INT < 26)
                morale.setIncludeFontPadding(false);
            currentRow.addView(morale);


            //Create column with player level
            TextView level = new TextView(this);
            level.setBackgroundResource(R.drawable.activity_background);
            level.setLayoutParams(tvNaturalPositionParams);
            level.setGravity(Gravity.CENTER);
            level.setMinHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));

            level.setText("" + ((Player) players_dorsal_array.get(i)).getRealLevel());
            level.setMaxLines(1);

            if(Build.VERSION.SDK_INT < 26)
                level.setIncludeFontPadding(false);
            currentRow.addView(level);

            // Create column with progress level
            ProgressBar progBar = new ProgressBar(new ContextThemeWrapper(this, R.style.defaultProgressBar), null, 0);
            progBar.setBackgroundResource(R.drawable.activity_background);
            progBar.setLayoutParams(levelParams);
            progBar.setMinimumHeight((int) getResources().getDimension(R.dimen.normal_text_view_size));
            // Shows the same real level as the text column before it; the range it fills against
            // is the bar's max, which is not set here.
            progBar.setProgress(((Player) players_dorsal_array.get(i)).getRealLevel());
            progBar.setPadding((int) getResources().getDimension(R.dimen.padding_small), 0, (int) getResources().getDimension(R.dimen.padding_small), 0);
            currentRow.addView(progBar);

            // Row-wide click and touch listeners are added only when the user's assistant level is
            // above 2. With level 3 or more the whole row reacts; at 2 or below only the injury
            // icon does. The row listener gets code 2 and the table rather than the player list.
            if (Manager.getInstance().getTeam().getAssistantLevel() > 2)
            {
                // Set OnClick listener on the current row
                currentRow.setOnClickListener(new PlayerRowClickListener(i, 2, this, playersTable));
                // Set a OnTouchListener on the current row
                currentRow.setOnTouchListener(new ViewTouchListener(1, this));
            }

            // Add row to table
            playersTable.addView(currentRow);

        }

        // Picks the pitch layout for the stub. Any string not listed, such as "4-4-2", falls to
        // default and uses tactic_one_top, wherever default sits in the switch. A null tactic
        // throws NullPointerException, because a switch on a String dereferences it.
        switch (opponentTeam.getTactic())
        {

            default:
                lineupStub.setLayoutResource(R.layout.tactic_one_top);
                break;

            case "3-4-3":
                lineupStub.setLayoutResource(R.layout.tactic_three_top);
                break;

            case "4-3-3":
                lineupStub.setLayoutResource(R.layout.tactic_two_top);
                break;

            case "3-5-2":
                lineupStub.setLayoutResource(R.layout.tactic_four_top);
                break;

            case "3-3-4":
                lineupStub.setLayoutResource(R.layout.tactic_five_top);
                break;

            case "4-5-1":
                lineupStub.setLayoutResource(R.layout.tactic_six_top);
                break;

            case "5-3-2":
                lineupStub.setLayoutResource(R.layout.tactic_seven_top);
                break;

            case "5-4-1":
                lineupStub.setLayoutResource(R.layout.tactic_eight_top);
                break;
        }

        // ViewStub.inflate replaces the stub with the chosen layout and returns its root. It works
        // only once per stub, so this step cannot be repeated on the same views.
        fillPlayersImageViewArray(lineupStub.inflate());
    }


    /**
     * Collects the eleven pitch image views from the inflated tactic layout in a fixed order: the
     * keeper badge, then locations one to ten. Index 0 is therefore the keeper and 1 to 10 follow
     * the location ids. Every tactic layout must define all eleven ids; a missing one comes back
     * null and is stored as null. Each call replaces the list with a new one.
     */
    public void fillPlayersImageViewArray(View view)
    {

        playerImageViews = new ArrayList<ImageView>();
        playerImageViews.add((ImageView)view.findViewById(R.id.keeper_team_badge));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_one));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_two));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_three));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_four));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_five));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_six));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_seven));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_eight));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_nine));
        playerImageViews.add((ImageView)view.findViewById(R.id.pitch_location_ten));
    }


    @Override
    public final void onResume()
    {
        super.onResume();

        // During a backup restore only the loading layout exists, so hiding the system UI,
        // resetting backPressed and resuming ads are all skipped.
        if (restoringBackup)
        {
            return;
        }
        // Hide system ui
        GameHelper.getInstance().hideSystemUi(getWindow());

        // Clears the flag so that a later pause not caused by back pauses the ad manager again.
        backPressed = false;

        if(AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);
    }


    @Override
    public final void onPause()
    {
        super.onPause();

        // When the screen is left through back, the ad manager is not paused. Any other pause,
        // such as another activity coming on top, pauses it when ads are enabled.
        if(AdManager.getInstance().enabled && !backPressed)
            AdManager.getInstance().pause();
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Hide system ui
        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    @Override
    public final void onBackPressed()
    {
        // Set before calling super so the flag is already true when the onPause that follows runs.
        backPressed = true;

        super.onBackPressed();
    }
}
