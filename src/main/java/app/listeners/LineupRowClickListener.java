package app.listeners;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.LineupActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;

import java.util.ArrayList;

/**
 * A class that listens to clicks in a table row.
 */
public final class LineupRowClickListener implements View.OnClickListener {

    /**
     * Handles a click on a player row in the lineup screen tables. The first click selects a
     * player and the second click swaps the two players.
     */
    public final LineupActivity activity;

    public final TableLayout table;

    public final ArrayList<Player> players;

    public final int position;

    /**
     * Creates a row listener for the player tables.
     *
     * @param activity the activity where the listener is set.
     * @param table    the table where the rows are part of.
     * @param players  the list of players represented in the table.
     * @param position the row position in the table.
     */
    public LineupRowClickListener(LineupActivity activity, TableLayout table, ArrayList<Player> players, int position) {
        this.activity = activity;
        this.table = table;
        this.players = players;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // When no substitutions are left in a match, rows outside the lineup table cannot be
        // chosen. Swaps within the lineup table are still allowed.
        if (this.activity.comingFromMatchScreen && this.activity.currentMatch.getRemainingManagerSubstitutions() == 0 && this.table != this.activity.lineupTable) {

            AnalyticsTracker.getInstance().playSound(v.getContext(), 3);
            return;
        }

        // A selection already exists, so this click either clears it or completes a swap with the
        // selected player.
        if (activity.selectedRow != null) {

            // Clear previous selection if it's clicked

            if (activity.selectedRow == v) {

                // Clear selection

                activity.clearSelection();

                // Log analytics

                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);

                return;
            }

            // New row clicked relocate rows

            Player tempPlayer = (Player) (v.getTag());

            // During a match, a swap between two different lists is a substitution.

            if (this.activity.comingFromMatchScreen && this.activity.highlightedPlayers != this.players) {

                // The player from the lineup list is the one leaving the field, and the player
                // from the other list is the one coming on.
                Player matchPlayer, replacePlayer;

                // Apply the swap as substitution to team

                if (this.activity.highlightedPlayers == this.activity.lineupPlayers) {

                    matchPlayer = activity.selectedPlayer;
                    replacePlayer = tempPlayer;

                } else {

                    replacePlayer = activity.selectedPlayer;
                    matchPlayer = tempPlayer;
                }

                // Make sure the match player is not excluded

                if (matchPlayer.getExcludedRoundsLeft(this.activity.currentMatch.getRound().getRoundType()) > 0) {

                    AnalyticsTracker.getInstance().playSound(v.getContext(), 3);
                    return;
                }

                // Make sure the replace player is not excluded or injured

                if (replacePlayer.getExcludedRoundsLeft(this.activity.currentMatch.getRound().getRoundType()) > 0 ||
                        replacePlayer.getInjuredRoundsLeft() > 0) {

                    AnalyticsTracker.getInstance().playSound(v.getContext(), 3);
                    return;
                }

                // Make sure that the player is not coming and going from the field in the same substitution round

                if (this.activity.currentMatch.isPlayerSubstituted(replacePlayer)) {

                    AnalyticsTracker.getInstance().playSound(v.getContext(), 3);
                    return;
                }

                // Add the player as substituted

                this.activity.currentMatch.addSubstitutedPlayer(matchPlayer);

                this.activity.substitutionsText.setText(activity.getString(2131821068,
                        this.activity.currentMatch.getRemainingManagerSubstitutions()));
            }

            // Exchange rows in table

            int playerIndex = this.activity.highlightedPlayers.indexOf(this.activity.selectedPlayer);
            this.activity.highlightedPlayers.remove(this.activity.selectedPlayer);

            int newPlayerIndex = this.players.indexOf(tempPlayer);
            // The player at the clicked index is replaced. When both rows are in the same list,
            // the earlier removal has already shifted the indices, so this index is looked up
            // after that removal.
            this.players.remove(newPlayerIndex);
            this.players.add(newPlayerIndex, this.activity.selectedPlayer);

            // Inserting at the saved index puts the clicked player in the selected player's former
            // place.
            this.activity.highlightedPlayers.add(playerIndex, tempPlayer);

            this.activity.clearSelection();
            this.activity.refreshPlayerTables();

            // The team level is refreshed after the swap, because the set of starting players may
            // have changed.
            this.activity.teamLevelText.setText(Manager.getInstance().getTeam().getStartingPlayersLevelMeanAffectedByMoral() + "");

            // Log analytics

            AnalyticsTracker.getInstance().playSound(this.activity, 8);

        } else {

            // No previous selection

            this.activity.selectedPlayer = (Player) v.getTag();
            // The row, the player and the owning list are stored, so that a second click knows
            // both where the swap comes from and where it goes.
            this.activity.selectedRow = (TableRow) v;

            // Set the highlighted list of players

            this.activity.highlightedPlayers = this.players;

            // Apply tint if row is selected

            GameHelper.getInstance().applyDefaultTint(v);

            // Update attributes to selected player

            Player player = this.activity.selectedPlayer;

            this.activity.selectedPlayerNameText.setText(player.getName());
            this.activity.attackBar.setProgress(player.getStatGoalkeeper());
            this.activity.defenseBar.setProgress(player.getStatDefense());
            this.activity.midfieldBar.setProgress(player.getStatDribble());
            this.activity.passingBar.setProgress(player.getStatFinishing());
            this.activity.shootingBar.setProgress(player.getStatShot());
            this.activity.staminaBar.setProgress(player.getStatPass());
            this.activity.attackText.setText(player.getStatGoalkeeper() + "");
            this.activity.defenseText.setText(player.getStatDefense() + "");
            this.activity.midfieldText.setText(player.getStatDribble() + "");
            this.activity.passingText.setText(player.getStatFinishing() + "");
            this.activity.shootingText.setText(player.getStatShot() + "");
            this.activity.staminaText.setText(player.getStatPass() + "");

            // Apply tint to badge

            if (this.activity.lineupTable == this.table) {

                this.activity.selectedImageView = this.activity.playerImageViews.get(this.position);
                this.activity.selectedImageView.setColorFilter(this.activity.getResources()
                        .getColor(2131100448), PorterDuff.Mode.SRC_IN);
            }

            // Log analytics

            AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
        }
    }
}
