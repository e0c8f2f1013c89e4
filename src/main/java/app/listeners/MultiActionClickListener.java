/*
 * Routes clicks from several screens and dialogs through one listener, where the action code
 * decides how the untyped target and argument are cast. Code 0 selects a tactic row, and code 1
 * carries out a received sale or loan offer. Codes 2 and 3 toggle a saved player or youth training
 * and recolour the pressed button, and any other code dismisses an in-app message. Game state is
 * read and written through the Manager singleton. The target and argument must match the types
 * their code expects, or the cast throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.roster.OffersTabFragment;
import services.AnalyticsTracker;
import app.ui.PlayerOfferDialog;
import app.ui.PlayerOfferDialog2;
import app.ui.PlayerOfferDialog3;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.activities.ScoutActivity;
import com.miladex.footballteammanager.activities.TacticActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.PendingPlayerTransfer;
import com.miladex.footballteammanager.model.offers.Offer;
import com.miladex.footballteammanager.model.offers.ReceivedLoanOffer;
import com.miladex.footballteammanager.model.offers.ReceivedOffer;
import com.miladex.footballteammanager.model.teams.InOutPlayerTransfer;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import inappdisplay.InAppMessageDisplay;
import inappinternal.DisplayCallbacksImpl;
import inapplog.DebugLog;
import inappmodel.DismissType;
import inappmodel.DisplayCallbacks;

/**
 * Click listener that dispatches on an action code: tactic row selection, accepting a
 * received sale or loan offer, toggling a saved player, toggling youth training and
 * dismissing an in-app message.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Picks both the branch and how target and argument are interpreted.
     */
    public final int action;
    /**
     * The screen, dialog or display the click acts on; its runtime type must fit the cast in the
     * chosen case.
     */
    public final Object target;
    /**
     * A per-action extra: the TextView holding the tactic name, the Player to transfer, the Button
     * to recolour, or the Activity hosting the message.
     */
    public final Object argument;

    public MultiActionClickListener(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                TacticActivity tacticActivity = (TacticActivity) target;
                // Only one row keeps the tint: the previous selectedRow is cleared before the
                // clicked row replaces it, and on the first click the field is null and nothing is
                // cleared.
                if (tacticActivity.selectedRow != null) {
                    GameHelper.clearBackgroundTint(tacticActivity.selectedRow);
                }
                tacticActivity.selectedRow = (TableRow) view;
                GameHelper.applyDefaultTint(view);
                // The tactic name is read from the argument TextView, not from the clicked row; it
                // is both stored on the team and drawn as a formation.
                Manager.getInstance().getTeam().setTactic(((TextView) argument).getText().toString());
                tacticActivity.showFormation(((TextView) argument).getText().toString());
                break;
            }

            case 1: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                int size = Manager.getInstance().getTeam().getAllPlayers().size();
                // Stays 3 when the squad is too small and becomes 2 after a completed transfer; it
                // is passed on with the title and message.
                int choice = 3;
                PlayerOfferDialog dialog = (PlayerOfferDialog) target;
                String title;
                String message;
                // With 16 or fewer players no state changes, and only the refusal texts are
                // prepared.
                if (size < 17) {
                    // The squad is too small to let a player go
                    title = dialog.getString(2131821151);
                    message = dialog.getString(2131821149);
                } else {
                    Player playerToSell = (Player) argument;
                    // Both flags are cleared first, so the player is no longer marked for sale or
                    // loan whichever branch runs.
                    playerToSell.setTransferable(false);
                    playerToSell.setLoanable(false);
                    // Pay the part of the salary for the season already played
                    float toPay = GameHelper.getInstance().roundTo(playerToSell.getSalary() * Manager.getInstance().getCalendar().getSeasonPercentPassed(), 1);
                    if (toPay > 0.0f) {
                        Manager.getInstance().getTeam().addExpense(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), dialog.getString(2131820757), toPay);
                    }
                    Offer offer = dialog.offer;
                    // Any offer that is not a ReceivedOffer goes to the loan branch and is cast to
                    // ReceivedLoanOffer there.
                    if (offer instanceof ReceivedOffer) {
                        float fee = ((ReceivedOffer) offer).getPayment();
                        Team buyingTeam = ((ReceivedOffer) dialog.offer).getTeam();
                        Manager.getInstance().getTeam().addRevenue(
                                Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(),
                                dialog.getString(2131821084), fee);
                        // The sold player gets a new contract from nextIntInRange(3, 5) and joins
                        // the buying team, which rebuilds its best lineup before he is removed
                        // from the user's team.
                        playerToSell.setContractYears(GameHelper.getInstance().nextIntInRange(3, 5));
                        playerToSell.setTeam(buyingTeam);
                        buyingTeam.addPlayer(playerToSell, true);
                        buyingTeam.generateBestLineup();
                        Manager.getInstance().getTeam().removePlayer(playerToSell);
                        title = dialog.getString(2131821049);
                        message = dialog.getString(2131821048, playerToSell.getName(), buyingTeam.getName());
                        Context ctx = dialog.getContext();
                        String newsText = ctx.getString(2131820968, playerToSell.getName(),
                                Manager.getInstance().getTeam().getName(),
                                buyingTeam.getName(), fee);
                        Manager.getInstance().getTeam().getLeague().addSignNew(newsText);
                        // Record type 1 carries the fee; the loan branch records type 6 for the
                        // move out and type 7 for the return, both with zero money.
                        InOutPlayerTransfer transfer = new InOutPlayerTransfer(
                                (Player) argument,
                                Manager.getInstance().getYear(),
                                buyingTeam.getName(),
                                1,
                                fee);
                        Manager.getInstance().getTeam().addOutPlayerTransfer(transfer);
                        // Purges only accepted sale offers; the loan branch calls the loan
                        // counterpart instead.
                        Manager.getInstance().cleanAcceptedReceivedOffers();
                    } else {
                        // Salary, contract years and team are captured before setContractYears(1)
                        // and setTeam(buyingTeam) overwrite them, so the pending transfer keeps
                        // the pre-loan values; remaining years are reduced by one.
                        float salary = playerToSell.getSalary();
                        int contractYears = playerToSell.getContractYears();
                        int remainingYears = playerToSell.getRemainingContractYears() - 1;
                        Team originalTeam = playerToSell.getTeam();
                        PendingPlayerTransfer transfer = new PendingPlayerTransfer(
                                playerToSell, salary, contractYears, remainingYears, originalTeam);
                        Manager.getInstance().getData().addPendingPlayerTransfer(transfer);
                        Team buyingTeam = ((ReceivedLoanOffer) dialog.offer).getTeam();
                        // The loaned player comes back next year
                        InOutPlayerTransfer transfer3 = new InOutPlayerTransfer(
                                (Player) argument,
                                Manager.getInstance().getYear() + 1,
                                buyingTeam.getName(),
                                7,
                                0.0f);
                        Manager.getInstance().getTeam().addInPlayerTransfer(transfer3);
                        // The loan contract lasts one year, and addPlayer receives false here
                        // where the sale branch passes true.
                        playerToSell.setContractYears(1);
                        playerToSell.setTeam(buyingTeam);
                        buyingTeam.addPlayer(playerToSell, false);
                        buyingTeam.generateBestLineup();
                        Manager.getInstance().getTeam().removePlayer(playerToSell);
                        title = dialog.getString(2131821041);
                        message = dialog.getString(2131821040, playerToSell.getName(), buyingTeam.getName());
                        Context ctx = dialog.getContext();
                        String newsText = ctx.getString(2131820971, playerToSell.getName(),
                                Manager.getInstance().getTeam().getName(),
                                buyingTeam.getName());
                        Manager.getInstance().getTeam().getLeague().addSignNew(newsText);
                        InOutPlayerTransfer transfer2 = new InOutPlayerTransfer(
                                (Player) argument,
                                Manager.getInstance().getYear(),
                                buyingTeam.getName(),
                                6,
                                0.0f);
                        Manager.getInstance().getTeam().addOutPlayerTransfer(transfer2);
                        Manager.getInstance().cleanAcceptedReceivedLoanOffers();
                    }
                    // Both branches record the player as transferred this year before choice
                    // becomes 2.
                    Manager.getInstance().getData().getPlayersTransferedThisYear().add(playerToSell);
                    choice = 2;
                }
                // The result is shown only when the target fragment is an OffersTabFragment; the
                // dialog is dismissed in every case.
                if (dialog.getTargetFragment() != null && dialog.getTargetFragment() instanceof OffersTabFragment) {
                    ((OffersTabFragment) dialog.getTargetFragment()).showOfferDialog(choice, title, message);
                } else {
                    dialog.getActivity();
                }
                dialog.dismiss();
                break;
            }

            case 2: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                Team team = Manager.getInstance().getTeam();
                PlayerOfferDialog2 playerDialog = (PlayerOfferDialog2) target;
                // Current membership decides the direction, so repeated clicks alternate between
                // saving and unsaving, and the button tint follows the saved state.
                boolean savedPlayersContains = team.savedPlayersContains(playerDialog.player);
                Button saveButton = (Button) argument;
                if (savedPlayersContains) {
                    Manager.getInstance().getTeam().removeSavedPlayer(playerDialog.player);
                    GameHelper.clearBackgroundTint(saveButton);
                } else {
                    Manager.getInstance().getTeam().addSavedPlayer(playerDialog.player);
                    GameHelper.applyDefaultTint(saveButton);
                }
                break;
            }

            case 3: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                PlayerOfferDialog3 trainingDialog = (PlayerOfferDialog3) target;
                // A player at top level cannot be toggled; a result dialog is shown instead and
                // training stays unchanged.
                if (trainingDialog.player.hasReachedTopLevel()) {
                    String title = trainingDialog.getString(2131821269);
                    String message = trainingDialog.getString(2131821268);
                    FragmentManager fragmentManager = trainingDialog.getParentFragmentManager();
                    ResultDialogFragment.newInstance(-1, title, message, -1, 6).show(fragmentManager, "dialog_player");
                } else {
                    // Each toggle also reloads the youth list on the hosting activity, so the
                    // dialog must be shown from a ScoutActivity or that cast throws.
                    boolean training = trainingDialog.player.isTraining();
                    Button trainingButton = (Button) argument;
                    if (training) {
                        trainingDialog.player.setTraining(false);
                        GameHelper.clearBackgroundTint(trainingButton);
                        ((ScoutActivity) trainingDialog.getActivity()).loadYouthPlayers();
                    } else {
                        trainingDialog.player.setTraining(true);
                        GameHelper.applyDefaultTint(trainingButton);
                        ((ScoutActivity) trainingDialog.getActivity()).loadYouthPlayers();
                    }
                }
                break;
            }

            default: {
                InAppMessageDisplay messageDisplay = (InAppMessageDisplay) target;
                DisplayCallbacks callbacks = messageDisplay.callbacks;
                // Callbacks are told the message was dismissed by a click before the view is
                // removed; null callbacks skip only this notification.
                if (callbacks != null) {
                    DismissType dismissType = DismissType.CLICK;
                    ((DisplayCallbacksImpl) callbacks).messageDismissed(dismissType);
                }
                DebugLog.debug("Dismissing fiam");
                messageDisplay.removeDisplayedMessage((Activity) argument);
                // Both fields are cleared after removal, so the display no longer holds the
                // dismissed message or its callbacks.
                messageDisplay.currentMessage = null;
                messageDisplay.callbacks = null;
                break;
            }
        }
    }
}
