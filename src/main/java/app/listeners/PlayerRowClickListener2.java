/*
 * Handles taps on rows built in mode 0 of PlayerRowBuilderThread, looking the player up in
 * builder.players at rowIndex when the tap happens. Mode 0, set on the action cell, stores that
 * player as the activity's selectedPlayer and shows a message dialog naming them. Any other mode,
 * unless the activity's progressBar is visible, plays a sound and opens PlayerOfferDialog2 for the
 * player.
 */
package app.listeners;

import android.view.View;

import services.AnalyticsTracker;
import app.ui.MessageDialogFragment;
import app.ui.PlayerOfferDialog2;

import com.miladex.footballteammanager.activities.SavedPlayersActivity;
import com.miladex.footballteammanager.model.teams.Player;

public final class PlayerRowClickListener2 implements View.OnClickListener {
    public final int mode; public final PlayerRowBuilderThread builder; public final int rowIndex;
    public PlayerRowClickListener2(PlayerRowBuilderThread builder, int i, int mode) { this.mode = mode; this.builder = builder; this.rowIndex = i; }

    @Override
    public void onClick(View v) {
        switch (mode) {
        case 0:
            ((SavedPlayersActivity) builder.owner).selectedPlayer = (Player) builder.players.get(rowIndex);
            androidx.fragment.app.FragmentManager fm2 = ((SavedPlayersActivity) builder.owner).getSupportFragmentManager();
            // selectedPlayer is assigned first because the dialog text is formatted from its name.
            MessageDialogFragment.newInstance(0, ((SavedPlayersActivity) builder.owner).getString(2131820692, new Object[] {((SavedPlayersActivity)builder.owner).selectedPlayer.getName()})).show(fm2, "activity_seeker");
            break;
        default:
            // Row taps do nothing while the activity's progressBar is visible.
            if (((SavedPlayersActivity) builder.owner).progressBar.getVisibility() != View.VISIBLE) {
                AnalyticsTracker.getInstance().playSound(builder.context, 1);

                Player player = (Player) builder.players.get(rowIndex);
                androidx.fragment.app.FragmentManager fragmentManager = ((SavedPlayersActivity) builder.owner).getSupportFragmentManager();

                // The dialog is created with no arguments, so the player reaches it only through
                // this static field, which must be set before show.
                PlayerOfferDialog2.pendingPlayer = player;
                PlayerOfferDialog2 playerOfferDialog = new PlayerOfferDialog2();

                playerOfferDialog.show(fragmentManager, "activity_seeker");
            }
            break;
        }
    }
}
