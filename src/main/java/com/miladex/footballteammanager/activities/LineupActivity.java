/*
 * Lets the user inspect and rearrange the team's lineup, reserves and other players, either before
 * a match or during one when opened from the match screen. onCreate binds the views and builds the
 * shared column layout params once. It also takes the three player lists from the team and decides
 * between normal mode and match mode from the intent extras. Each onResume clears the selection,
 * rebuilds all three tables through refreshPlayerTables and addPlayerRows, and inflates a
 * formation view chosen by the team's tactic. Clicks, touches and fragment results are handled by
 * the listener classes, which receive this activity and work on its public fields.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.LineupClickListener;
import app.listeners.LineupResultListener;
import app.listeners.LineupRowClickListener;
import app.listeners.PlayerRowClickListener;
import app.listeners.SafeManagerActivity;
import app.listeners.ViewTouchListener;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.Match;
import com.miladex.footballteammanager.model.teams.Player;

import androidx.appcompat.view.ContextThemeWrapper;

import services.AdManager;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Most fields are public because the listener objects created here are handed this activity and
 * work on its tables, lists and selection state directly.
 */
public class LineupActivity extends SafeManagerActivity {

    // PLAYER TABLES
    public TableLayout lineupTable;
    public TableLayout reserveTable;
    public TableLayout otherTable;
    /**
     * Holds exactly one inflated formation view; onResume empties it before adding a new one, so
     * formations never stack.
     */
    public FrameLayout formationContainer;
    /**
     * Filled once in onCreate from the team's starting-player level mean; onResume does not
     * recompute it.
     */
    public TextView teamLevelText;

    /**
     * Selected-player name and the six stat bars with their texts. clearSelection resets all of
     * them to an empty name, a progress of 0 and empty texts.
     */
    public TextView selectedPlayerNameText;
    public ProgressBar attackBar;
    public TextView attackText;
    public ProgressBar defenseBar;
    public TextView defenseText;
    public ProgressBar midfieldBar;
    public TextView midfieldText;
    public ProgressBar passingBar;
    public TextView passingText;
    public ProgressBar shootingBar;
    public TextView shootingText;
    public ProgressBar staminaBar;
    public TextView staminaText;

    /**
     * Shown only in match mode; onCreate hides both when comingFromMatchScreen is false.
     */
    public TextView substitutionsText;
    public ImageButton substituteButton;

    /**
     * Taken once in onCreate from the team; refreshPlayerTables builds rows from these fields and
     * does not ask the team again.
     */
    public ArrayList<Player> lineupPlayers;
    public ArrayList<Player> reservePlayers;
    public ArrayList<Player> otherPlayers;

    /**
     * Points at a row inside one of the tables. clearSelection drops it before the tables are
     * rebuilt, so it never refers to a removed row after onResume.
     */
    public TableRow selectedRow;
    public Player selectedPlayer;
    /**
     * Set to null by clearSelection, like selectedPlayer and selectedRow.
     */
    public ArrayList<Player> highlightedPlayers;
    public ImageView selectedImageView;
    /**
     * Rebuilt by fillPlayersImageViewArray after each formation inflation, so it always refers to
     * the views of the current formation.
     */
    public ArrayList<ImageView> playerImageViews;
    public Handler handler;

    /**
     * Created once in onCreate and reused by every cell that addPlayerRows creates, so a change
     * here affects all rows in all three tables.
     */
    public TableLayout.LayoutParams fullWidthRowParams;
    public TableRow.LayoutParams nameColumnParams;
    public TableRow.LayoutParams levelBarParams;
    public TableRow.LayoutParams statColumnParams;
    public TableRow.LayoutParams numberColumnParams;
    public TableRow.LayoutParams iconColumnParams;

    /**
     * Stays false when the intent has no extras; in that case currentMatch is never assigned.
     */
    public boolean comingFromMatchScreen;
    /**
     * Holds player names, not Player objects; addPlayerRows matches it against getName.
     */
    public ArrayList<String> playersWithYellowCard;
    /**
     * Assigned only in match mode; addPlayerRows checks comingFromMatchScreen first, so this null
     * field is not read in normal mode.
     */
    public Match currentMatch;

    /**
     * Set by onBackPressed and reset in onResume; onPause skips pausing AdManager while it is
     * true.
     */
    public boolean leavingScreen;
    public boolean pendingRefresh;
    // A player row is held down; the delayed row highlight only shows while it is
    public boolean isTouching;

    /**
     * Replaces the list on each call and looks up eleven views in a fixed order, so each view's
     * position in the list is set by the order of these add calls. onResume passes the formation
     * container, so the lookups search the formation that was just inflated.
     */
    public void fillPlayersImageViewArray(View formationView) {
        playerImageViews = new ArrayList<ImageView>();
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchGoal));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchScore));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchTeams));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchCard));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchSubstitution));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchCommentary));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchPossession));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchAttacks));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchSummary));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchInjury));
        playerImageViews.add((ImageView) formationView.findViewById(R.id.matchFreeKick));
    }

    @Override
    public final void onBackPressed() {
        // Must be set before super.onBackPressed, which starts finishing the activity, so that the
        // onPause that follows already sees it.
        leavingScreen = true;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While the base class restores a backup, only a loading layout is shown
        // and none of the fields below are assigned. onResume checks the same flag and returns
        // early, so it never touches the null views.
        if (restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        } else {
            setContentView(2131492898);
        }

        lineupTable = findViewById(R.id.lineupTable);
        reserveTable = findViewById(R.id.reserveTable);
        otherTable = findViewById(R.id.otherPlayersTable);
        formationContainer = findViewById(R.id.formationContainer);

        teamLevelText = findViewById(R.id.teamLevelText);

        selectedPlayerNameText = findViewById(R.id.selectedPlayerNameText);

        attackBar = findViewById(R.id.attackBar);
        defenseBar = findViewById(R.id.defenseBar);
        midfieldBar = findViewById(R.id.midfieldBar);
        passingBar = findViewById(R.id.passingBar);
        shootingBar = findViewById(R.id.shootingBar);
        staminaBar = findViewById(R.id.staminaBar);

        attackText = findViewById(R.id.attackText);
        defenseText = findViewById(R.id.defenseText);
        midfieldText = findViewById(R.id.midfieldText);
        passingText = findViewById(R.id.passingText);
        shootingText = findViewById(R.id.shootingText);
        staminaText = findViewById(R.id.staminaText);

        substitutionsText = findViewById(R.id.substitutionsText);
        substituteButton = findViewById(R.id.substituteButton);

        // Action codes are passed to LineupClickListener. The back and confirm buttons both use 2,
        // so they run the same action.
        findViewById(R.id.manageTeamLineupButton).setOnClickListener(new LineupClickListener(this, 0));
        findViewById(R.id.statsButton).setOnClickListener(new LineupClickListener(this, 1));
        findViewById(R.id.backButton).setOnClickListener(new LineupClickListener(this, 2));
        findViewById(R.id.confirmButton).setOnClickListener(new LineupClickListener(this, 2));

        // Set layout params to be used every time a row is added in the players tables
        fullWidthRowParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT,
                1.0f); // Weight
        // Every column has width 0 and a weight, so TableRow shares the row width by weight. A row
        // holds one icon, one number, two status cells (0.05 each), a name (0.39), three stats
        // (0.09 each) and a level bar (0.14), and these add up to 1.00.
        nameColumnParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT);
        nameColumnParams.weight = 0.39f; // Weight
        levelBarParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT);
        levelBarParams.weight = 0.14f; // Weight
        levelBarParams.gravity = Gravity.CENTER;
        statColumnParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT);
        statColumnParams.weight = 0.09f; // Weight
        numberColumnParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT);
        numberColumnParams.weight = 0.05f; // Weight
        numberColumnParams.gravity = Gravity.CENTER;
        iconColumnParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT);
        iconColumnParams.weight = 0.05f; // Weight
        iconColumnParams.gravity = Gravity.CENTER;

        // Computed once here; onResume does not update it after lineup changes.
        teamLevelText.setText(String.valueOf(Manager.getInstance().getTeam().getStartingPlayersLevelMeanAffectedByMoral()));

        lineupPlayers = Manager.getInstance().getTeam().getLineupPlayers();
        reservePlayers = Manager.getInstance().getTeam().getReservePlayers();
        otherPlayers = Manager.getInstance().getTeam().getOtherPlayers();

        // Created without a Looper argument in onCreate, so it posts to the main thread's queue.
        handler = new Handler();

        // Registered with this activity as the lifecycle owner, so results are delivered only
        // while the activity is at least started. Each key maps to its own LineupResultListener
        // code.
        getSupportFragmentManager().setFragmentResultListener("playerFired", this, new LineupResultListener(this, 0));
        getSupportFragmentManager().setFragmentResultListener("updateListNecessary", this, new LineupResultListener(this, 1));

        //Gets variables if the user come from match screen.
        Bundle b = getIntent().getExtras();
        // Without extras the screen runs in normal mode with an empty yellow-card list. With
        // extras, both values come from the bundle.
        if (b != null) {
            comingFromMatchScreen = b.getBoolean("comingFromMatchScreen");
            playersWithYellowCard = b.getStringArrayList("playersWithYellowCard");
        } else {
            playersWithYellowCard = new ArrayList<String>();
        }

        // Normal mode hides the substitution controls entirely, using GONE so they take no layout
        // space.
        if (!comingFromMatchScreen) {
            substituteButton.setVisibility(View.GONE);
            substitutionsText.setVisibility(View.GONE);
        } else {
            // Match mode hides the confirm button and the other-players table. It also detaches
            // the lineup button's bottom anchor and shows how many manager substitutions are left.
            currentMatch = Manager.getInstance().getCalendar().getPlayerCurrentMatch();
            findViewById(R.id.confirmButton).setVisibility(View.GONE);
            otherTable.setVisibility(View.GONE);
            // The current constraints are cloned from the layout, edited, and written back with
            // applyTo. Editing a fresh ConstraintSet without clone would drop every other
            // constraint in the layout.
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.mainLayout);
            set.clone(constraintLayout);
            // Removes some anchors of the lineup button from the constraint set
            set.clear(R.id.manageTeamLineupButton, ConstraintSet.BOTTOM);
            set.applyTo(constraintLayout);
            constraintLayout.setConstraintSet(null);
            constraintLayout.requestLayout();

            // The remaining substitutions count is passed as the format argument of the string
            // resource.
            substitutionsText.setText(getString(2131821068, currentMatch.getRemainingManagerSubstitutions()));

            substituteButton.setOnClickListener(new LineupClickListener(this, 3));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // AdManager is paused only when the activity is paused for a reason other than the back
        // press; an outgoing back press leaves it running.
        if (AdManager.getInstance().enabled && !leavingScreen)
            AdManager.getInstance().pause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (restoringBackup) {
            return;
        }

        // Called on every resume and again on each focus change in onWindowFocusChanged, so the
        // system UI is hidden again whenever it reappears.
        GameHelper.getInstance().hideSystemUi(getWindow());

        // Reset here so a later onPause pauses AdManager again, even if a back press set the flag
        // earlier.
        leavingScreen = false;

        if (AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);

        // Must run before refreshPlayerTables. It clears the tint on selectedRow and drops the
        // reference while that row is still attached, before the rebuild removes it.
        clearSelection();

        refreshPlayerTables();

        int layoutID;
        // Picks the formation layout from the tactic string. For example, "4-3-3" selects its own
        // case, while any string not listed, including null-free unknown values, falls to the
        // default branch.
        switch (Manager.getInstance().getTeam().getTactic()) {
            case "3-3-4":
                layoutID = 2131493049;
                break;
            case "3-4-3":
                layoutID = 2131493050;
                break;
            case "3-5-2":
                layoutID = 2131493051;
                break;
            case "4-3-3":
                layoutID = 2131493052;
                break;
            case "4-5-1":
                layoutID = 2131493054;
                break;
            case "5-3-2":
                layoutID = 2131493055;
                break;
            case "5-4-1":
                layoutID = 2131493056;
                break;
            default:
                layoutID = 2131493053;
                break;
        }
        // Removes the formation added by the previous resume, so only one formation is ever inside
        // the container.
        formationContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(LineupActivity.this);
        // The inflated view is not attached to its parent argument; it is added to
        // formationContainer explicitly on the next line.
        View formationView = inflater.inflate(layoutID, (ViewGroup) inflater.inflate(layoutID, null), false);
        formationContainer.addView(formationView);

        // Must follow addView, because the image lookups search the container and would miss a
        // formation that is not yet inside it.
        fillPlayersImageViewArray(formationContainer);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    /**
     * Appends one row per player, in list order, to the given table. Every row gets exactly nine
     * cells: each branch of the status chain adds two, so columns stay aligned across rows. The
     * row and its icon listener both receive the index i and the list, so the listeners can find
     * the player at that index.
     */
    public final void addPlayerRows(TableLayout table, final ArrayList<Player> players) {

        // Rows creation
        for (int i = 0; i < players.size(); i++) {
            TableRow row = new TableRow(this);
            row.setLayoutParams(fullWidthRowParams);
            // In match mode, substituted players get a different row background. The
            // comingFromMatchScreen test comes first, so currentMatch is read only when it was
            // assigned.
            if (comingFromMatchScreen && currentMatch.isPlayerSubstituted(players.get(i)))
                row.setBackgroundResource(2131231107);
            else
                row.setBackgroundResource(2131231124);
            // The Player object is stored on the row so that code holding only the view can find
            // its player.
            row.setTag(players.get(i));

            ImageView iconImageView = new ImageView(this);
            iconImageView.setLayoutParams(iconColumnParams);
            iconImageView.setAdjustViewBounds(true);
            iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconImageView.setImageResource(2131231067);
            iconImageView.setBackgroundResource(2131231103);
            iconImageView.setMinimumHeight((int) getResources().getDimension(2131165374));
            row.addView(iconImageView);
            // The icon gets its own listener with the row index, separate from the row's click
            // listener added at the end of the loop.
            iconImageView.setOnClickListener(new PlayerRowClickListener(i, 0, LineupActivity.this, players));

            TextView numberText = new TextView(this);
            numberText.setBackgroundResource(2131231103);
            numberText.setLayoutParams(numberColumnParams);
            numberText.setBackgroundResource(2131231103);
            numberText.setGravity(Gravity.CENTER);
            numberText.setMinHeight((int) getResources().getDimension(2131165374));
            numberText.setText(String.valueOf(players.get(i).getNumber()));
            numberText.setMaxLines(1);
            // Font padding is removed only below API 26 (Android O); newer versions keep the
            // default padding. The same check repeats for every text cell.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                numberText.setIncludeFontPadding(false);
            }
            row.addView(numberText);

            TextView nameText = new TextView(this);
            nameText.setBackgroundResource(2131231103);
            nameText.setLayoutParams(nameColumnParams);
            nameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            nameText.setPadding((int) getResources().getDimension(2131166098), 0, (int) getResources().getDimension(2131166099), 0);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            nameText.setMinHeight((int) getResources().getDimension(2131165374));
            nameText.setText(players.get(i).getName());
            nameText.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                nameText.setIncludeFontPadding(false);
            }
            row.addView(nameText);

            // Only one status is shown, by precedence. For example, a player with 2 injured rounds
            // and a suspension shows the injury icon and "2" and never the suspension.
            if (players.get(i).getInjuredRoundsLeft() > 0) {
                ImageView iconInjuredImageView = new ImageView(this);
                iconInjuredImageView.setLayoutParams(iconColumnParams);
                iconInjuredImageView.setAdjustViewBounds(true);
                iconInjuredImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iconInjuredImageView.setImageResource(2131231087);
                iconInjuredImageView.setBackgroundResource(2131231103);
                iconInjuredImageView.setMinimumHeight((int) getResources().getDimension(2131165374));
                row.addView(iconInjuredImageView);
                TextView injuryText = new TextView(this);
                injuryText.setGravity(Gravity.CENTER);
                injuryText.setLayoutParams(iconColumnParams);
                injuryText.setText(String.valueOf(players.get(i).getInjuredRoundsLeft()));
                injuryText.setBackgroundResource(2131231103);
                injuryText.setMinHeight((int) getResources().getDimension(2131165374));
                injuryText.setMaxLines(1);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    injuryText.setIncludeFontPadding(false);
                }
                row.addView(injuryText);
            } else if (players.get(i).getExcludedRoundsLeft(Manager.getInstance().getCalendar().getCurrentRound().getRoundType()) > 0) {
                ImageView iconSuspendedImageView = new ImageView(this);
                iconSuspendedImageView.setLayoutParams(iconColumnParams);
                iconSuspendedImageView.setAdjustViewBounds(true);
                iconSuspendedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iconSuspendedImageView.setImageResource(2131231090);
                iconSuspendedImageView.setBackgroundResource(2131231103);
                iconSuspendedImageView.setMinimumHeight((int) getResources().getDimension(2131165374));
                row.addView(iconSuspendedImageView);
                TextView injuryText = new TextView(this);
                injuryText.setGravity(Gravity.CENTER);
                injuryText.setLayoutParams(iconColumnParams);
                injuryText.setText(String.valueOf(players.get(i).getExcludedRoundsLeft(Manager.getInstance().getCalendar().getCurrentRound().getRoundType())));
                injuryText.setBackgroundResource(2131231103);
                injuryText.setMinHeight((int) getResources().getDimension(2131165374));
                injuryText.setMaxLines(1);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    injuryText.setIncludeFontPadding(false);
                }
                row.addView(injuryText);
            } else if (playersWithYellowCard.contains(players.get(i).getName())) {
                ImageView iconYellowCardImageView = new ImageView(this);
                iconYellowCardImageView.setLayoutParams(iconColumnParams);
                iconYellowCardImageView.setAdjustViewBounds(true);
                iconYellowCardImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iconYellowCardImageView.setImageResource(2131231091);
                iconYellowCardImageView.setBackgroundResource(2131231103);
                iconYellowCardImageView.setMinimumHeight((int) getResources().getDimension(2131165374));
                row.addView(iconYellowCardImageView);
                TextView injuryText = new TextView(this);
                injuryText.setGravity(Gravity.CENTER);
                injuryText.setLayoutParams(iconColumnParams);
                injuryText.setBackgroundResource(2131231103);
                injuryText.setMinHeight((int) getResources().getDimension(2131165374));
                injuryText.setMaxLines(1);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    injuryText.setIncludeFontPadding(false);
                }
                row.addView(injuryText);
            } else {
                ImageView emptyImageView = new ImageView(this);
                emptyImageView.setLayoutParams(iconColumnParams);
                emptyImageView.setAdjustViewBounds(true);
                emptyImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                emptyImageView.setBackgroundResource(2131231103);
                emptyImageView.setMinimumHeight((int) getResources().getDimension(2131165374));
                row.addView(emptyImageView);
                TextView emptyText = new TextView(this);
                emptyText.setGravity(Gravity.CENTER);
                emptyText.setLayoutParams(iconColumnParams);
                emptyText.setBackgroundResource(2131231103);
                emptyText.setMinHeight((int) getResources().getDimension(2131165374));
                emptyText.setMaxLines(1);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    emptyText.setIncludeFontPadding(false);
                }
                row.addView(emptyText);
            }

            TextView positionText = new TextView(this);
            positionText.setBackgroundResource(2131231103);
            positionText.setLayoutParams(statColumnParams);
            positionText.setGravity(Gravity.CENTER);
            positionText.setMinHeight((int) getResources().getDimension(2131165374));
            positionText.setText(players.get(i).getPositionInString(this));
            positionText.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                positionText.setIncludeFontPadding(false);
            }
            row.addView(positionText);
            // Positions 0 to 3 each replace the background set above. Any other value keeps the
            // default background.
            switch (players.get(i).getPosition()) {
                case 0:
                    positionText.setBackgroundResource(2131231116);
                    break;
                case 1:
                    positionText.setBackgroundResource(2131231114);
                    break;
                case 2:
                    positionText.setBackgroundResource(2131231117);
                    break;
                case 3:
                    positionText.setBackgroundResource(2131231115);
                    break;
            }

            TextView moraleText = new TextView(this);
            // The out-of-position background applies only to rows in the lineup table. A reserve
            // playing out of position is shown normally. The same rule is repeated for the level
            // text and the level bar.
            if (table == lineupTable && !players.get(i).checkIfPlayerIsInNaturalPosition()) {
                moraleText.setBackgroundResource(2131231113);
            } else {
                moraleText.setBackgroundResource(2131231103);
            }
            moraleText.setLayoutParams(statColumnParams);
            moraleText.setGravity(Gravity.CENTER);
            moraleText.setMinHeight((int) getResources().getDimension(2131165374));
            // Shows morale as adjusted for the natural position, not the raw morale.
            moraleText.setText(String.valueOf(players.get(i).getMoraleAffectedByNaturalPosition()));
            moraleText.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                moraleText.setIncludeFontPadding(false);
            }
            row.addView(moraleText);

            TextView levelText = new TextView(this);
            if (table == lineupTable && !players.get(i).checkIfPlayerIsInNaturalPosition()) {
                levelText.setBackgroundResource(2131231113);
            } else {
                levelText.setBackgroundResource(2131231103);
            }
            levelText.setLayoutParams(statColumnParams);
            levelText.setGravity(Gravity.CENTER);
            levelText.setMinHeight((int) getResources().getDimension(2131165374));
            levelText.setText(String.valueOf(players.get(i).getRealLevel()));
            levelText.setMaxLines(1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                levelText.setIncludeFontPadding(false);
            }
            row.addView(levelText);

            // Built through a ContextThemeWrapper with null attributes and a default style of 0,
            // so its look comes from the wrapped theme.
            ProgressBar levelBar = new ProgressBar(new ContextThemeWrapper(this, 2131886426), null, 0);
            if (table == lineupTable && !players.get(i).checkIfPlayerIsInNaturalPosition()) {
                levelBar.setBackgroundResource(2131231113);
            } else {
                levelBar.setBackgroundResource(2131231103);
            }
            levelBar.setLayoutParams(levelBarParams);
            levelBar.setMinimumHeight((int) getResources().getDimension(2131165374));
            levelBar.setProgress(players.get(i).getRealLevel());
            levelBar.setPadding((int) getResources().getDimension(2131166099), 0, (int) getResources().getDimension(2131166099), 0);
            row.addView(levelBar);

            // Row listeners
            row.setOnClickListener(new LineupRowClickListener(this, table, players, i));
            row.setOnTouchListener(new ViewTouchListener(0, this));
            table.addView(row);
        }
    }

    // Updates the players lists in the game screen
    public final void refreshPlayerTables() {
        // Keeps child 0 of each table and removes everything after it. This way the rows appended
        // by the previous addPlayerRows call are replaced rather than stacked.
        lineupTable.removeViews(1, lineupTable.getChildCount() - 1);
        reserveTable.removeViews(1, reserveTable.getChildCount() - 1);
        otherTable.removeViews(1, otherTable.getChildCount() - 1);

        // Tables are filled lineup first, then reserves, then other players. Each one is built
        // from its own list field.
        addPlayerRows(lineupTable, lineupPlayers);
        addPlayerRows(reserveTable, reservePlayers);
        addPlayerRows(otherTable, otherPlayers);
    }

    /**
     * Resets the selection and the stats panel to empty. onResume calls it before the tables are
     * rebuilt.
     */
    public final void clearSelection() {
        // The tint must be cleared before selectedRow is set to null below, or the last
        // highlighted row would keep it.
        if (selectedRow != null) {
            GameHelper.getInstance().clearBackgroundTint(selectedRow);
        }
        // Removes the color filter from the highlighted formation image before the reference is
        // dropped.
        if (selectedImageView != null) {
            selectedImageView.clearColorFilter();
            selectedImageView = null;
        }
        selectedPlayer = null;
        highlightedPlayers = null;
        selectedRow = null;
        selectedPlayerNameText.setText("");
        attackBar.setProgress(0);
        defenseBar.setProgress(0);
        midfieldBar.setProgress(0);
        passingBar.setProgress(0);
        shootingBar.setProgress(0);
        staminaBar.setProgress(0);
        attackText.setText("");
        defenseText.setText("");
        midfieldText.setText("");
        passingText.setText("");
        shootingText.setText("");
        staminaText.setText("");
    }

}
