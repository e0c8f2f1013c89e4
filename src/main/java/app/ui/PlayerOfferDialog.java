/*
 * Shows one received offer. For the player it shows number, age, level, stats, contract, salary,
 * skill bars with values, injury state and stacked face images. For the offer it shows the bidding
 * team and the payment. The offer arrives through the static pendingOffer, which the constructor
 * copies, so callers set it before creating the dialog. A dialog constructed while pendingOffer is
 * null closes itself in onViewCreated. The window is 90% by 95% of the screen, and a RunnableTask
 * is posted once on first resume.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.listeners.MultiActionClickListener;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.offers.Offer;
import com.miladex.footballteammanager.model.offers.ReceivedLoanOffer;
import com.miladex.footballteammanager.model.offers.ReceivedOffer;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

// DialogFragment
public class PlayerOfferDialog extends DialogFragment
{
    public boolean layoutPosted = false;
    /**
     * Static handoff from the caller; it is read once in each constructor call.
     */
    public static Offer pendingOffer = null;
    public final Offer offer;

    public PlayerOfferDialog()
    {
        setStyle(STYLE_NO_TITLE, 0);
        // Later changes to pendingOffer do not reach a dialog that is already built, since it
        // keeps its own reference here.
        offer = pendingOffer;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        requireDialog().getWindow().setLayout((int) (screenWidth * 0.9), (int) (screenHeight * 0.95));

        if (!layoutPosted)
        {
            new Handler().postDelayed(new RunnableTask(1, this), 50);
            layoutPosted = true;
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState)
    {
        // With no offer there is nothing to fill in, so the dialog closes before touching any
        // view.
        if (offer == null)
        {
            Log.d("XXX_Dialog", "safe reference is null, dismissing dialog");
            dismiss();
            return;
        }

        TextView playerNumberTextView = v.findViewById(2131297056);
        TextView playerAgeTextView = v.findViewById(2131296345);
        TextView playerNameTextView = v.findViewById(2131297165);
        TextView playerPositionTextView = v.findViewById(2131297171);
        TextView playerLevelTextView = v.findViewById(2131296784);
        TextView playerTeamTextView = v.findViewById(2131297464);
        TextView playerValueTextView = v.findViewById(2131297600);
        TextView playerContractTextView = v.findViewById(2131296507);
        TextView playerSalaryTextView = v.findViewById(2131297277);
        TextView playerTotalMatchesTextView = v.findViewById(2131296859);
        TextView playerInjuryTextView = v.findViewById(2131296710);
        TextView playerSeasonTotalGoalsTextView = v.findViewById(2131296674);
        TextView playerRedCardTextView = v.findViewById(2131297208);
        TextView offerOriginTeamTextView = v.findViewById(2131297461);
        TextView paymentTextView = v.findViewById(2131297141);

        Button option1Button = v.findViewById(2131296377);
        Button option2Button = v.findViewById(2131296414);
        Button option3Button = v.findViewById(2131296272);

        // Everything below comes from this player, except the origin team and payment, which come
        // from the offer itself.
        final Player player = offer.getPlayer();

        // Player stats
        playerNumberTextView.setText(player.getNumber() + "");
        // String concatenation turns each number into text; passing an int alone would pick the
        // setText overload that takes a string resource ID.
        playerAgeTextView.setText(player.getAge() + "");
        playerNameTextView.setText(player.getName());
        playerPositionTextView.setText(player.getPositionInString(getActivity()));
        // The base level appears both as text here and as the fill of the progress bar on the next
        // line.
        playerLevelTextView.setText(player.getBaseLevel() + "");
        ((ProgressBar) v.findViewById(2131296780)).setProgress(player.getBaseLevel());
        playerTeamTextView.setText(player.getTeam().getName());
        playerValueTextView.setText(player.getValue() + " M\u20ac");
        playerContractTextView.setText(player.getYearsOfContractFormatted());
        playerSalaryTextView.setText(player.getSalary() + " M\u20ac");
        playerTotalMatchesTextView.setText(player.getSeasonTotalMatches() + "");
        playerSeasonTotalGoalsTextView.setText(player.getSeasonTotalGoals() + "");

        // Player skill stats
        ProgressBar goalkeeperStat = v.findViewById(2131296669);
        ProgressBar defenseStat = v.findViewById(2131296528);
        ProgressBar dribbleStat = v.findViewById(2131296561);
        ProgressBar finishingStat = v.findViewById(2131296629);
        ProgressBar shotStat = v.findViewById(2131297355);
        ProgressBar passStat = v.findViewById(2131297131);
        // Each bar takes the raw stat, and ProgressBar keeps it within the bar's range. The same
        // stats are printed as numbers below.
        goalkeeperStat.setProgress(player.getStatGoalkeeper());
        defenseStat.setProgress(player.getStatDefense());
        dribbleStat.setProgress(player.getStatDribble());
        finishingStat.setProgress(player.getStatFinishing());
        shotStat.setProgress(player.getStatShot());
        passStat.setProgress(player.getStatPass());

        // Player skill texts
        ((TextView) v.findViewById(2131296671)).setText(player.getStatGoalkeeper() + "");
        ((TextView) v.findViewById(2131296530)).setText(player.getStatDefense() + "");
        ((TextView) v.findViewById(2131296563)).setText(player.getStatDribble() + "");
        ((TextView) v.findViewById(2131296631)).setText(player.getStatFinishing() + "");
        ((TextView) v.findViewById(2131297357)).setText(player.getStatShot() + "");
        ((TextView) v.findViewById(2131297133)).setText(player.getStatPass() + "");

        String payment;
        Team originTeam;
        // Any offer that is not a ReceivedOffer is cast to ReceivedLoanOffer. Another subtype
        // would throw ClassCastException, and loan offers show " - " since they carry no payment
        // here.
        if (offer instanceof ReceivedOffer)
        {
            ReceivedOffer receivedOffer = (ReceivedOffer) offer;
            payment = receivedOffer.getPayment() + " M\u20ac";
            originTeam = receivedOffer.getTeam();
        }
        else
        {
            payment = " - ";
            originTeam = ((ReceivedLoanOffer) offer).getTeam();
        }

        // Player injury
        if (player.getInjuredRoundsLeft() > 0)
        {
            // The rounds left fill the format argument of the string, for example 3 for three
            // rounds.
            playerInjuryTextView.setText(getString(2131820780, player.getInjuredRoundsLeft()));
        }
        else
        {
            // Zero or negative rounds left use the plain string.
            playerInjuryTextView.setText(2131820779);
        }

        offerOriginTeamTextView.setText(originTeam.getName());
        paymentTextView.setText(payment);
        playerRedCardTextView.setText(player.getRedCards() + "");

        // Buttons one and two share ActionClickListener, told apart by indices 0 and 1.
        option1Button.setOnClickListener(new ActionClickListener(this, 0));
        option2Button.setOnClickListener(new ActionClickListener(this, 1));

        // The third button's listener also receives the player shown here.
        option3Button.setOnClickListener(new MultiActionClickListener(this, 1, player));

        // Load Player Profile
        ImageView shirtView = v.findViewById(2131297160);
        ImageView skinView = v.findViewById(2131297161);
        ImageView mouthAndNoseView = v.findViewById(2131297162);
        ImageView eyesView = v.findViewById(2131297163);
        ImageView hairView = v.findViewById(2131297164);

        // The five image layers (shirt, skin, mouth and nose, eyes, hair) each take a drawable ID
        // that the player supplies.
        shirtView.setImageResource(player.getPlayerImageShirt());
        skinView.setImageResource(player.getPlayerImageSkin());
        mouthAndNoseView.setImageResource(player.getPlayerImageMouthAndNose());
        eyesView.setImageResource(player.getPlayerImageEyes());
        hairView.setImageResource(player.getPlayerImageHair());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(2131492953, container); // Fragment layout is called to be the view

        // Back presses and outside taps do nothing; the dialog closes only through its buttons or
        // the null-offer check.
        setCancelable(false);

        return v;
    }
}
