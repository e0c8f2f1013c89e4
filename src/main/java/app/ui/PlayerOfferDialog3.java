/*
 * Shows one player's profile and stats, with controls to edit a new salary and contract length,
 * save them as a promotion offer, or release the player. The constructor captures the player from
 * the static pendingPlayer, so that field must be set before the fragment is created; if it is
 * null, the view and result callbacks only dismiss. onCreate restores an offer from the arguments.
 * onViewCreated fills the views and wires OfferAdjustListener2, OfferActionListener and
 * MultiActionClickListener. onDialogResult releases the player when the confirmation answers 0.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.listeners.MultiActionClickListener;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.ScoutActivity;
import com.miladex.footballteammanager.helpers.AutoRepeatTouchListener;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;

public class PlayerOfferDialog3 extends DialogFragment implements DialogResultListener {
    /**
     * Static hand-off that the constructor reads once. Changing it later does not affect a dialog
     * that already exists, but a fragment recreated through the no-argument constructor reads
     * whatever value it holds at that moment.
     */
    public static Player pendingPlayer;
    public boolean initialized;
    /**
     * Edited by OfferAdjustListener2 and read by OfferActionListener on save. Both offer fields
     * stay 0 until onCreate or onViewCreated sets them.
     */
    public float offerSalary;
    public int offerYears;
    public final Player player;

    public PlayerOfferDialog3() {
        setStyle(STYLE_NO_TITLE, 0);
        this.player = PlayerOfferDialog3.pendingPlayer;
    }

    @Override
    public final void onResume() {
        super.onResume();
        int i = GameHelper.getInstance().getScreenWidth(getActivity());
        int j = GameHelper.getInstance().getScreenHeight(getActivity());
        // The window is 90% of the screen width and 95% of its height, truncated: a 1080x1920
        // screen gives 972x1824.
        requireDialog().getWindow().setLayout((int)((double)i * 0.9d), (int)((double)j * 0.95d));
        if (!initialized) {
            // Posted once per instance, 50 ms after the first resume; initialized keeps later
            // resumes from posting it again.
            new Handler().postDelayed(new RunnableTask(8, this), 50L);
            initialized = true;
        }
    }

    @Override
    public final void onViewCreated(View container, Bundle savedInstanceState) {
        // If pendingPlayer was unset at construction, the dialog closes before any view is
        // touched.
        if (player == null) {
            Log.d("XXX_Dialog", "safe reference is null, dismissing dialog");
            dismiss();
            return;
        }
        final TextView txtPlayerFootImage = container.findViewById(2131297056);
        final TextView txtPlayerAge = container.findViewById(2131296345);
        final TextView txtPlayerName = container.findViewById(2131297165);
        final TextView txtPlayerPosition = container.findViewById(2131297171);
        final TextView txtPlayerLevel = container.findViewById(2131296784);
        final TextView txtTeam = container.findViewById(2131297464);
        final TextView txtPlayerValue = container.findViewById(2131297600);
        final TextView txtPlayerYearsLeft = container.findViewById(2131296507);
        final TextView txtPlayerSalary = container.findViewById(2131297277);
        final TextView txtPlayerInjuryLeft = container.findViewById(2131296710);
        final TextView btnDecreaseYears = container.findViewById(2131297670);
        final TextView txtCurrentWinPrediction = container.findViewById(2131296859);
        final TextView txtCurrentDrawPrediction = container.findViewById(2131296674);
        final TextView txtCurrentLosePrediction = container.findViewById(2131297208);
        final TextView txtFutureYears = container.findViewById(2131297671);
        final TextView btnIncreaseYears = container.findViewById(2131297669);
        final TextView btnDecreaseSalary = container.findViewById(2131297275);
        final TextView txtFutureSalary = container.findViewById(2131297276);
        final TextView btnIncreaseSalary = container.findViewById(2131297274);
        final Button btnCancel = container.findViewById(2131296414);
        final Button btnConfirmOffer = container.findViewById(2131296632);
        final Button btnFirePlayer = container.findViewById(2131297553);
        final Button btnSaveContractAndPromote = container.findViewById(2131297190);
        txtPlayerFootImage.setText("-");
        txtPlayerAge.setText(player.getAge() + "");
        txtPlayerName.setText(player.getName());
        txtPlayerPosition.setText(player.getPositionInString(getActivity()));
        txtPlayerLevel.setText(player.getBaseLevel() + "");
        final ProgressBar prgLevel = container.findViewById(2131296780);
        prgLevel.setProgress(player.getBaseLevel());
        txtTeam.setText(player.getTeam().getName());
        txtPlayerValue.setText(player.getValue() + " M€");
        txtPlayerYearsLeft.setText(player.getYearsOfContractFormatted());
        txtPlayerSalary.setText(player.getSalary() + " M€");
        txtCurrentWinPrediction.setText("-");
        txtCurrentDrawPrediction.setText("-");
        txtCurrentLosePrediction.setText("-");
        final ProgressBar prgStatGoalie = container.findViewById(2131296669);
        prgStatGoalie.setProgress(player.getStatGoalkeeper());
        final ProgressBar prgStatDefense = container.findViewById(2131296528);
        prgStatDefense.setProgress(player.getStatDefense());
        final ProgressBar prgStatDribbling = container.findViewById(2131296561);
        prgStatDribbling.setProgress(player.getStatDribble());
        final ProgressBar prgStatAttacking = container.findViewById(2131296629);
        prgStatAttacking.setProgress(player.getStatFinishing());
        final ProgressBar prgStatShooting = container.findViewById(2131297355);
        prgStatShooting.setProgress(player.getStatShot());
        final ProgressBar prgStatPassing = container.findViewById(2131297131);
        prgStatPassing.setProgress(player.getStatPass());
        final TextView txtStatGoalie = container.findViewById(2131296671);
        txtStatGoalie.setText(player.getStatGoalkeeper() + "");
        final TextView txtStatDefense = container.findViewById(2131296530);
        txtStatDefense.setText(player.getStatDefense() + "");
        final TextView txtStatDribbling = container.findViewById(2131296563);
        txtStatDribbling.setText(player.getStatDribble() + "");
        final TextView txtStatAttacking = container.findViewById(2131296631);
        txtStatAttacking.setText(player.getStatFinishing() + "");
        final TextView txtStatShooting = container.findViewById(2131297357);
        txtStatShooting.setText(player.getStatShot() + "");
        final TextView txtStatPassing = container.findViewById(2131297133);
        txtStatPassing.setText(player.getStatPass() + "");
        // An injured player's text is formatted with the rounds left, while a fit player gets a
        // fixed string.
        if (player.getInjuredRoundsLeft() > 0) {
            txtPlayerInjuryLeft.setText(getString(2131820780, new Object[]{player.getInjuredRoundsLeft()}));
        } else {
            txtPlayerInjuryLeft.setText(2131820779);
        }
        // Each stepper's OfferAdjustListener2 is wrapped in an AutoRepeatTouchListener. Both
        // buttons of a pair share one result TextView, so up and down update the same field. The
        // salary pair gets smaller values (200, 40, 20) than the years pair (400, 200, 100).
        btnDecreaseSalary.setOnTouchListener(new AutoRepeatTouchListener(200, 40, 20, new OfferAdjustListener2(this, txtFutureSalary, 0)));
        btnIncreaseSalary.setOnTouchListener(new AutoRepeatTouchListener(200, 40, 20, new OfferAdjustListener2(this, txtFutureSalary, 1)));
        btnDecreaseYears.setOnTouchListener(new AutoRepeatTouchListener(400, 200, 100, new OfferAdjustListener2(this, txtFutureYears, 2)));
        btnIncreaseYears.setOnTouchListener(new AutoRepeatTouchListener(400, 200, 100, new OfferAdjustListener2(this, txtFutureYears, 3)));
        btnCancel.setOnClickListener(new OfferActionListener(this, 0));
        btnConfirmOffer.setOnClickListener(new OfferActionListener(this, 1));
        // The fire button goes to MultiActionClickListener with code 3, not to
        // OfferActionListener.
        btnFirePlayer.setOnClickListener(new MultiActionClickListener(this, 3, btnFirePlayer));
        btnSaveContractAndPromote.setOnClickListener(new OfferActionListener(this, 2));
        // No offer restored from the arguments: start from the current contract
        if ((offerSalary == 0.0f) && (offerYears == 0)) {
            // For example, a player on 1.5 starts with an offer of 1.5 M€ for 4 years. A restored
            // offer of exactly 0 and 0 cannot be told apart from no offer, so it also lands here.
            offerSalary = player.getSalary();
            offerYears = 4;
        } else {
            // With a restored offer, the confirm and fire buttons are hidden, leaving cancel and
            // save.
            btnConfirmOffer.setVisibility(View.GONE);
            btnFirePlayer.setVisibility(View.GONE);
        }
        txtFutureSalary.setText(offerSalary + " M€");
        txtFutureYears.setText(offerYears + "");
        if (player.isTraining()) {
            // Players in training get the default tint on the fire button.
            GameHelper.applyDefaultTint(btnFirePlayer);
        }
        final ImageView imgPlayerShirt = container.findViewById(2131297160);
        imgPlayerShirt.setImageResource(player.getPlayerImageShirt());
        final ImageView imgPlayerSkin = container.findViewById(2131297161);
        imgPlayerSkin.setImageResource(player.getPlayerImageSkin());
        final ImageView imgPLayerMouth = container.findViewById(2131297162);
        imgPLayerMouth.setImageResource(player.getPlayerImageMouthAndNose());
        final ImageView imgPlayerEyes = container.findViewById(2131297163);
        imgPlayerEyes.setImageResource(player.getPlayerImageEyes());
        final ImageView imgPlayerHair = container.findViewById(2131297164);
        imgPlayerHair.setImageResource(player.getPlayerImageHair());
    }

    // DialogResultListener
    @Override
    public final void onDialogResult(int result) {
        // The same null guard as in onViewCreated, so a result for a dialog without a player only
        // closes it.
        if (player == null) {
            Log.d("XXX_Dialog", "safe reference is null, dismissing dialog");
            dismiss();
            return;
        }
        // Result 0 releases the player; any other result does nothing and leaves the dialog open.
        if (result == 0) {
            player.setTraining(false);
            // Training is cleared and the player removed from the youth squad before the activity
            // reloads its youth list, so the reloaded list no longer shows them.
            Manager.getInstance().getTeam().removeYouthPlayer(player, true);
            // Only players above base level 50 go to the free-player pool; a player at exactly 50
            // is removed without being added.
            if (player.getBaseLevel() > 50) {
                Manager.getInstance().getData().addFreePlayer(player);
            }
            // The player's current salary is booked as a team expense, labelled with the current
            // round's name.
            Manager.getInstance().getTeam().addExpense(
                Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(),
                getContext().getString(2131820755), player.getSalary());
            // The host activity must be a ScoutActivity; otherwise the cast throws
            // ClassCastException.
            ScoutActivity activity = (ScoutActivity) getActivity();
            activity.loadYouthPlayers();

            AnalyticsTracker.getInstance().playSound(activity, 7);

            dismiss();
            // The league news line is formatted with the player's name and the manager's team
            // name.
            String message = getString(2131820955, new Object[]{
                player.getName(),
                Manager.getInstance().getTeam().getName()
            });
            Manager.getInstance().getTeam().getLeague().addFireNew(message);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = super.getArguments();
        if (args != null) {
            // A missing key reads as 0. When both values are 0, onViewCreated treats the dialog as
            // having no restored offer.
            offerSalary = args.getFloat("offerSalary");
            offerYears = super.getArguments().getInt("offerYears");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492961, container);
        // Not cancelable, so only the buttons or a handled result close the dialog.
        setCancelable(false);
        return view;
    }
}
