package com.miladex.footballteammanager.activities;

import app.common.HandlerCallback;

import texts.MessageTexts;

import season.LeagueEndHelper;

import app.listeners.ManagerClickListener;
import app.listeners.SafeManagerActivity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.DialogResultListener;
import app.ui.MessageDialogFragment;
import app.ui.ResultCallback;
import app.ui.ResultDialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.PendingPlayerTransfer;
import com.miladex.footballteammanager.model.offers.PromotionOffer;
import com.miladex.footballteammanager.model.offers.ReceivedLoanOffer;
import com.miladex.footballteammanager.model.offers.ReceivedOffer;
import com.miladex.footballteammanager.model.offers.RenewalOffer;
import com.miladex.footballteammanager.model.offers.SentLoanOffer;
import com.miladex.footballteammanager.model.offers.SentOffer;
import com.miladex.footballteammanager.model.teams.InOutPlayerTransfer;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import services.AdManager;

import java.util.ArrayList;
import java.util.Iterator;

public class ManagerActivity extends SafeManagerActivity implements DialogResultListener, ResultCallback {
    public ArrayList<DialogFragment> pendingAlerts;
    public Handler handler;
    public ConstraintLayout mainLayout;
    public boolean seasonEndStarted;
    private boolean dismissalLetterQueued;

    @Override
    public final void onDialogResult(int dialogId) {
        // Dialog 0 reveals the layout and starts loading data in the background. Dialog 1, the
        // exit confirmation, throws away the in-memory Manager without saving a backup.
        if(dialogId == 0) {
            mainLayout.setVisibility(View.VISIBLE);

            GameHelper.getInstance().launchDataLoaderThread(this, handler);
        }
        else if(dialogId == 1) {
            Manager.getInstance().cleanManager();

            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Back never leaves directly; the user must confirm dialog 1.
        final DialogFragment exitDialog = MessageDialogFragment.newInstance(1, getString(R.string.string_dialog_message_exit_no_backup));
        exitDialog.show(fragmentManager, "activity_manager");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While a backup is being restored only a loading view is shown, and nothing below may
        // touch Manager state. onResume returns early for the same reason.
        if (this.restoringBackup) {
            this.setContentView(GameHelper.createLoadingLayout(this));

            return;
        }

        setContentView(R.layout.activity_manager);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        pendingAlerts = new ArrayList<>();

        mainLayout = (ConstraintLayout)findViewById(R.id.activity_manager_layout);

        // Each number is the action code handed to ManagerClickListener; a code must stay unique
        // per button.
        findViewById(R.id.activity_manager_touch_tactics).setOnClickListener(new ManagerClickListener(this, 7));
        findViewById(R.id.activity_manager_touch_manager_history).setOnClickListener(new ManagerClickListener(this, 8));
        findViewById(R.id.activity_manager_touch_sportscenter).setOnClickListener(new ManagerClickListener(this, 9));
        findViewById(R.id.activity_manager_touch_match).setOnClickListener(new ManagerClickListener(this, 10));
        findViewById(R.id.activity_manager_touch_team).setOnClickListener(new ManagerClickListener(this, 11));
        findViewById(R.id.activity_manager_touch_lineups).setOnClickListener(new ManagerClickListener(this, 12));
        findViewById(R.id.activity_manager_touch_campaign).setOnClickListener(new ManagerClickListener(this, 13));
        findViewById(R.id.activity_manager_touch_tournaments).setOnClickListener(new ManagerClickListener(this, 14));
        findViewById(R.id.activity_manager_touch_finances).setOnClickListener(new ManagerClickListener(this, 15));
        findViewById(R.id.activity_manager_touch_options).setOnClickListener(new ManagerClickListener(this, 0));
        findViewById(R.id.activity_manager_touch_main_menu).setOnClickListener(new ManagerClickListener(this, 1));
        findViewById(R.id.activity_manager_touch_back).setOnClickListener(new ManagerClickListener(this, 2));
        findViewById(R.id.activity_manager_touch_transfers).setOnClickListener(new ManagerClickListener(this, 3));
        findViewById(R.id.activity_manager_touch_calendar).setOnClickListener(new ManagerClickListener(this, 4));
        findViewById(R.id.activity_manager_touch_news).setOnClickListener(new ManagerClickListener(this, 5));
        findViewById(R.id.activity_manager_touch_ranking).setOnClickListener(new ManagerClickListener(this, 6));

        ((TextView)findViewById(R.id.activity_manager_year)).setText(Manager.getInstance().getYear() + "");
        ((TextView)findViewById(R.id.activity_manager_team_name)).setText(Manager.getInstance().getTeam().getName());
        ((ImageView)findViewById(R.id.activity_manager_team_country)).setImageResource(Manager.getInstance().getTeam().getLeague().getCountry().getFlagResourceID());

        // The widths are fractions of the screen: the team name gets 28% and each scoreboard name
        // 15%. On a 1080 px screen that is 302 px and 162 px.
        double screenWidth = GameHelper.getInstance().getScreenWidth(this);
        ((TextView)findViewById(R.id.activity_manager_team_name)).setMaxWidth((int)(screenWidth * 0.28));
        ((TextView)findViewById(R.id.activity_manager_scoreboard_local_team)).setMaxWidth((int)(screenWidth * 0.15));
        ((TextView)findViewById(R.id.activity_manager_scoreboard_visitor_team)).setMaxWidth((int)(screenWidth * 0.15));

        // This handler is passed to the data loader thread when dialog 0 is confirmed.
        handler = new Handler(new HandlerCallback(1, this));

        // Port the old season summaries into the Manager History
        if(Manager.getInstance().seasonSummaries != null) {
            if(Manager.getInstance().seasonSummaries.size() > 0) {
                Manager.getInstance().getManagerHistory().portOldData(Manager.getInstance().seasonSummaries);
            }

            Manager.getInstance().seasonSummaries.clear();

            Manager.getInstance().seasonSummaries = null;

            // Porting may not create the current year, so the season entry is made here as well.
            if(Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()) == null) {
                Manager.getInstance().getManagerHistory().initSeason(Manager.getInstance().getYear(), Manager.getInstance().getTeam().getName(), Manager.getInstance().getTeam().getLeague().getCountry().getType(), Manager.getInstance().getTeam().getDivisionType());
            }
        }

        // The whole block runs once per round. Without the flag, recreating the activity
        // (rotation, returning from another screen) would decide offers, roll random events and
        // raise the red-cash and bad-results counters a second time.
        if(!Manager.getInstance().isOneTimePerRoundLogicDone()) {
            // After half of the season, players in the last year of contract may leave for another team
            if(Manager.getInstance().getLeague().halfOfSeasonPassed()) {
                Iterator<Player> it = Manager.getInstance().getTeam().getPlayersInLastYearOfContract().iterator();

                while(it.hasNext()) {
                    Player currentPlayer = it.next();

                    if(!(currentPlayer.getAge() >= 36 && Manager.getInstance().isPlayersAgingEnabled()) && !Manager.getInstance().getData().playerHasPendingTransfer(currentPlayer) && GameHelper.getInstance().nextIntInRange(1, 60) > 58) {
                        // Search for a random team for the player
                        Team randomTeam = Manager.getInstance().getData().getRandomTeamForPlayer(currentPlayer, true);

                        PendingPlayerTransfer pendingPlayerTransfer = new PendingPlayerTransfer(currentPlayer, currentPlayer.getDeservedRandomizedSalary(), GameHelper.getInstance().nextIntInRange(3, 5), randomTeam);

                        // Manager
                        Manager.getInstance().getData().addPendingPlayerTransfer(pendingPlayerTransfer);

                        currentPlayer.setTransferable(false);
                        currentPlayer.setLoanable(false);

                        Manager.getInstance().removePendingOffersForPlayer(currentPlayer);

                        // Manager team
                        InOutPlayerTransfer outPlayerTransfer = new InOutPlayerTransfer(currentPlayer, Manager.getInstance().getYear() + 1, randomTeam.getName(), 4, 0.0f);
                        Manager.getInstance().getTeam().addOutPlayerTransfer(outPlayerTransfer);

                        // Add player to transfered players list
                        Manager.getInstance().getData().getPlayersTransferedThisYear().add(currentPlayer);

                        // Show alert
                        enqueueAlert(-1, getString(R.string.string_information), getString(R.string.string_league_player_left_alert_description, currentPlayer.getName(), randomTeam.getName()), R.drawable.ic_folder_special_black_48dp_white, 10);
                    }
                }
            }

            // Monitor the status of the offers sent
            Iterator<SentOffer> it = Manager.getInstance().getSentOffers().iterator();

            while(it.hasNext()) {
                SentOffer currentSentOffer = it.next();

                if(currentSentOffer.isPendingToDecideByAI()) {
                    String currentTeamName = currentSentOffer.getPlayer().getTeamName(this);
                    boolean playerWasInLastYearOfContract;

                    // Check if the player was in his last year of contract
                    if(currentSentOffer.getPlayer().getRemainingContractYears() == 1) {
                        playerWasInLastYearOfContract = true;
                    }
                    else {
                        playerWasInLastYearOfContract = false;
                    }

                    // Decide the offer
                    currentSentOffer.decideOffer(this);

                    if(currentSentOffer.isAccepted()) {
                        // Remove retired and signed players from the technical secretary lists
                        Manager.getInstance().getTeam().deleteRetiredAndSignedPlayersFromTechnicalSecretaryLists();

                        // Add the player to the transfered players list
                        Manager.getInstance().getData().getPlayersTransferedThisYear().add(currentSentOffer.getPlayer());

                        // Show alert
                        enqueueAlert(-1, getString(R.string.string_congratulations), currentSentOffer.getOfferStatusInString(this), R.drawable.ic_folder_special_black_48dp, 2);

                        if(!playerWasInLastYearOfContract) {
                            String signNewString;

                            // getTeamName returns " - " for a player with no club, and that player
                            // gets the no-team signing text, which has no payment.
                            if(currentTeamName.equals(" - ")) {
                                signNewString = getString(R.string.string_signing_no_team, currentSentOffer.getPlayer().getName(), Manager.getInstance().getTeam().getName());
                            }
                            else {
                                signNewString = getString(R.string.string_signing, currentSentOffer.getPlayer().getName(), currentTeamName, Manager.getInstance().getTeam().getName(), currentSentOffer.getPayment());
                            }

                            // Add the signing to the news
                            Manager.getInstance().getTeam().getLeague().addSignNew(signNewString);

                            // Add the player to the in transfers of the team
                            InOutPlayerTransfer inPlayerTransfer = new InOutPlayerTransfer(currentSentOffer.getPlayer(), Manager.getInstance().getYear(), currentTeamName, 0, currentSentOffer.getPayment());

                            Manager.getInstance().getTeam().addInPlayerTransfer(inPlayerTransfer);
                        }
                        else {
                            // Add the signing to the news
                            Manager.getInstance().getTeam().getLeague().addSignNew(getString(R.string.string_signing_free, currentSentOffer.getPlayer().getName(), currentTeamName, Manager.getInstance().getTeam().getName()));

                            // Add the player to the in transfers of the team
                            InOutPlayerTransfer inPlayerTransfer = new InOutPlayerTransfer(currentSentOffer.getPlayer(), Manager.getInstance().getYear() + 1, currentTeamName, 4, 0f);

                            Manager.getInstance().getTeam().addInPlayerTransfer(inPlayerTransfer);
                        }
                    }
                    else {
                        enqueueAlert(-1, getString(R.string.string_offer_rejected), currentSentOffer.getOfferStatusInString(this), R.drawable.ic_folder_special_black_48dp, 3);
                    }
                }
            }

            // Delete the accepted or rejected offers
            Manager.getInstance().cleanAcceptedSentOffers();

            // Monitor the status of the loan offers sent
            Iterator<SentLoanOffer> itLoan = Manager.getInstance().getSentLoanOffers().iterator();

            while(itLoan.hasNext()) {
                SentLoanOffer currentSentLoanOffer = itLoan.next();

                if(currentSentLoanOffer.isPendingToDecideByAI()) {
                    // Get the name of the team we had sent the offer to
                    String currentTeamName = currentSentLoanOffer.getPlayer().getTeamName(this);

                    // Decide the offer
                    currentSentLoanOffer.decideOffer(this);

                    if(currentSentLoanOffer.isAccepted()) {
                        // Remove retired and signed players from the technical secretary lists
                        Manager.getInstance().getTeam().deleteRetiredAndSignedPlayersFromTechnicalSecretaryLists();

                        // Add the player to the transfered players list
                        Manager.getInstance().getData().getPlayersTransferedThisYear().add(currentSentLoanOffer.getPlayer());

                        // Show alert
                        enqueueAlert(-1, getString(R.string.string_congratulations), currentSentLoanOffer.getOfferStatusInString(this), R.drawable.ic_folder_special_black_48dp, 2);

                        // Add the signing to the news
                        Manager.getInstance().getTeam().getLeague().addSignNew(getString(R.string.string_signing_free, currentSentLoanOffer.getPlayer().getName(), currentTeamName, Manager.getInstance().getTeam().getName()));

                        // Add the player to the Manager team in loans
                        InOutPlayerTransfer inPlayerTransfer = new InOutPlayerTransfer(currentSentLoanOffer.getPlayer(), Manager.getInstance().getYear(), currentTeamName, 6, 0.0f);

                        Manager.getInstance().getTeam().addInPlayerTransfer(inPlayerTransfer);
                    }
                    else {
                        enqueueAlert(-1, getString(R.string.string_offer_rejected), currentSentLoanOffer.getOfferStatusInString(this), R.drawable.ic_folder_special_black_48dp, 3);
                    }
                }
            }

            // Delete the accepted or rejected loan offers
            Manager.getInstance().cleanAcceptedSentLoanOffers();

            // Monitor the status of the renewal offers
            Iterator<RenewalOffer> itRenewal = Manager.getInstance().getRenewalOffers().iterator();

            while(itRenewal.hasNext()) {
                RenewalOffer currentRenewalOffer = itRenewal.next();

                if(currentRenewalOffer.isPendingToDecideByAI()) {
                    // Decide the offer
                    currentRenewalOffer.decideOffer(this);

                    if(currentRenewalOffer.isAccepted()) {
                        // Show alert
                        enqueueAlert(-1, getString(R.string.string_congratulations), currentRenewalOffer.getOfferStatusInString(this), R.drawable.ic_folder_special_black_48dp_white, 2);

                        // An accepted renewal is not registered as an in transfer
                    }
                    else {
                        enqueueAlert(-1, getString(R.string.string_offer_rejected), currentRenewalOffer.getOfferStatusInString(this), R.drawable.ic_folder_special_black_48dp_white, 3);
                    }
                }
            }

            // Delete the accepted or rejected renewal offers
            Manager.getInstance().cleanAcceptedRenewalOffers();

            // Monitor the status of the promotion offers
            Iterator<PromotionOffer> itPromotion = Manager.getInstance().getPromotionOffers().iterator();

            while(itPromotion.hasNext()) {
                PromotionOffer currentPromotionOffer = itPromotion.next();

                if(currentPromotionOffer.isPendingToDecideByAI()) {
                    // Decide the offer
                    currentPromotionOffer.decideOffer(this);

                    if(currentPromotionOffer.isAccepted()) {
                        // Show alert
                        enqueueAlert(-1, getString(R.string.string_congratulations), currentPromotionOffer.getOfferStatusInString(this), R.drawable.ic_folder_special_black_48dp_white, 2);

                        // Add the player to the Manager team
                        InOutPlayerTransfer inPlayerTransfer = new InOutPlayerTransfer(currentPromotionOffer.getPlayer(), Manager.getInstance().getYear(), Manager.getInstance().getTeam().getName(), 2, 0.0f);

                        Manager.getInstance().getTeam().addInPlayerTransfer(inPlayerTransfer);
                    }
                    else {
                        enqueueAlert(-1, getString(R.string.string_offer_rejected), currentPromotionOffer.getOfferStatusInString(this), R.drawable.ic_folder_special_black_48dp_white, 3);
                    }
                }
            }

            // Delete the accepted or rejected promotion offers
            Manager.getInstance().cleanAcceptedPromotionOffers();

            // Generate received offers, if needed
            if(Manager.getInstance().isTransferWindowEnabled() && !Manager.getInstance().isTransferWindowOpened()) {
                if(Manager.getInstance().isTransferWindowEnabled() && !Manager.getInstance().isTransferWindowOpened()) {
                    // Delete the received offers that may still be available
                    if(Manager.getInstance().getReceivedOffers().size() > 0) {
                        Manager.getInstance().getReceivedOffers().clear();
                    }

                    if(Manager.getInstance().getReceivedLoanOffers().size() > 0) {
                        Manager.getInstance().getReceivedLoanOffers().clear();
                    }
                }
            }
            else {
                // Delete the received offers that the AI team has withdrawn
                ArrayList<ReceivedOffer> cloneReceivedOffers = new ArrayList<ReceivedOffer>(Manager.getInstance().getReceivedOffers());

                Iterator<ReceivedOffer> itr = cloneReceivedOffers.iterator();

                while(itr.hasNext()) {
                    ReceivedOffer currentReceivedOffer = itr.next();

                    if(currentReceivedOffer.computerTeamHasWithdrawnSentOffer()) {
                        // Remove the received offer
                        Manager.getInstance().getReceivedOffers().remove(currentReceivedOffer);

                        // Add the notification
                        enqueueAlert(-1, getString(R.string.string_notification), getString(R.string.string_offer_automatically_deleted, currentReceivedOffer.getTeam().getName(), currentReceivedOffer.getPlayer().getName()), R.drawable.ic_notifications_black_48dp, 6);
                    }
                }

                // Clear the clone
                cloneReceivedOffers.clear();

                // Delete the received loan offers that the AI team has withdrawn
                ArrayList<ReceivedLoanOffer> cloneReceivedLoanOffers = new ArrayList<ReceivedLoanOffer>(Manager.getInstance().getReceivedLoanOffers());

                Iterator<ReceivedLoanOffer> itrLoan = cloneReceivedLoanOffers.iterator();

                while(itrLoan.hasNext()) {
                    ReceivedLoanOffer currentReceivedLoanOffer = itrLoan.next();

                    if(currentReceivedLoanOffer.computerTeamHasWithdrawnSentOffer()) {
                        // Remove the received loan offer
                        Manager.getInstance().getReceivedLoanOffers().remove(currentReceivedLoanOffer);

                        // Add the notification
                        enqueueAlert(-1, getString(R.string.string_notification), getString(R.string.string_offer_automatically_deleted, currentReceivedLoanOffer.getTeam().getName(), currentReceivedLoanOffer.getPlayer().getName()), R.drawable.ic_notifications_black_48dp, 6);
                    }
                }

                // Clear the clone
                cloneReceivedLoanOffers.clear();

                // Generate the received offers and the received loan offers
                if(Manager.getInstance().generateReceivedOffers(this)) {
                    enqueueAlert(-1, getString(R.string.string_notification), getString(R.string.string_team_offers_your_players), R.drawable.ic_notifications_black_48dp, 6);
                }
            }

            // Delete the accepted or rejected received offers
            Manager.getInstance().cleanAcceptedReceivedOffers();

            // Delete the accepted or rejected received loan offers
            Manager.getInstance().cleanAcceptedReceivedLoanOffers();

            // An AI team may buy a player of the Manager team paying his total value
            if(Manager.getInstance().getPlayersBoughtByAIPayingTotalValueThisSeason() < 1 && Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 1 && Manager.getInstance().getLeague().getCurrentRoundNumber() > Manager.getInstance().getLeague().getRounds().size() / 10 && !Manager.getInstance().isEndOfSeason() && Manager.getInstance().getTeam().getAllPlayers().size() > 16 && (!Manager.getInstance().isTransferWindowEnabled() || (Manager.getInstance().isTransferWindowOpened() && !Manager.getInstance().isFirstDayOfMidSeasonTransferWindow()))) {
                // The chance is higher when the transfer window is enabled
                int chance;

                if(Manager.getInstance().isTransferWindowEnabled()) {
                    chance = 87;
                }
                else {
                    chance = 99;
                }

                // With the window enabled the chance per round is 13/99 (rolls 87 to 99). Without
                // it the chance is 1/99, since only a roll of 99 passes.
                if(GameHelper.getInstance().nextIntInRange(1, 99) >= chance) {
                    ArrayList<Player> availableStarterPlayers = Manager.getInstance().getTeam().getAllPlayersCandidateToBeSignedByAITeamsPayingTotalValue();

                    if(availableStarterPlayers.size() > 0) {
                        // Select a random starter player from the team
                        Player selectedStarterPlayer = availableStarterPlayers.get(GameHelper.getInstance().nextIntInRange(0, availableStarterPlayers.size() - 1));

                        // Select a random AI team for this player to be sold to
                        Team randomTeam = Manager.getInstance().getData().getRandomTeamForPlayer(selectedStarterPlayer, true);

                        // Unset player from being transferable or loanable
                        selectedStarterPlayer.setTransferable(false);

                        selectedStarterPlayer.setLoanable(false);

                        // Update manager's cash
                        Manager.getInstance().getTeam().addRevenue(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), getString(R.string.string_transfer), selectedStarterPlayer.getValue());

                        // Wages already paid are the salary times the fraction of the season
                        // passed, rounded to 1 decimal. For example, a salary of 2.0 at 0.45 of
                        // the season gives 0.9, which is booked as an expense. A result of 0 books
                        // nothing.
                        float wagesPaid = GameHelper.getInstance().roundTo(selectedStarterPlayer.getSalary() * Manager.getInstance().getCalendar().getSeasonPercentPassed(), 1);

                        if(wagesPaid > 0.0f) {
                            Manager.getInstance().getTeam().addExpense(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), getString(R.string.string_salary), wagesPaid);
                        }

                        // Move the player from the Manager team to the AI team
                        randomTeam.addPlayer(selectedStarterPlayer, true);

                        randomTeam.generateBestLineup();

                        // The player is added to the AI team before he is removed here, so at no
                        // point does he belong to neither team.
                        Manager.getInstance().getTeam().removePlayer(selectedStarterPlayer);

                        // Update player's team and also his new contract
                        selectedStarterPlayer.setTeam(randomTeam);

                        selectedStarterPlayer.setContractYears(GameHelper.getInstance().nextIntInRange(3, 5));

                        // Add the signing to the news
                        String signNewString = getString(R.string.string_signing, selectedStarterPlayer.getName(), Manager.getInstance().getTeam().getName(), randomTeam.getName(), selectedStarterPlayer.getValue());

                        Manager.getInstance().getTeam().getLeague().addSignNew(signNewString);

                        // Add the player to the out transfers of the Manager team
                        InOutPlayerTransfer outPlayerTransfer = new InOutPlayerTransfer(selectedStarterPlayer, Manager.getInstance().getYear(), randomTeam.getName(), 1, selectedStarterPlayer.getValue());
                        Manager.getInstance().getTeam().addOutPlayerTransfer(outPlayerTransfer);

                        // Add player to transfered players list
                        Manager.getInstance().getData().getPlayersTransferedThisYear().add(selectedStarterPlayer);

                        // Count the sale for this season
                        Manager.getInstance().increasePlayersBoughtByAIPayingTotalValueThisSeason();

                        // Show rumor
                        enqueueAlert(-1, getString(R.string.string_rumor), getString(R.string.string_rumor_buy_me, selectedStarterPlayer.getName(), randomTeam.getName(), selectedStarterPlayer.getValue()), R.drawable.ic_notifications_black_48dp, 3);
                    }
                }
            }

            // Give news alerts for the midseason transfer windows
            if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 1 && Manager.getInstance().isTransferWindowEnabled()) {
                // The three alert rounds are league round 3, half the rounds minus 1, and half
                // plus 4. For 38 rounds these are rounds 3, 18 and 23.
                int firstNewsIndex = Manager.getInstance().getCalendar().getIndexOfLeagueRound(3);
                int secondNewsIndex = Manager.getInstance().getCalendar().getIndexOfLeagueRound((Manager.getInstance().getLeague().getRounds().size() / 2) - 1);
                int thirdNewsIndex = Manager.getInstance().getCalendar().getIndexOfLeagueRound((Manager.getInstance().getLeague().getRounds().size() / 2) + 4);

                if(Manager.getInstance().getCalendar().getCurrentCalendarIndex() == firstNewsIndex) {
                    enqueueAlert(-1, getString(R.string.string_transfer_window), getString(R.string.string_transfer_window_open), R.drawable.ic_folder_special_black_48dp, 6);
                }
                else if(Manager.getInstance().getCalendar().getCurrentCalendarIndex() == secondNewsIndex) {
                    enqueueAlert(-1, getString(R.string.string_transfer_window), getString(R.string.string_transfer_window_1month), R.drawable.ic_folder_special_black_48dp, 10);
                }
                else if(Manager.getInstance().getCalendar().getCurrentCalendarIndex() == thirdNewsIndex) {
                    enqueueAlert(-1, getString(R.string.string_transfer_window), getString(R.string.string_transfer_window_open), R.drawable.ic_folder_special_black_48dp, 6);
                }
            }

            // While searching youth players, a new one may be found depending on the scout level
            if(Manager.getInstance().isSearchingYouthPlayers()) {
                int limit = 0;

                if(Manager.getInstance().getTeam().getScoutLevel() == 3) {
                    limit = 94;
                }
                else if(Manager.getInstance().getTeam().getScoutLevel() == 2) {
                    limit = 96;
                }
                else {
                    limit = 98;
                }

                // nextIntInRange(0, 100) gives 101 outcomes. A youth player is found on rolls
                // above the limit: 6/101 at scout level 3, 4/101 at level 2 and 2/101 otherwise.
                if(GameHelper.getInstance().nextIntInRange(0, 100) > limit) {
                    // Manager team
                    Manager.getInstance().getTeam().addYouthPlayer();

                    // Add news
                    enqueueAlert(-1, getString(R.string.string_new_youth_player), getString(R.string.string_youth_player_text), R.drawable.ic_folder_special_black_48dp_white, 10);
                }
            }

            // Reset round offers
            Manager.getInstance().resetCurrentRoundSentOffers();

            // Update transferable players whether they are available for purchase or loan or not
            Manager.getInstance().updateTransferablePlayers();

            // Players on their last contract year may renew their contract automatically
            Manager.getInstance().randomlyRenewPlayersInLastYearOfContract();

            // Search for free players for the Manager team once a tenth of the league rounds have passed
            if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 1 && Manager.getInstance().getLeague().getCurrentRoundNumber() > Manager.getInstance().getLeague().getRounds().size() / 10) {
                Manager.getInstance().searchTeamForFreePlayers(this);
            }

            // Check if the Manager has negative money
            if(Manager.getInstance().getTeam().getCash() < 0) {
                Manager.getInstance().increaseConsecutiveRoundsInTheRed();

                if(Manager.getInstance().getConsecutiveRoundsInTheRed() > 5) {
                    // Show final alert. Manager is fired
                    enqueueAlert(0, getString(R.string.string_letter), getString(R.string.string_has_been_fired_finances), R.drawable.ic_mail_black_48dp, 4);
                }
                else if(Manager.getInstance().getConsecutiveRoundsInTheRed() > 0) {
                    // Show first warning
                    enqueueAlert(-1, getString(R.string.string_letter), getString(R.string.string_first_warning_finances), R.drawable.ic_mail_black_48dp, 3);
                }
            }
            else {
                if(Manager.getInstance().getConsecutiveRoundsInTheRed() > 0) {
                    Manager.getInstance().resetConsecutiveRoundsInTheRed();
                }
            }

            // If there have passed a third of the league rounds, check the sports results that the manager has attained
            if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 1 && Manager.getInstance().getLeague().getCurrentRoundNumber() > Manager.getInstance().getLeague().getRounds().size() / 3) {
                int initialObjectiveInLeague = Manager.getInstance().getInitialObjectiveInLeague();
                // indexOf returns -1 if the team is missing from the ordering, which would count
                // as good results.
                int managerPositionInLeage = Manager.getInstance().getTeam().getLeague().getTeamsOrdered().indexOf(Manager.getInstance().getTeam());
                int lastPosition = Manager.getInstance().getLeague().getParticipants().size() - 1;

                // Results are bad if the team is 10 or more positions below the initial objective, or last in the league
                if((managerPositionInLeage - initialObjectiveInLeague) >= 10 || managerPositionInLeage == lastPosition) {
                    // More than five consecutive rounds with bad results get the manager fired, fewer get a warning
                    Manager.getInstance().increaseConsecutiveRoundsWithBadSportResults();

                    if(Manager.getInstance().getConsecutiveRoundsWithBadSportResults() > 5) {
                        // Show final alert. Manager is fired
                        enqueueAlert(0, getString(R.string.string_letter), getString(R.string.string_has_been_fired_sports_results), R.drawable.ic_mail_black_48dp, 4);
                    }
                    else if(Manager.getInstance().getConsecutiveRoundsWithBadSportResults() > 0) {
                        // Show first warning
                        enqueueAlert(-1, getString(R.string.string_letter), getString(R.string.string_first_warning_sports_results), R.drawable.ic_mail_black_48dp, 3);
                    }
                }
                else {
                    if(Manager.getInstance().getConsecutiveRoundsWithBadSportResults() > 0) {
                        // He is back in the safe zone, reset the values
                        Manager.getInstance().resetConsecutiveRoundsWithBadSportResults();
                    }
                }
            }

            // Make sure the Manager History has an entry for the current season
            if(Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()) == null) {
                Manager.getInstance().getManagerHistory().initSeason(Manager.getInstance().getYear(), Manager.getInstance().getTeam().getName(), Manager.getInstance().getTeam().getLeague().getCountry().getType(), Manager.getInstance().getTeam().getDivisionType());
            }

            // Offers and the transferred-players list are reset only on the first day of
            // preseason, at calendar index 0.
            if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 0 && Manager.getInstance().getCalendar().getCurrentCalendarIndex() == 0) {
                // Clear pending sent offers
                Manager.getInstance().clearPendingOffers();

                // Clean transfered players this year list
                Manager.getInstance().getData().getPlayersTransferedThisYear().clear();
            }

            // Update the season games with the last Team statistics
            if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() != 0) {
                // Preseason rounds (type 0) are left out of the season statistics. The history
                // entry is guaranteed by the initSeason check just above.
                Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).updateSeasonWithTeamStatistics(Manager.getInstance().getTeam());
            }

            // If it is the last round, save the league position in the Manager History
            if(Manager.getInstance().getLeague().isLastRoundCompleted()) {
                // Retrieve the position in the league
                int position = Manager.getInstance().getTeam().getLeague().getTeamsOrdered().indexOf(Manager.getInstance().getTeam()) + 1;

                // Save it
                Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).setLeagueResult(position + "");
            }

            // At the end of the season, update the Manager level
            if(Manager.getInstance().isEndOfSeason()) {
                Manager.getInstance().updateManagerLevel(this);
            }

            // Run the block above only once per round
            Manager.getInstance().setOneTimePerRoundLogicDone(true);
        }

        // Notify when the Seeker search has finished
        if(Manager.getInstance().isSeekerSearchFinishAlert()) {
            if(Manager.getInstance().getTeam().getSeekerResults() != null && Manager.getInstance().getTeam().getSeekerResults().size() >= 1) {
                // Players have been found, show a specific message
                enqueueAlert(-1, getString(R.string.string_the_seeker), getString(R.string.string_seeker_search_completed), R.drawable.ic_notifications_black_48dp, 10);
            }
            else {
                // Players haven't been found, show an alternative message
                enqueueAlert(-1, getString(R.string.string_the_seeker), getString(R.string.string_seeker_search_completed_no_results), R.drawable.ic_notifications_black_48dp, 3);
            }

            // Show this message only once
            Manager.getInstance().setSeekerSearchFinishAlert(false);
        }

        // New youth player performs well
        if(Manager.getInstance().isPromotePlayerAlert()) {
            enqueueAlert(-1, getString(R.string.string_new_youth_player), getString(R.string.string_youth_player_performed_well), R.drawable.ic_folder_special_black_48dp_white, 10);

            // Show this message only once
            Manager.getInstance().setPromotePlayerAlert(false);
        }

        // Check if the stadium upgrade capacity has finished
        if(Manager.getInstance().isStadiumUpgradeCapacityFinishedAlert()) {
            enqueueAlert(-1, getString(R.string.string_stadium), getString(R.string.string_stadium_upgrade_capacity_finished), R.drawable.ic_stadium, 2);

            // Show this message only once
            Manager.getInstance().setStadiumUpgradeCapacityFinishedAlert(false);
        }

        // Check if the stadium upgrade parking has finished
        if(Manager.getInstance().isStadiumUpgradeParkingFinishedAlert()) {
            enqueueAlert(-1, getString(R.string.string_stadium), getString(R.string.string_stadium_upgrade_parking_finished), R.drawable.ic_stadium, 2);

            // Show this message only once
            Manager.getInstance().setStadiumUpgradeParkingFinishedAlert(false);
        }

        // Check if the stadium upgrade shops has finished
        if(Manager.getInstance().isStadiumUpgradeShopsFinishedAlert()) {
            enqueueAlert(-1, getString(R.string.string_stadium), getString(R.string.string_stadium_upgrade_shops_finished), R.drawable.ic_stadium, 2);

            // Show this message only once
            Manager.getInstance().setStadiumUpgradeShopsFinishedAlert(false);
        }

        // Check if the stadium upgrade WCs has finished
        if(Manager.getInstance().isStadiumUpgradeWCsFinishedAlert()) {
            enqueueAlert(-1, getString(R.string.string_stadium), getString(R.string.string_stadium_upgrade_wcs_finished), R.drawable.ic_stadium, 2);

            // Show this message only once
            Manager.getInstance().setStadiumUpgradeWCsFinishedAlert(false);
        }

        // Preseason matches, if any
        if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 0) {
            // League name
            ((TextView)findViewById(R.id.activity_manager_league_name)).setText(R.string.string_preseason);

            // Round name
            ((TextView)findViewById(R.id.activity_manager_round_name)).setText(Manager.getInstance().getCalendar().getCurrentRoundName() + "");

            // Local team name
            ((TextView)findViewById(R.id.activity_manager_scoreboard_local_team)).setText("-");

            // Visitor team name
            ((TextView)findViewById(R.id.activity_manager_scoreboard_visitor_team)).setText("-");

            int preseasonRoundsLeft = Manager.getInstance().getCalendar().getPreseasonRoundsLeft();

            if(Manager.getInstance().getCalendar().getCurrentCalendarIndex() == 0) {
                // Players in the last year of contract who are old enough retire
                Iterator<Player> it = Manager.getInstance().getTeam().getPlayersInLastYearOfContract().iterator();

                while(it.hasNext()) {
                    Player currentPlayer = it.next();

                    if(currentPlayer.getAge() >= 36 && Manager.getInstance().isPlayersAgingEnabled()) {
                        // Show alert
                        enqueueAlert(-1, getString(R.string.string_information), getString(R.string.string_league_player_retired_alert_description, currentPlayer.getName()), R.drawable.ic_folder_special_black_48dp_white, 10);

                        // Add the player to the out transfers of the Manager team
                        InOutPlayerTransfer outPlayerTransfer = new InOutPlayerTransfer(currentPlayer, Manager.getInstance().getYear() + 1, "-", 5, 0.0f);
                        Manager.getInstance().getTeam().addOutPlayerTransfer(outPlayerTransfer);
                    }
                }

                // Check if the Manager has decided the broadcasting rights for the season
                if(Manager.getInstance().getSelectedBroadcastingRightsOffer() == null && !Manager.getInstance().getLeague().halfOfSeasonPassed()) {
                    enqueueAlert(-1, getString(R.string.string_broadcasting_rights_menu), getString(R.string.string_broadcasting_rights_alert), R.drawable.ic_tv_black_48dp_white, 6);
                }

                // Check if the Manager has decided the sponsor for the season
                if(Manager.getInstance().getSelectedSponsorOffer() == null && !Manager.getInstance().getLeague().halfOfSeasonPassed()) {
                    enqueueAlert(-1, getString(R.string.string_sponsor_menu), getString(R.string.string_sponsor_alert), R.drawable.ic_directions_coaster_black_48dp_white, 6);
                }

                // Check if there are players in the last year of contract
                if(Manager.getInstance().getTeam().getPlayersInLastYearOfContract().size() > 0) {
                    // Show alert
                    enqueueAlert(-1, getString(R.string.string_information), getString(R.string.string_league_player_renew_alert_description), R.drawable.ic_person_add_black_48dp_white, 10);
                }

                // Inform the Manager that the transfer window has opened on the pre-season's first day
                if(Manager.getInstance().isTransferWindowEnabled()) {
                    enqueueAlert(-1, getString(R.string.string_transfer_window), getString(R.string.string_transfer_window_open_description), R.drawable.ic_folder_special_black_48dp, 10);
                }
            }

            // The plural text is used only for more than one round left; 0 or 1 uses the singular
            // text.
            if(preseasonRoundsLeft > 1) {
                enqueueAlert(-1, getString(R.string.string_preseason), getString(R.string.string_preseason_new_match_amount_plural, preseasonRoundsLeft), R.drawable.ic_notifications_black_48dp_white, 6);
            }
            else {
                enqueueAlert(-1, getString(R.string.string_preseason), getString(R.string.string_preseason_new_match), R.drawable.ic_notifications_black_48dp_white, 6);
            }
        }
        // End of season, season needs to be advanced
        else if(Manager.getInstance().isEndOfSeason()) {
            // LeagueEndHelper runs before the alerts are queued here, so its work happens before
            // the ceremony dialogs.
            LeagueEndHelper.onEndOfSeason(this);

            // Round title
            ((TextView)findViewById(R.id.activity_manager_round_title)).setText(R.string.string_league_trophies_ceremony);

            // Round name
            ((TextView)findViewById(R.id.activity_manager_round_name)).setText("");

            // League name
            ((TextView)findViewById(R.id.activity_manager_league_name)).setText(Manager.getInstance().getTeam().getLeague().getName(this));

            // Local team name
            ((TextView)findViewById(R.id.activity_manager_scoreboard_local_team)).setText("-");

            // Visitor team name
            ((TextView)findViewById(R.id.activity_manager_scoreboard_visitor_team)).setText("-");

            // Check if the team is the champion of the league, or in other words, the first one in the league
            int managerPositionInLeage = Manager.getInstance().getTeam().getLeague().getTeamsOrdered().indexOf(Manager.getInstance().getTeam());

            // Index 0 of the ordered table is the champion. Winning the country's first league
            // gets the champion trophy; other divisions get the winner trophy.
            if(managerPositionInLeage == 0) {
                // The top division of the country gets a special trophy
                if(Manager.getInstance().getTeam().getLeague() == Manager.getInstance().getTeam().getLeague().getCountry().getLeagues().get(0)) {
                    enqueueAlert(-1, getString(R.string.string_champion), getString(R.string.string_you_are_champion), R.drawable.ic_champion, 5);
                }
                else {
                    // Any other division
                    enqueueAlert(-1, getString(R.string.string_league_winner), getString(R.string.string_you_are_champion), R.drawable.ic_trophy, 5);
                }
            }

            // Finish season
            enqueueAlert(-1, getString(R.string.string_league_trophies_ceremony), MessageTexts.getSeasonEndMessage(this), R.drawable.ic_achievement_black_48dp, 10);

            // Unlock achievements
            GameHelper.getInstance().unlockAchievements(this);
        }
        // Start of season, first match of the season (and league)
        else if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 1 && Manager.getInstance().getCalendar().getCurrentRound().getRoundNumber() == 0) {
            // League name
            ((TextView)findViewById(R.id.activity_manager_league_name)).setText(Manager.getInstance().getTeam().getLeague().getName(this));

            // Round name
            ((TextView)findViewById(R.id.activity_manager_round_name)).setText(Manager.getInstance().getCalendar().getCurrentRoundName() + "");

            // Local team name
            ((TextView)findViewById(R.id.activity_manager_scoreboard_local_team)).setText(Manager.getInstance().getCalendar().getPlayerCurrentMatch().getLocalTeam().getName());

            // Visitor team name
            ((TextView)findViewById(R.id.activity_manager_scoreboard_visitor_team)).setText(Manager.getInstance().getCalendar().getPlayerCurrentMatch().getVisitorTeam().getName());

            // Season's league objectives for the Manager to master
            Manager.getInstance().setInitialObjectiveInLeague();

            // Show welcome message
            enqueueAlert(-1, getString(R.string.string_welcome_message_title), MessageTexts.getWelcomeMessage(this), R.drawable.ic_notifications_black_48dp_white, 10);
        }
        else {
            // League and round names; cups and champions show their competition name and alerts
            if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 2) {
                ((TextView)findViewById(R.id.activity_manager_league_name)).setText(Manager.getInstance().getCalendar().getCurrentRound().getCompetitionName());

                if(Manager.getInstance().getCup().isLastRound()) {
                    // In the final match, the trophy is at stake
                    enqueueAlert(-1, getString(R.string.string_picture_cup_final_prizes_title), getString(R.string.string_cup_final), R.drawable.ic_trophies, 10);
                }
                else if(Manager.getInstance().getCup().isFirstMatch()) {
                    enqueueAlert(-1, getString(R.string.string_picture_cup_final_prizes_title), getString(R.string.string_cup_first_match), R.drawable.ic_trophies, 10);
                }
                else {
                    enqueueAlert(-1, getString(R.string.string_picture_cup_final_prizes_title), getString(R.string.string_cup_match), R.drawable.ic_trophies, 6);
                }
            }
            else if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 3) {
                ((TextView)findViewById(R.id.activity_manager_league_name)).setText(Manager.getInstance().getCalendar().getCurrentRound().getCompetitionName());

                if(Manager.getInstance().getChampionsCup().isLastRound()) {
                    enqueueAlert(-1, getString(R.string.string_champions_cup_final_prizes_title), getString(R.string.string_champions_cup_final_prizes_description), R.drawable.ic_votes, 10);
                }
                else if(Manager.getInstance().getChampionsCup().isFirstMatch()) {
                    enqueueAlert(-1, getString(R.string.string_champions_cup_final_prizes_title), getString(R.string.string_champions_cup_first_match), R.drawable.ic_votes, 10);
                }
                else {
                    enqueueAlert(-1, getString(R.string.string_champions_cup_final_prizes_title), getString(R.string.string_champions_cup_match), R.drawable.ic_votes, 6);
                }
            }
            else {
                ((TextView)findViewById(R.id.activity_manager_league_name)).setText(Manager.getInstance().getTeam().getLeague().getName(this));
            }

            // Round name
            ((TextView)findViewById(R.id.activity_manager_round_name)).setText(Manager.getInstance().getCalendar().getCurrentRoundName() + "");

            // Local team name
            ((TextView)findViewById(R.id.activity_manager_scoreboard_local_team)).setText(Manager.getInstance().getCalendar().getPlayerCurrentMatch().getLocalTeam().getName());

            // Visitor team name
            ((TextView)findViewById(R.id.activity_manager_scoreboard_visitor_team)).setText(Manager.getInstance().getCalendar().getPlayerCurrentMatch().getVisitorTeam().getName());

            // Country flags appear only in type 3 rounds, where the two teams may come from
            // different countries.
            if(Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 3) {
                // Local team flag
                findViewById(R.id.activity_manager_scoreboard_local_team_flag).setVisibility(View.VISIBLE);

                // Visitor team flag
                findViewById(R.id.activity_manager_scoreboard_visitor_team_flag).setVisibility(View.VISIBLE);

                ((ImageView)findViewById(R.id.activity_manager_scoreboard_local_team_flag)).setImageResource(Manager.getInstance().getCalendar().getPlayerCurrentMatch().getLocalTeam().getLeague().getCountry().getFlagResourceID());

                ((ImageView)findViewById(R.id.activity_manager_scoreboard_visitor_team_flag)).setImageResource(Manager.getInstance().getCalendar().getPlayerCurrentMatch().getVisitorTeam().getLeague().getCountry().getFlagResourceID());
            }
        }

        // Show next alert
        showNextAlert();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The system UI is hidden again whenever focus returns, because dialogs and other windows
        // can bring it back.
        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Hide the ad unless the season is being restarted
        if(AdManager.getInstance().enabled && !this.seasonEndStarted) {
            AdManager.getInstance().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        GameHelper.getInstance().hideSystemUi(getWindow());

        // During a backup restore, pendingAlerts is never created, so enqueueAlert must not run.
        if(this.restoringBackup) {
            return;
        }

        // A team with too few players gets the Manager fired
        if(!dismissalLetterQueued && Manager.getInstance().getTeam().getAllPlayers().size() < 16) {
            dismissalLetterQueued = true;

            enqueueAlert(0, getString(R.string.string_letter), getString(R.string.string_has_been_fired), R.drawable.ic_mail_black_48dp, 4);

            // If no alert is on screen, nothing would show the queue, so start it here
            if(getSupportFragmentManager().findFragmentByTag("activity_manager") == null) {
                showNextAlert();
            }
        }

        // Cleared here because the restarted activity starts with this flag unset.
        seasonEndStarted = false;

        // Show the ad if it has been loaded
        if(AdManager.getInstance().enabled) {
            AdManager.getInstance().resume(this);
        }
    }

    public final void startNewSeason() {
        // Reset flag
        Manager.getInstance().setOneTimePerRoundLogicDone(false);

        // Clear the news
        Manager.getInstance().clearNews();

        // Advance the season
        Manager.getInstance().advanceSeason(this);

        // End of the season activities
        if(Manager.getInstance().getManagerMode() == 0) {
            // Send Firebase event
            GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(this), "manager", "season_end");

            // Start season anew
            seasonEndStarted = true;

            // Mode 0 restarts this same activity with its original intent. FLAG_ACTIVITY_CLEAR_TOP
            // plus finish leaves a single instance, and overridePendingTransition(0, 0) hides the
            // restart animation.
            Intent restartIntent = this.getIntent();

            restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(restartIntent);

            finish();

            overridePendingTransition(0, 0);
        }
        else if(Manager.getInstance().getManagerMode() == 1) {
            // Send Firebase event
            GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(this), "promanager", "season_end");

            // Start season anew
            seasonEndStarted = true;

            // Mode 1 goes to the offer selection screen with the Manager level and id, and this
            // activity is not finished here.
            Intent selectPromanagerOfferIntent = new Intent(this, SelectPromanagerOfferActivity.class);

            selectPromanagerOfferIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Bundle bundle = new Bundle();

            bundle.putInt("parameter_manager_level", Manager.getInstance().getManagerLevel());

            bundle.putInt("parameter_selected_manager", Manager.getInstance().getID());

            selectPromanagerOfferIntent.putExtras(bundle);

            startActivity(selectPromanagerOfferIntent);
        }
    }

    /**
     * Alerts are only queued here and nothing is shown. A requestCode of 0 marks a dismissal
     * letter, which onResult treats as firing the Manager; -1 simply moves on to the next alert.
     */
    public final void enqueueAlert(int requestCode, String title, String message, int imageID, int viewWidth) {
        ResultDialogFragment alertFragment = ResultDialogFragment.newInstance(requestCode, title, message, imageID, viewWidth);

        pendingAlerts.add(alertFragment);
    }

    public final void showNextAlert() {
        if(pendingAlerts != null && pendingAlerts.size() > 0) {
            DialogFragment alert = pendingAlerts.get(0);

            // The alert is taken off the queue before it is shown. The next one is only shown from
            // onResult, so alerts appear one at a time in the order they were enqueued.
            pendingAlerts.remove(alert);

            // Show the dialog fragment
            alert.show(getSupportFragmentManager(), "activity_manager");
        }
    }

    @Override
    public final void onResult(int requestCode) {
        if(requestCode == 0) {
            // Dismissed
            Manager.getInstance().dismissManager();

            if(Manager.getInstance().getManagerMode() == 0) {
                // Send Firebase event
                GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(this), "manager", "dismissed");

                // Clean Manager as if you hadn't started the game yet
                Manager.getInstance().cleanManager();

                // Close the activity
                finish();
            }
            else if(Manager.getInstance().getManagerMode() == 1) {
                // Send Firebase event
                GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(this), "promanager", "dismissed");

                // Advance to the next season
                startNewSeason();

                // Populate the team with the minimum number of players if needed
                if(Manager.getInstance().getTeam().getAllPlayers().size() < 16) {
                    Manager.getInstance().getTeam().fillTeamWithPlayersIfDontHaveMinimumNumberOfPlayers();
                }

                Manager.getInstance().setManagerTeam(this, null);
            }
        }
        else {
            // Show the next alert, if any
            showNextAlert();
        }
    }
}
