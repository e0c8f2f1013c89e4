/*
 * Builds the board screen from the Manager singleton's team and keeps the editable loan and bonus
 * values in public fields that BoardOfDirectorsClickListener reads and changes through codes 0 to
 * 11. onCreate sets the ranges and starting values, shows any running contracts, wires the
 * buttons, and then calls showBankLoan and showWinBonus. onDialogResult applies a confirmed loan
 * or bonus to the team and redraws that part. While SafeManagerActivity restores a backup,
 * onCreate and onResume return early and only a loading layout is shown.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.BoardOfDirectorsClickListener;
import app.listeners.SafeManagerActivity;
import app.ui.BoardHost;
import app.ui.CompanyOfferDialog;
import app.ui.DialogResultListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import services.AdManager;
import services.AnalyticsTracker;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.offers.CompanyOffer;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.ArrayList;

/**
 * The board of directors: its and the fans' confidence, a bank loan paid back over a number of
 * rounds, a bonus for winning the next match, the broadcasting and sponsor contracts of the
 * season and the history of past seasons. The buttons are handled by
 * BoardOfDirectorsClickListener; the confirmed choices come back through onDialogResult.
 */
public class BoardOfDirectorsActivity extends SafeManagerActivity implements DialogResultListener, BoardHost {

    // Bank loan: the number of rounds to pay it back in, the amount in M€, the interest percent
    // and the payment per round worked out on confirmation
    public int count, minCount, maxCount;
    /**
     * amount starts at minAmount and stays between minAmount and maxAmount, and maxAmount is
     * rounded to one decimal in onCreate.
     */
    public float amount, minAmount, maxAmount, percent, total;
    /**
     * Kept as fields, unlike the other texts, so they can be updated after onCreate.
     */
    public TextView countText, amountText;

    // Bonus paid to the players if they win the next match, in M€
    public float rate, maxRate;
    public TextView rateText;

    /**
     * Filled only when the matching contract is running; otherwise onCreate leaves them untouched.
     */
    public TextView txtBroadcastingCompany, txtBroadcastingPayment, txtBroadcastingYears;
    public TextView txtSponsorCompany, txtSponsorPayment, txtSponsorYears;
    public View btnBroadcastingOffers, btnSponsorOffers;

    /**
     * Set before leaving, so onPause leaves the music playing.
     */
    public boolean exiting;

    @Override
    public final void onBackPressed() {
        // exiting is set before super, which finishes the activity and leads to onPause, so
        // onPause already sees the flag.
        exiting = true;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning before any Manager read means nothing below runs while the backup is restored.
        if (restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.activity_board_of_directors);

        Team team = Manager.getInstance().getTeam();

        ((ProgressBar) findViewById(R.id.board_confidence)).setProgress(Manager.getInstance().getBoardOfDirectorsConfidence());
        ((ProgressBar) findViewById(R.id.fans_confidence)).setProgress(Manager.getInstance().getFansConfidence(this));

        // A loan of 0.1 M€ up to the cash the squad's level deserves, paid back with 10% interest
        // in 5 to 30 rounds
        minCount = 5;
        maxCount = 30;
        count = 10;
        minAmount = 0.1f;
        // roundTo keeps one decimal, so a deserved cash of 12.34 gives a maximum loan of 12.3.
        maxAmount = GameHelper.getInstance().roundTo(team.getDeservedCash(), 1);
        amount = minAmount;
        percent = 10f;

        // Match raises the players' level by the bonus over the squad's salary mean times three
        // (at most 10), up to 10%; a higher bonus than that divisor would not help more.
        maxRate = GameHelper.getInstance().roundTo(Math.min(team.getAllPlayersSalaryMean() * 3, 10f), 1);
        rate = 0.1f;

        countText = findViewById(R.id.loan_count);
        amountText = findViewById(R.id.loan_amount);
        rateText = findViewById(R.id.win_bonus);
        // count is an int, so "" + count keeps setText from reading it as a string resource id.
        countText.setText("" + count);
        amountText.setText("" + amount);
        ((TextView) findViewById(R.id.loan_percent)).setText(percent + " %");
        rateText.setText("" + rate);

        txtBroadcastingCompany = findViewById(R.id.broadcasting_company);
        txtBroadcastingPayment = findViewById(R.id.broadcasting_payment);
        txtBroadcastingYears = findViewById(R.id.broadcasting_years);
        btnBroadcastingOffers = findViewById(R.id.broadcasting_offers);
        txtSponsorCompany = findViewById(R.id.sponsor_company);
        txtSponsorPayment = findViewById(R.id.sponsor_payment);
        txtSponsorYears = findViewById(R.id.sponsor_years);
        btnSponsorOffers = findViewById(R.id.sponsor_offers);

        // A running contract is shown, and no other can be chosen until it ends.
        CompanyOffer broadcastingOffer = Manager.getInstance().getSelectedBroadcastingRightsOffer();
        if (broadcastingOffer != null) {
            txtBroadcastingCompany.setText(broadcastingOffer.getCompanyName());
            txtBroadcastingPayment.setText(broadcastingOffer.getPayment() + " M€");
            txtBroadcastingYears.setText(broadcastingOffer.getYearsOfContractFormatted());
            btnBroadcastingOffers.setEnabled(false);
            btnBroadcastingOffers.setAlpha(0.5F);
        }
        CompanyOffer sponsorOffer = Manager.getInstance().getSelectedSponsorOffer();
        if (sponsorOffer != null) {
            txtSponsorCompany.setText(sponsorOffer.getCompanyName());
            txtSponsorPayment.setText(sponsorOffer.getPayment() + " M€");
            txtSponsorYears.setText(sponsorOffer.getYearsOfContractFormatted());
            btnSponsorOffers.setEnabled(false);
            btnSponsorOffers.setAlpha(0.5F);
        }

        // The listener tells these buttons apart only by the code passed here, 0 to 11.
        findViewById(R.id.loan_count_decrease).setOnClickListener(new BoardOfDirectorsClickListener(this, 0));
        findViewById(R.id.loan_count_increase).setOnClickListener(new BoardOfDirectorsClickListener(this, 1));
        findViewById(R.id.loan_confirm).setOnClickListener(new BoardOfDirectorsClickListener(this, 2));
        findViewById(R.id.board_history).setOnClickListener(new BoardOfDirectorsClickListener(this, 3));
        findViewById(R.id.board_back).setOnClickListener(new BoardOfDirectorsClickListener(this, 4));
        btnBroadcastingOffers.setOnClickListener(new BoardOfDirectorsClickListener(this, 5));
        btnSponsorOffers.setOnClickListener(new BoardOfDirectorsClickListener(this, 6));
        findViewById(R.id.win_bonus_decrease).setOnClickListener(new BoardOfDirectorsClickListener(this, 7));
        findViewById(R.id.win_bonus_increase).setOnClickListener(new BoardOfDirectorsClickListener(this, 8));
        findViewById(R.id.win_bonus_confirm).setOnClickListener(new BoardOfDirectorsClickListener(this, 9));
        findViewById(R.id.loan_amount_decrease).setOnClickListener(new BoardOfDirectorsClickListener(this, 10));
        findViewById(R.id.loan_amount_increase).setOnClickListener(new BoardOfDirectorsClickListener(this, 11));

        // These run last, so a running loan disables buttons that were just wired and a pending
        // bonus fills the status text.
        showBankLoan();
        showWinBonus();
    }

    /**
     * Code 1 takes the bank loan confirmed by BoardOfDirectorsClickListener, code 0 sets the win
     * bonus.
     */
    @Override
    public final void onDialogResult(int code) {
        Team team = Manager.getInstance().getTeam();
        if (code == 1) {
            // amount, count and total are whatever the controls and the listener hold at
            // confirmation; the amount is also booked as revenue in the current round.
            team.setBankLoan(amount, count, total);
            team.addRevenue(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), getString(R.string.bankLoan_bankLoanRevenue), amount);
            showBankLoan();
        } else if (code == 0) {
            team.setPendingWinBonus(rate);
            showWinBonus();
        }
        // Both codes end with the same sound, and any other code only plays it.
        AnalyticsTracker.getInstance().playSound(this, 2);
    }

    /**
     * While a loan is being paid back it is shown, and no other can be taken.
     */
    public final void showBankLoan() {
        Team team = Manager.getInstance().getTeam();
        // The method only ever disables controls, so calling it again right after a loan is taken
        // locks them at once.
        if (team.getBankLoanPendingPaymentRounds() > 0) {
            ((TextView) findViewById(R.id.loan_status)).setText(getString(R.string.board_loan_status, team.getBankLoanTotalAmount(), team.getBankLoanPaymentPerRound(), team.getBankLoanPendingPaymentRounds(), team.getBankLoanTotalRounds()));
            for (int id : new int[]{R.id.loan_count_decrease, R.id.loan_count_increase, R.id.loan_amount_decrease, R.id.loan_amount_increase, R.id.loan_confirm}) {
                findViewById(id).setEnabled(false);
                findViewById(id).setAlpha(0.5F);
            }
        }
    }

    /**
     * The bonus set for the next match, if any; it is paid or dropped after that match.
     */
    public final void showWinBonus() {
        float winBonus = Manager.getInstance().getTeam().getPendingWinBonus();
        // A bonus of 0 means none is set, and the status text is left as the layout had it.
        if (winBonus > 0) {
            ((TextView) findViewById(R.id.win_bonus_status)).setText(getString(R.string.board_win_bonus_status, winBonus));
        }
    }

    /**
     * Opens the offers of one kind (0 broadcasting rights, 1 sponsor) to pick from;
     * CompanyOfferDialog applies the pick to this screen.
     */
    public final void showOffersList(int type, String title, ArrayList<CompanyOffer> offers) {
        // The offers pass through a static field of CompanyOfferDialog rather than the bundle.
        // That field is shared by every instance, so it must be set before the dialog is shown.
        CompanyOfferDialog.companyOffers = offers;
        CompanyOfferDialog dialog = new CompanyOfferDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", type);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "activity_board_of_directors");
    }

    @Override
    public final void onPause() {
        super.onPause();

        // A back press sets exiting first, so leaving this screen skips pause; any other pause,
        // such as the app going to the background, calls it.
        if (AdManager.getInstance().enabled && !exiting) {
            AdManager.getInstance().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // While a backup is restored, nothing below runs, including the ad resume and the reset of
        // exiting.
        if (restoringBackup) {
            return;
        }

        GameHelper.getInstance().hideSystemUi(getWindow());

        // Cleared on every resume, so a later pause counts as the app being hidden unless a new
        // back press sets the flag again.
        exiting = false;

        if (AdManager.getInstance().enabled) {
            AdManager.getInstance().resume(this);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The system bars are hidden on focus changes as well as on resume, so full screen is
        // applied again when a window such as a dialog gives focus back.
        GameHelper.getInstance().hideSystemUi(getWindow());
    }
}
