/*
 * Shows one player's profile, stats and contract figures in a non-cancelable dialog sized to the
 * screen. It also hosts the controls that change the shirt number, fire, transfer or renew the
 * player. The player comes from the static pendingPlayer, read once in the constructor. Offer
 * terms and the match-screen flag come from fragment arguments read in onCreate.
 * PlayerDialogClickListener, StepperClickListener and NumberPickerClickListener read and write the
 * public fields directly, so these fields are the state shared across the whole dialog flow.
 * Firing completes in onDialogResult after the confirmation dialog reports result 0.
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
import androidx.fragment.app.FragmentManager;

import tasks.DelayedRunnable;
import app.model.ResultListener;
import com.miladex.footballteammanager.helpers.AutoRepeatTouchListener;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.InOutPlayerTransfer;
import com.miladex.footballteammanager.model.teams.Player;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link PlayerDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlayerDialogFragment extends DialogFragment implements DialogResultListener {
    // Player picked up by the constructor of the next dialog
    public static Player pendingPlayer;
    /**
     * Fixed for the dialog's lifetime, and null when pendingPlayer was null at construction. Every
     * entry point that uses the player checks for that and dismisses.
     */
    public final Player player;
    /**
     * Blocks number changes and firing in PlayerDialogClickListener.
     */
    public boolean comingFromMatchScreen;
    /**
     * Guards onResume so the delayed task is posted only on the first resume.
     */
    public boolean adjustSizePending;
    /**
     * Together with offerYears, a pair of zeros means no offer was passed in; onViewCreated then
     * fills in defaults. StepperClickListener keeps the salary at 0.1 or more once it is stepped
     * down.
     */
    public float offerSalary;
    /**
     * StepperClickListener keeps this value between 1 and 6 once stepped.
     */
    public int offerYears;
    public Button transferButton;
    /**
     * Kept as a field so NumberPickerClickListener can update the shown number after a change.
     */
    public TextView numberView;

    public PlayerDialogFragment() {
        // Required empty public constructor
        setStyle(STYLE_NO_TITLE, 0);
        // pendingPlayer must be set before any construction, including newInstance and framework
        // recreation, because the player is taken from it here and not from the arguments.
        this.player = pendingPlayer;
    }

    /**
     * Only the offer terms and the match-screen flag go into the arguments; onCreate copies them
     * into the fields.
     */
    public static PlayerDialogFragment newInstance(float salary, int years, boolean comingFromMatchScreen) {
        PlayerDialogFragment fragment = new PlayerDialogFragment();
        Bundle args = new Bundle();
        args.putFloat("offerSalary", salary);
        args.putInt("offerYears", years);
        args.putBoolean("comingFromMatchScreen", comingFromMatchScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        int viewWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int viewHeight = GameHelper.getInstance().getScreenHeight(getActivity());

        // The window is resized on every resume to 90% of screen width and 95% of height. For
        // example, 1080×1920 gives 972×1824, with the cast truncating any fraction.
        this.requireDialog().getWindow().setLayout((int)((double)viewWidth * 0.9), (int) ((double)viewHeight * 0.95));

        // Posted only once per dialog
        if (!adjustSizePending) {
            // The no-argument Handler binds to the calling thread's looper, here the main thread.
            // The task runs about 50 ms later with code 29 and this dialog.
            new Handler().postDelayed(new DelayedRunnable(29, this), 50L);
            adjustSizePending = true;
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // A dialog built while pendingPlayer was null has nothing to show, so it closes before any
        // view lookups.
        if (player == null) {
            Log.d("XXX_Dialog", "safe reference is null, dismissing dialog");
            dismiss();
            return;
        }

        numberView = v.findViewById(2131297056);
        ImageView numberImage = v.findViewById(2131297054);
        TextView ageView = v.findViewById(2131296345);
        TextView nameView = v.findViewById(2131297165);
        TextView positionView = v.findViewById(2131297171);
        TextView overallPlayerLevelView = v.findViewById(2131296784);
        ProgressBar auxPlayerProgressView = v.findViewById(2131296780);
        TextView teamNameView = v.findViewById(2131297464);
        TextView valueView = v.findViewById(2131297600);
        TextView contractView = v.findViewById(2131296507);
        TextView salaryView = v.findViewById(2131297277);
        TextView matchesView = v.findViewById(2131296859);
        TextView injuryView = v.findViewById(2131296710);
        TextView keeperGoalsView = v.findViewById(2131296671);
        ProgressBar auxKeeperProgressView = v.findViewById(2131296669);
        TextView defenseGoalsView = v.findViewById(2131296530);
        ProgressBar auxDefenseProgressView = v.findViewById(2131296528);
        TextView goalsView = v.findViewById(2131296674);
        TextView dribblingView = v.findViewById(2131296563);
        ProgressBar auxDribblingProgressView = v.findViewById(2131296561);
        TextView finishingView = v.findViewById(2131296631);
        ProgressBar auxFinishingProgressView = v.findViewById(2131296629);
        TextView shotView = v.findViewById(2131297357);
        ProgressBar auxShotProgressView = v.findViewById(2131297355);
        TextView passesView = v.findViewById(2131297133);
        ProgressBar auxPassProgressView = v.findViewById(2131297131);
        TextView cardsView = v.findViewById(2131297208);
        TextView yearsMinTextView = v.findViewById(2131297670);
        TextView yearsTextView = v.findViewById(2131297671);
        TextView yearsPlusTextView = v.findViewById(2131297669);
        TextView salaryMinTextView = v.findViewById(2131297275);
        TextView salaryValTextView = v.findViewById(2131297276);
        TextView salaryMaxTextView = v.findViewById(2131297274);
        Button cancelButton = v.findViewById(2131296414);
        Button fireButton = v.findViewById(2131296632);
        transferButton = v.findViewById(2131297556);
        Button renewButton = v.findViewById(2131296272);

        numberView.setText("" +  player.getNumber());
        ageView.setText("" +  player.getAge());
        nameView.setText(player.getName());
        positionView.setText(player.getPositionInString(getActivity()));
        auxPlayerProgressView.setProgress(player.getBaseLevel());
        overallPlayerLevelView.setText( "" + player.getBaseLevel());
        teamNameView.setText(player.getTeam().getName());
        valueView.setText("" + player.getValue() + " M€");
        contractView.setText(player.getYearsOfContractFormatted());
        salaryView.setText("" + player.getSalary() + " M€");
        matchesView.setText( "" + player.getSeasonTotalMatches());
        auxKeeperProgressView.setProgress(player.getStatGoalkeeper());
        keeperGoalsView.setText("" + player.getStatGoalkeeper());
        auxDefenseProgressView.setProgress(player.getStatDefense());
        defenseGoalsView.setText("" + player.getStatDefense());
        auxDribblingProgressView.setProgress(player.getStatDribble());
        dribblingView.setText("" + player.getStatDribble());
        auxFinishingProgressView.setProgress(player.getStatFinishing());
        finishingView.setText("" + player.getStatFinishing());
        auxShotProgressView.setProgress(player.getStatShot());
        shotView.setText("" + player.getStatShot());
        auxPassProgressView.setProgress(player.getStatPass());
        passesView.setText("" + player.getStatPass());

        // Injured players show the rounds left in a formatted string; the others get a fixed text.
        if (player.getInjuredRoundsLeft() > 0)
            injuryView.setText(getString(2131820780, player.getInjuredRoundsLeft()));
        else
            injuryView.setText(2131820779);

        goalsView.setText("" + player.getSeasonTotalGoals());
        cardsView.setText("" + player.getRedCards());

        numberImage.setOnClickListener(new PlayerDialogClickListener(this, 0));
        // The salary steppers use shorter timing arguments than the year steppers (400, 200, 100).
        salaryMinTextView.setOnTouchListener(new AutoRepeatTouchListener(200, 40, 20, new StepperClickListener(this, salaryValTextView, 0)));
        salaryMaxTextView.setOnTouchListener(new AutoRepeatTouchListener(200, 40, 20, new StepperClickListener(this, salaryValTextView, 1)));
        yearsMinTextView.setOnTouchListener(new AutoRepeatTouchListener(400, 200, 100, new StepperClickListener(this, yearsTextView, 2)));
        yearsPlusTextView.setOnTouchListener(new AutoRepeatTouchListener(400, 200, 100, new StepperClickListener(this, yearsTextView, 3)));
        cancelButton.setOnClickListener(new PlayerDialogClickListener(this, 1));
        fireButton.setOnClickListener(new PlayerDialogClickListener(this, 2));
        transferButton.setOnClickListener(new PlayerDialogClickListener(this, 3));
        renewButton.setOnClickListener(new PlayerDialogClickListener(this, 4));

        // Zero terms mean a plain profile view: the offer starts at the current salary for four
        // years. For example, a salary of 2.5 shows "2.5 M€" and "4". Non-zero terms come from a
        // renewal context, so fire, transfer and number changes are hidden.
        if (offerSalary == 0f && offerYears == 0) {
            // No offer passed in: start from the current salary and four years
            offerSalary = player.getSalary();
            offerYears = 4;
        } else {
            fireButton.setVisibility(View.GONE);
            transferButton.setVisibility(View.GONE);
            numberImage.setVisibility(View.GONE);
        }

        salaryValTextView.setText(offerSalary + " M€");
        yearsTextView.setText("" + offerYears);

        // The tint marks the transfer button as transferable or loanable; transferable takes
        // priority, and neither keeps the default look.
        if (player.isTransferable())
            GameHelper.getInstance().applyTint(transferButton, 2131100448);
        else if (player.isLoanable())
            GameHelper.getInstance().applyTint(transferButton, 2131099771);

        // With this dialog as lifecycle owner, the "transferable" listener is removed when the
        // dialog is destroyed.
        getParentFragmentManager().setFragmentResultListener("transferable", this, new ResultListener(3, this));

        ((ImageView) v.findViewById(2131297160)).setImageResource(player.getPlayerImageShirt());
        ((ImageView) v.findViewById(2131297161)).setImageResource(player.getPlayerImageSkin());
        ((ImageView) v.findViewById(2131297162)).setImageResource(player.getPlayerImageMouthAndNose());
        ((ImageView) v.findViewById(2131297163)).setImageResource(player.getPlayerImageEyes());
        ((ImageView) v.findViewById(2131297164)).setImageResource(player.getPlayerImageHair());
    }

    /**
     * Shows a ResultDialogFragment on the parent manager with the given header, text and origin
     * code; the title and neutral arguments are not forwarded.
     */
    public final void showMessage(int title, String header, String text, int neutral, int origin) {
        FragmentManager fragmentManager = getParentFragmentManager();
        ResultDialogFragment dialog = ResultDialogFragment.newInstance(-1, header, text, -1, origin);
        dialog.show(fragmentManager, "dialog_player");
    }

    /**
     * The value is the 0/1/2 state chosen by PlayerDialogClickListener action 3.
     */
    public final void showTransferDialog(int transferableCurrentValue) {
        FragmentManager fragmentManager = getParentFragmentManager();
        TransferTypeDialog dialog = new TransferTypeDialog();
        Bundle args = new Bundle();
        args.putInt("transferableCurrentValue", transferableCurrentValue);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "dialog_player");
    }

    @Override
    public void onDialogResult(int result) {
        // This is reached from the fire confirmation, so the same null-player guard as
        // onViewCreated applies.
        if (player == null) {
            Log.d("XXX_Dialog", "safe reference is null, dismissing dialog");
            dismiss();
            return;
        }

        // Result 0 carries out the firing; any other result leaves everything unchanged.
        if (result == 0) {
            Manager.getInstance().getTeam().removePlayer(player);

            // Players aged up to and including 36, or any player with aging off, go to the
            // free-player pool. This bound is inclusive, while the transfer block uses 36 or more,
            // so a 36-year-old is pooled here.
            if (player.getAge() <= 36 || !Manager.getInstance().isPlayersAgingEnabled())
                Manager.getInstance().getData().addFreePlayer(player);

            // The player's salary is booked as a team expense under the current round's name.
            Manager.getInstance().getTeam().addExpense(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(),
                    getContext().getString(2131820755), player.getSalary());
            Bundle bundle = new Bundle();
            // "playerFired" lets the screen behind the dialog react to the removal.
            getParentFragmentManager().setFragmentResult("playerFired", bundle);
            dismiss();
            String message = getString(2131820955, player.getName(), Manager.getInstance().getTeam().getName());
            Manager.getInstance().getTeam().getLeague().addFireNew(message);

            // The outgoing transfer is recorded for the current year with "-" as the other party,
            // type 3 and a fee of 0.
            InOutPlayerTransfer transfer = new InOutPlayerTransfer(player, Manager.getInstance().getYear(), "-", 3, 0.0f);
            Manager.getInstance().getTeam().addOutPlayerTransfer(transfer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults (0, 0, false), which onViewCreated
        // treats as "no offer".
        if (getArguments() != null) {
            offerSalary = getArguments().getFloat("offerSalary");
            offerYears = getArguments().getInt("offerYears");
            comingFromMatchScreen = getArguments().getBoolean("comingFromMatchScreen");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492951, container);

        // Back presses and outside taps cannot close the dialog, so only its buttons or the
        // null-player guard dismiss it.
        setCancelable(false);
        return view;
    }
}
