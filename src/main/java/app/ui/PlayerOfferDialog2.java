/*
 * Shows one player's profile and lets the manager build a transfer offer of payment, salary and
 * contract years, using press-and-hold controls. The player comes from the static pendingPlayer,
 * read once in the constructor. The offer numbers come from the arguments built by newInstance and
 * are read in onCreate, before the view exists. onViewCreated fills the view, wires the controls
 * and uses the player's own value, salary and four years when no offer was supplied. A result of 0
 * passed to onDialogResult turns the approach into a one-year loan offer, and the dialog closes
 * itself whenever the player is missing.
 */
package app.ui;

import android.app.Dialog;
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

import app.listeners.MultiActionClickListener;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.miladex.footballteammanager.activities.SavedPlayersActivity;
import com.miladex.footballteammanager.helpers.AutoRepeatTouchListener;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.offers.SentLoanOffer;
import com.miladex.footballteammanager.model.offers.SentOffer;
import com.miladex.footballteammanager.model.teams.Player;

import app.roster.OffersTabFragment;

public class PlayerOfferDialog2 extends DialogFragment implements DialogResultListener {
    /**
     * Static hand-off slot. It must hold the player before the constructor runs, including when
     * the framework recreates the fragment; otherwise player stays null and the dialog dismisses
     * itself.
     */
    public static Player pendingPlayer;
    /**
     * Guards onResume so the delayed task is posted once per instance rather than on every resume.
     */
    public boolean hasPostedLayout;
    /**
     * Payment, salary and years of the current offer. All three being zero means no offer was
     * supplied, and onViewCreated then fills in defaults.
     */
    public float paymentOffer;
    public float salaryOffer;
    public int yearsOffer;
    public final Player player;

    public PlayerOfferDialog2() {
        setStyle(STYLE_NO_TITLE, 0);
        player = pendingPlayer;
    }

    /**
     * The bundle carries payment, salary and years but not the player, so pendingPlayer must
     * already be set when this runs.
     */
    public static PlayerOfferDialog2 newInstance(float f, float f2, int i) {
        PlayerOfferDialog2 playerOfferDialog2 = new PlayerOfferDialog2();
        Bundle bundle = new Bundle();
        bundle.putFloat("offerPayment", f);
        bundle.putFloat("offerSalary", f2);
        bundle.putInt("offerYears", i);
        playerOfferDialog2.setArguments(bundle);
        return playerOfferDialog2;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = this.requireDialog();
        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        // The window is recomputed on every resume to 90% of screen width and 95% of height; for
        // example, 1080×1920 gives 972×1824.
        dialog.getWindow().setLayout((int) (screenWidth * 0.9d), (int) (screenHeight * 0.95d));
        if (!this.hasPostedLayout) {
            // The task gets code 6 and this dialog, and runs 50 ms after the first resume only.
            new Handler().postDelayed(new RunnableTask(6, this), 50L);
            this.hasPostedLayout = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without this check every player getter below would throw; onDialogResult repeats it.
        if (this.player == null) {
            Log.d("XXX_Dialog", "safe reference is null, dismissing dialog");
            dismiss();
            return;
        }
        TextView textView = (TextView) view.findViewById(2131297056);
        TextView textView2 = (TextView) view.findViewById(2131296345);
        TextView textView3 = (TextView) view.findViewById(2131297165);
        TextView textView4 = (TextView) view.findViewById(2131297171);
        TextView textView5 = (TextView) view.findViewById(2131296784);
        TextView textView6 = (TextView) view.findViewById(2131297464);
        TextView textView7 = (TextView) view.findViewById(2131297600);
        TextView textView8 = (TextView) view.findViewById(2131296507);
        TextView textView9 = (TextView) view.findViewById(2131297277);
        TextView textView10 = (TextView) view.findViewById(2131296859);
        TextView textView11 = (TextView) view.findViewById(2131296710);
        TextView textView12 = (TextView) view.findViewById(2131296674);
        TextView textView13 = (TextView) view.findViewById(2131297208);
        TextView textView14 = (TextView) view.findViewById(2131297142);
        TextView textView15 = (TextView) view.findViewById(2131297143);
        TextView textView16 = (TextView) view.findViewById(2131297139);
        TextView textView17 = (TextView) view.findViewById(2131297670);
        TextView textView18 = (TextView) view.findViewById(2131297671);
        TextView textView19 = (TextView) view.findViewById(2131297669);
        TextView textView20 = (TextView) view.findViewById(2131297275);
        TextView textView21 = (TextView) view.findViewById(2131297276);
        TextView textView22 = (TextView) view.findViewById(2131297274);
        Button button = (Button) view.findViewById(2131296414);
        Button button2 = (Button) view.findViewById(2131297288);
        Button button3 = (Button) view.findViewById(2131296802);
        Button button4 = (Button) view.findViewById(2131296272);
        textView.setText("" + this.player.getNumber());
        textView2.setText("" + this.player.getAge());
        textView3.setText(this.player.getName());
        textView4.setText(this.player.getPositionInString(getActivity()));
        textView5.setText("" + this.player.getBaseLevel());
        ((ProgressBar) view.findViewById(2131296780)).setProgress(this.player.getBaseLevel());
        textView6.setText(this.player.getTeamName(getContext()));
        textView7.setText(this.player.getValue() + " M€");
        textView8.setText(this.player.getYearsOfContractFormatted());
        textView9.setText(this.player.getSalary() + " M€");
        ((ProgressBar) view.findViewById(2131296669)).setProgress(this.player.getStatGoalkeeper());
        ((ProgressBar) view.findViewById(2131296528)).setProgress(this.player.getStatDefense());
        ((ProgressBar) view.findViewById(2131296561)).setProgress(this.player.getStatDribble());
        ((ProgressBar) view.findViewById(2131296629)).setProgress(this.player.getStatFinishing());
        ((ProgressBar) view.findViewById(2131297355)).setProgress(this.player.getStatShot());
        ((ProgressBar) view.findViewById(2131297131)).setProgress(this.player.getStatPass());
        ((TextView) view.findViewById(2131296671)).setText("" + this.player.getStatGoalkeeper());
        ((TextView) view.findViewById(2131296530)).setText("" + this.player.getStatDefense());
        ((TextView) view.findViewById(2131296563)).setText("" + this.player.getStatDribble());
        ((TextView) view.findViewById(2131296631)).setText("" + this.player.getStatFinishing());
        ((TextView) view.findViewById(2131297357)).setText("" + this.player.getStatShot());
        ((TextView) view.findViewById(2131297133)).setText("" + this.player.getStatPass());
        // A positive count uses the formatted string with the number of rounds left; zero or below
        // uses the plain string.
        if (this.player.getInjuredRoundsLeft() > 0) {
            textView11.setText(getString(2131820780, Integer.valueOf(this.player.getInjuredRoundsLeft())));
        } else {
            textView11.setText(2131820779);
        }
        // Season matches, goals and red cards are shown only for a player whose team's league has
        // the same country as the manager's league; a player with no team, or from another
        // country, shows "-".
        if (this.player.getTeam() != null && this.player.getTeam().getLeague().getCountry() == Manager.getInstance().getLeague().getCountry()) {
            textView10.setText("" + this.player.getSeasonTotalMatches());
            textView12.setText("" + this.player.getSeasonTotalGoals());
            textView13.setText("" + this.player.getRedCards());
        } else {
            textView10.setText("-");
            textView12.setText("-");
            textView13.setText("-");
        }
        // Each pair of touch views adjusts one display: codes 0 and 1 drive the payment text, 2
        // and 3 the salary text, and 4 and 5 the years text, with different repeat timings per
        // pair.
        textView14.setOnTouchListener(new AutoRepeatTouchListener(200, 30, 5, new OfferAdjustListener(this, textView15, 0)));
        textView16.setOnTouchListener(new AutoRepeatTouchListener(200, 30, 5, new OfferAdjustListener(this, textView15, 1)));
        textView20.setOnTouchListener(new AutoRepeatTouchListener(200, 40, 20, new OfferAdjustListener(this, textView21, 2)));
        textView22.setOnTouchListener(new AutoRepeatTouchListener(200, 40, 20, new OfferAdjustListener(this, textView21, 3)));
        textView17.setOnTouchListener(new AutoRepeatTouchListener(400, 200, 100, new OfferAdjustListener(this, textView18, 4)));
        textView19.setOnTouchListener(new AutoRepeatTouchListener(400, 200, 100, new OfferAdjustListener(this, textView18, 5)));
        // Defaults apply only when all three values are zero. For example, newInstance(0f, 0f, 0)
        // shows the player's value, salary and 4 years, while newInstance(0f, 1.5f, 0) keeps its
        // zero payment and 0 years.
        if (this.paymentOffer == 0.0f && this.salaryOffer == 0.0f && this.yearsOffer == 0) {
            this.paymentOffer = this.player.getValue();
            this.salaryOffer = this.player.getSalary();
            this.yearsOffer = 4;
        }
        textView15.setText(this.paymentOffer + " M€");
        textView21.setText(this.salaryOffer + " M€");
        textView18.setText("" + this.yearsOffer);
        // Three buttons send codes 1, 2 and 0 to PlayerOfferListener; button2 goes to
        // MultiActionClickListener with code 2 and itself as argument.
        button.setOnClickListener(new PlayerOfferListener(this, 1));
        button2.setOnClickListener(new MultiActionClickListener(this, 2, button2));
        button3.setOnClickListener(new PlayerOfferListener(this, 2));
        button4.setOnClickListener(new PlayerOfferListener(this, 0));
        // Last contract year: the payment is fixed at zero
        if (this.player.getRemainingContractYears() == 1 && !Manager.getInstance().getData().playerIsOnLoan(this.player)) {
            showConfirmDialog(-1, getString(2131821008), getString(2131820589), -1, 6);
            textView15.setText("0.0 M€");
            textView14.setEnabled(false);
            textView14.setAlpha(0.4f);
            textView16.setEnabled(false);
            textView16.setAlpha(0.4f);
            this.paymentOffer = 0.0f;
        }
        // Free players get the same payment lock without the notice; when both checks match, this
        // block repeats the first with no further effect.
        if (Manager.getInstance().getData().getFreePlayers().contains(this.player)) {
            textView15.setText("0.0 M€");
            textView14.setEnabled(false);
            textView14.setAlpha(0.4f);
            textView16.setEnabled(false);
            textView16.setAlpha(0.4f);
            this.paymentOffer = 0.0f;
        }
        // Inside SavedPlayersActivity, button2 is hidden; elsewhere it is tinted when the player
        // is already in the team's saved list.
        if (getActivity() instanceof SavedPlayersActivity) {
            button2.setVisibility(View.GONE);
        }
        if (Manager.getInstance().getTeam().savedPlayersContains(this.player)) {
            GameHelper.applyDefaultTint(button2);
        }
        ((ImageView) view.findViewById(2131297160)).setImageResource(this.player.getPlayerImageShirt());
        ((ImageView) view.findViewById(2131297161)).setImageResource(this.player.getPlayerImageSkin());
        ((ImageView) view.findViewById(2131297162)).setImageResource(this.player.getPlayerImageMouthAndNose());
        ((ImageView) view.findViewById(2131297163)).setImageResource(this.player.getPlayerImageEyes());
        ((ImageView) view.findViewById(2131297164)).setImageResource(this.player.getPlayerImageHair());
    }

    /**
     * Opens a ResultDialogFragment on the parent fragment manager with the tag "dialog_sign",
     * forwarding the two strings and the code i3.
     */
    public final void showConfirmDialog(int i, String str, String str22, int i2, int i3) {
        FragmentManager fragmentManager = this.getParentFragmentManager();
        ResultDialogFragment.newInstance(-1, str, str22, -1, i3).show(fragmentManager, "dialog_sign");
    }

    @Override
    public final void onDialogResult(int i) {
        // Only result 0 acts; any other value with a present player leaves the dialog open and
        // unchanged.
        if (this.player == null) {
            Log.d("XXX_Dialog", "safe reference is null, dismissing dialog");
            dismiss();
        } else if (i == 0) {
            // The loan salary is the part of the pay left in the season, salary × (1 −
            // getSeasonPercentPassed()). For example, salary 2.0 with 0.75 passed gives 0.5, and
            // with 0.98 passed gives 0.04; any rounded value under 0.1 is raised to 0.1.
            float salary = this.player.getSalary() - (Manager.getInstance().getCalendar().getSeasonPercentPassed() * this.player.getSalary());
            float roundTo = GameHelper.roundTo(salary, 1);
            if (roundTo < 0.1f) {
                roundTo = 0.1f;
            }
            // An existing loan offer for the player is changed in place. Otherwise a new one is
            // added and counted in the round's sent offers, so editing an offer does not raise
            // that count.
            if (Manager.getInstance().getSentLoanOfferForPlayer(this.player) != null) {
                Manager.getInstance().getSentLoanOfferForPlayer(this.player).modifyOffer(roundTo, 1);
            } else {
                SentLoanOffer loanOffer = new SentLoanOffer(this.player, roundTo, 1);
                Manager.getInstance().addSentLoanOffer(loanOffer);
                Manager.getInstance().increaseCurrentRoundSentOffers();
            }
            // A regular sent offer for the same player is removed, so the loan offer replaces it.
            SentOffer sentOfferForPlayer = Manager.getInstance().getSentOfferForPlayer(this.player);
            if (sentOfferForPlayer != null) {
                Manager.getInstance().getSentOffers().remove(sentOfferForPlayer);
            }
            showConfirmDialog(-1, getString(2131821008), getString(2131821005), -1, 6);
            // Only an OffersTabFragment target gets its offer list refreshed.
            if (getTargetFragment() == null || !(getTargetFragment() instanceof OffersTabFragment)) {
                getActivity();
            } else {
                ((OffersTabFragment) getTargetFragment()).refreshOffers();
            }
            // The confirmation shown above lives on the parent fragment manager rather than as a
            // child of this dialog.
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before onViewCreated, so the offer values are in place before the defaults check;
        // with no arguments all three fields stay zero.
        if (this.getArguments() != null) {
            this.paymentOffer = this.getArguments().getFloat("offerPayment");
            this.salaryOffer = this.getArguments().getFloat("offerSalary");
            this.yearsOffer = this.getArguments().getInt("offerYears");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with the container as root. setCancelable(false) means back presses and outside
        // taps do not close the dialog; only its buttons and code do.
        View inflate = layoutInflater.inflate(2131492958, viewGroup);
        setCancelable(false);
        return inflate;
    }
}
