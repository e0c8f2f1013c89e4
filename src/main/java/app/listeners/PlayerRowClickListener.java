/*
 * Dispatches taps on player rows and offer rows from many screens, choosing the behaviour by kind.
 * Most kinds take the player at position from the items list, store it in a static pendingPlayer
 * field of a dialog class, and show that dialog on the host's fragment manager. Kind 2 instead
 * toggles a row selection and fills the stat panel on the opponent screen. Kind 9 and the default
 * open a message dialog about declining an offer. Target and items are plain Objects that each
 * kind casts, so the caller must pass the types that kind expects.
 */
package app.listeners;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;
import app.offers.ui.OfferItemViewHolder;
import app.offers.ui.OffersAdapter;
import app.offers.ui.OfferViewHolder;
import app.offers.ui.ReceivedOffersAdapter;
import app.roster.PlayerListFragment;
import app.roster.PlayersTableFragment;
import app.ui.MessageDialogFragment;
import app.ui.PlayerDialogFragment;
import app.ui.PlayerOfferDialog2;
import app.ui.PlayerOfferDialog3;

import com.miladex.footballteammanager.activities.LineupActivity;
import com.miladex.footballteammanager.activities.OpponentActivity;
import com.miladex.footballteammanager.activities.ScoutActivity;
import com.miladex.footballteammanager.activities.SeekerActivity;
import com.miladex.footballteammanager.activities.SquadActivity;
import com.miladex.footballteammanager.activities.StatisticsActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.offers.Offer;
import com.miladex.footballteammanager.model.teams.Player;

import java.util.ArrayList;

/**
 * A class that listens to clicks in a table row.
 */
public final class PlayerRowClickListener implements View.OnClickListener {

    /**
     * Stores the object the listener acts on, e.g. the activity where the listener is set.
     */
    public final Object target;

    /**
     * Stores the items used by the listener, e.g. the list of players of a table.
     */
    public final Object items;

    /**
     * Row index into the items list, the offers list or, for kind 2, the activity's player image
     * views; it must be in range, or get throws IndexOutOfBoundsException.
     */
    public final int position;

    /**
     * Stores the kind of listener.
     */
    public final int kind;

    /**
     * Creates a row listener of the given kind.
     *
     * @param position the row position in the table.
     * @param kind     the kind of listener.
     * @param target   the object the listener acts on.
     * @param items    the items used by the listener.
     */
    public PlayerRowClickListener(int position, int kind, Object target, Object items) {
        this.kind = kind;
        this.target = target;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        // A kind given the wrong target or items type fails with a ClassCastException at its first
        // cast.
        switch (this.kind) {

            // PLAYER VIEW ON LINEUP SCREEN

            case 0:

                // Kinds 0, 1, 3 and 5 to 8 read the player from the list by position, while kind 2
                // reads it from the row's tag.
                Player tacticPlayer = ((ArrayList<Player>) this.items).get(this.position);

                FragmentManager tacticFragmentManager = ((LineupActivity) target).getSupportFragmentManager();
                // The player reaches the dialog through a static field; one value is shared by all
                // instances, and it is assigned just before show.
                PlayerDialogFragment.pendingPlayer = tacticPlayer;
                // Unlike kinds 5 and 6, this kind builds the dialog with newInstance, passing
                // 0.0f, 0 and the activity's comingFromMatchScreen flag.
                PlayerDialogFragment.newInstance(0.0f, 0, ((LineupActivity) target).comingFromMatchScreen).show(tacticFragmentManager, "activity_lineup");
                return;

            // PLAYER VIEW ON OPPONENT SCREEN

            case 1:

                // Kinds 0, 1, 9 and the default make no playSound call; the other kinds do.
                Player searchPlayer = ((ArrayList<Player>) this.items).get(this.position);

                FragmentManager searchFragmentManager = ((OpponentActivity) target).getSupportFragmentManager();

                PlayerOfferDialog2.pendingPlayer = searchPlayer;

                PlayerOfferDialog2 playerOfferDialog2 = new PlayerOfferDialog2();

                playerOfferDialog2.show(searchFragmentManager, "activity_opponent");

                return;

            // LISTENER ON PLAYER SELECT FROM PLAYER LIST ON OPPONENT SCREEN

            case 2:

                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);

                // A non-null currentRow means a row is already selected: the panel is blanked, and
                // the old row's tint and any badge filter are removed before the tapped row is
                // handled.
                if (((OpponentActivity) target).currentRow != null) {

                    ((OpponentActivity) target).formationText.setText("");
                    ((OpponentActivity) target).attackBar.setProgress(0);
                    ((OpponentActivity) target).midfieldBar.setProgress(0);
                    ((OpponentActivity) target).defenseBar.setProgress(0);
                    ((OpponentActivity) target).staminaBar.setProgress(0);
                    ((OpponentActivity) target).moraleBar.setProgress(0);
                    ((OpponentActivity) target).fitnessBar.setProgress(0);
                    ((OpponentActivity) target).attackValue.setText("");
                    ((OpponentActivity) target).midfieldValue.setText("");
                    ((OpponentActivity) target).defenseValue.setText("");
                    ((OpponentActivity) target).staminaValue.setText("");
                    ((OpponentActivity) target).moraleValue.setText("");
                    ((OpponentActivity) target).fitnessValue.setText("");

                    GameHelper.getInstance().clearBackgroundTint(((OpponentActivity) target).currentRow);

                    if (((OpponentActivity) target).teamBadge != null) {

                        ((OpponentActivity) target).teamBadge.clearColorFilter();
                        ((OpponentActivity) target).teamBadge = null;
                    }

                    // Tapping the selected row again toggles it off, leaving the panel blank and
                    // no row selected.
                    if ((((OpponentActivity) target).currentRow == v)) {

                        ((OpponentActivity) target).currentRow = null;
                        return;
                    }
                }

                ((OpponentActivity) target).currentRow = (TableRow) v;
                // Here items is the TableLayout the row belongs to, not a list. The bars and
                // values take, in order, the goalkeeper, defense, dribble, finishing, shot and
                // pass stats.
                Player player = (Player) v.getTag();

                ((OpponentActivity) target).formationText.setText(player.getName());
                ((OpponentActivity) target).attackBar.setProgress(player.getStatGoalkeeper());
                ((OpponentActivity) target).midfieldBar.setProgress(player.getStatDefense());
                ((OpponentActivity) target).defenseBar.setProgress(player.getStatDribble());
                ((OpponentActivity) target).staminaBar.setProgress(player.getStatFinishing());
                ((OpponentActivity) target).moraleBar.setProgress(player.getStatShot());
                ((OpponentActivity) target).fitnessBar.setProgress(player.getStatPass());
                ((OpponentActivity) target).attackValue.setText("" + player.getStatGoalkeeper());
                ((OpponentActivity) target).midfieldValue.setText("" + player.getStatDefense());
                ((OpponentActivity) target).defenseValue.setText("" + player.getStatDribble());
                ((OpponentActivity) target).staminaValue.setText("" + player.getStatFinishing());
                ((OpponentActivity) target).moraleValue.setText("" + player.getStatShot());
                ((OpponentActivity) target).fitnessValue.setText("" + player.getStatPass());

                // Only rows of playersTable also tint the image at position in playerImageViews;
                // that image is kept as teamBadge so the next tap can clear its filter.
                GameHelper.getInstance().applyDefaultTint(v);

                // Apply tint to badge

                if (((OpponentActivity) target).playersTable == (TableLayout) this.items) {

                    ((OpponentActivity) target).teamBadge = ((OpponentActivity) target).playerImageViews.get(this.position);
                    ((OpponentActivity) target).teamBadge.setColorFilter(((OpponentActivity) target).getResources()
                            .getColor(2131100448), PorterDuff.Mode.SRC_IN);
                }

                return;

            // PLAYER VIEW ON SCOUT SCREEN

            case 3:

                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);

                Player scoutPlayer = ((ArrayList<Player>) this.items).get(this.position);

                FragmentManager scoutFragmentManager = ((ScoutActivity) target).getSupportFragmentManager();

                PlayerOfferDialog3.pendingPlayer = scoutPlayer;

                PlayerOfferDialog3 scoutDialog = new PlayerOfferDialog3();

                scoutDialog.show(scoutFragmentManager, "activity_scout");

                return;

            // PLAYER VIEW ON SEEKER SCREEN

            case 4:

                // Target here is a PlayerRowBuilderThread: its owner is the SeekerActivity and its
                // context is passed to playSound. Taps are ignored while the activity's progress
                // bar is visible.
                if (((SeekerActivity) ((PlayerRowBuilderThread) target).owner).progressBar.getVisibility() == View.VISIBLE) {

                    return;
                }

                AnalyticsTracker.getInstance().playSound(((PlayerRowBuilderThread) target).context, 1);

                Player seekerPlayer = ((ArrayList<Player>) this.items).get(this.position);
                FragmentManager fragmentManager = ((SeekerActivity) ((PlayerRowBuilderThread) target).owner).getSupportFragmentManager();
                PlayerOfferDialog2.pendingPlayer = seekerPlayer;
                PlayerOfferDialog2 playerOfferDialog2s = new PlayerOfferDialog2();
                playerOfferDialog2s.show(fragmentManager, "activity_seeker");

                return;

            // PLAYER VIEW ON SQUAD SCREEN

            case 5:

                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);

                Player squadPlayer = ((ArrayList<Player>) this.items).get(this.position);

                FragmentManager squadFragmentManager = ((SquadActivity) target).getSupportFragmentManager();

                // Kinds 5 and 6 create PlayerDialogFragment with its no-argument constructor, so
                // pendingPlayer is the only value it is given.
                PlayerDialogFragment.pendingPlayer = squadPlayer;

                PlayerDialogFragment squadDialog = new PlayerDialogFragment();

                squadDialog.show(squadFragmentManager, "activity_squad");

                return;

            // LIST ROW SELECT LISTENER OPENS PLAYER VIEW

            case 6:

                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);

                Player player1 = ((ArrayList<Player>) this.items).get(this.position);

                FragmentManager fragmentManager1 = ((StatisticsActivity) target).getSupportFragmentManager();
                PlayerDialogFragment.pendingPlayer = player1;
                PlayerDialogFragment playerDialogFragment = new PlayerDialogFragment();
                // Shown with the same tag as kind 5, although the host is StatisticsActivity.
                playerDialogFragment.show(fragmentManager1, "activity_squad");

                return;

            // ROW VIEW ON PLAYERS TABLE FRAGMENT

            case 7:

                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);

                Player scout_player = ((ArrayList<Player>) this.items).get(this.position);

                // Kinds 7 and 8 live in fragments, so their dialog goes on the fragment's parent
                // manager.
                FragmentManager playersTableFragmentfragmentManager = ((PlayersTableFragment) target).getParentFragmentManager();

                PlayerOfferDialog2.pendingPlayer = scout_player;

                PlayerOfferDialog2 scout_P2 = new PlayerOfferDialog2();

                scout_P2.show(playersTableFragmentfragmentManager, "activity_sign");

                return;

            // ROW VIEW ON PLAYERLIST FRAGMENT

            case 8:

                // Uses the fragment's context rather than the tapped view's context.
                AnalyticsTracker.getInstance().playSound(((PlayerListFragment) target).getContext(), 1);

                Player scout_player1 = ((ArrayList<Player>) this.items).get(this.position);

                FragmentManager playerListFragmentfragmentManager = ((PlayerListFragment) target).getParentFragmentManager();

                PlayerOfferDialog2.pendingPlayer = scout_player1;

                PlayerOfferDialog2 scout_P2_1 = new PlayerOfferDialog2();

                scout_P2_1.show(playerListFragmentfragmentManager, "activity_sign");

                return;

            // DECLINE RECEIVED OFFER LISTENER

            case 9:

                // Items is the row's view holder and is used only for its context. The message is
                // formatted with the name of the player in the offer at position, and each offer
                // element is cast to Offer.
                String decline_offer_message = ((OfferViewHolder) this.items).itemView.getContext().getString(2131820691, ((Offer) ((ReceivedOffersAdapter) target).offers.get(this.position)).getPlayer().getName());
                // The adapter's fragmentManager field holds a Fragment, and the dialog is shown on
                // that fragment's parent manager.
                FragmentManager decline_offer_fragmentManager = ((ReceivedOffersAdapter) target).fragmentManager.getParentFragmentManager();
                Fragment decline_offer_fragment = ((ReceivedOffersAdapter) target).fragmentManager;
                MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(this.position, decline_offer_message);
                // setTargetFragment links the dialog back to that fragment with request code 0,
                // and position is passed as the dialog's first argument.
                messageDialog.setTargetFragment(decline_offer_fragment, 0);
                messageDialog.show(decline_offer_fragmentManager, "fragment_offers_tab");

                return;

            // DECLINE OFFER LISTENER

            default:

                // Same flow as kind 9, but with OffersAdapter and OfferItemViewHolder and without
                // a cast on the offer elements.
                String decline_offer_message1 = ((OfferItemViewHolder) this.items).itemView.getContext().getString(2131820691, ((OffersAdapter) target).offers.get(this.position).getPlayer().getName());
                FragmentManager decline_offer_fragmentManager1 = ((OffersAdapter) target).fragmentManager.getParentFragmentManager();
                Fragment decline_offer_fragment1 = ((OffersAdapter) target).fragmentManager;
                MessageDialogFragment messageDialog1 = MessageDialogFragment.newInstance(this.position, decline_offer_message1);
                messageDialog1.setTargetFragment(decline_offer_fragment1, 0);
                messageDialog1.show(decline_offer_fragmentManager1, "fragment_offers_tab");
        }
    }
}
