/*
 * Handles every click on the offer-selection screen of SelectPromanagerOfferActivity; the action
 * code fixed at construction picks the branch. Any action other than 0 and 1 is a row tap: it
 * highlights the row and fills the detail panel from the Team in the row's tag. It also stores
 * that Team in activity.offerTeam. Action 0 reads that same field to accept the offer, so a row
 * must have been chosen first. Action 1 leaves the screen. Both 0 and 1 tell an existing career
 * (manager history with at least one season) apart from a new one, and behave differently for
 * each.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;

import services.AnalyticsTracker;
import app.ui.MessageDialogFragment;

import com.miladex.footballteammanager.activities.ManagerActivity;
import com.miladex.footballteammanager.activities.SelectPromanagerOfferActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.managerhistory.ManagerHistory;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.Calendar;

public final class PromanagerOfferClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 accepts, 1 leaves, and any other value selects a row.
     */
    public final int action;
    /**
     * Screen whose public fields this listener both reads and writes; it shares the selected offer
     * through offerTeam.
     */
    public final SelectPromanagerOfferActivity activity;

    public PromanagerOfferClickListener(SelectPromanagerOfferActivity selectPromanagerOfferActivity, int i) {
        action = i;
        activity = selectPromanagerOfferActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                SelectPromanagerOfferActivity activity = this.activity;
                // offerTeam is null until a row with a team tag is tapped, and again after a row
                // without one is tapped; accepting then does nothing beyond the sound.
                if (activity.offerTeam != null) {
                    activity.teamAccepted = true;
                    // An existing career is one with a history holding at least one season; it
                    // switches clubs. Anything else, including a null history, goes to the else
                    // branch, which creates the manager.
                    if (Manager.getInstance().getManagerHistory() != null && Manager.getInstance().getManagerHistory().getSeasons().size() > 0) {
                        // Leaving the current club: tidy it up before switching
                        if (Manager.getInstance().getTeam() != activity.offerTeam) {
                            // A manager without a current team falls back to the dismissal team,
                            // so that club is the one tidied up.
                            Team team = Manager.getInstance().getTeam();
                            if (team == null) {
                                team = Manager.getInstance().getDismissalTeam();
                            }
                            // A squad under 16 players is topped up before it is left, e.g. 14
                            // players triggers the fill and 16 does not.
                            if (team.getAllPlayers().size() < 16) {
                                team.fillTeamWithPlayersIfDontHaveMinimumNumberOfPlayers();
                            }
                            // Any loan with rounds still pending is settled against the club being
                            // left.
                            if (team.getBankLoanPendingPaymentRounds() > 0) {
                                team.finishBankLoan(activity);
                            }
                        }
                        // Runs after the cleanup above, so getTeam() there still returned the old
                        // club.
                        Manager.getInstance().setManagerTeam(activity, activity.offerTeam);
                        Intent intent = new Intent(activity, ManagerActivity.class);
                        // CLEAR_TOP drops the activities above an
                        // existing ManagerActivity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // Calendar field 1 is Calendar.YEAR, so the new career starts in the
                        // device's current year.
                        int year = Calendar.getInstance().get(1);
                        Manager.getInstance().initManager(activity, 1, activity.databaseMode, activity.selectedManager, activity.offerTeam, year, activity.playersAging, activity.transferWindow);
                        Intent intent = new Intent(activity, ManagerActivity.class);
                        // CLEAR_TOP together with SINGLE_TOP reuses the
                        // existing ManagerActivity instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                        // Logged after finish(); finish only schedules closing, so the activity is
                        // still usable as a context here.
                        GameHelper.getInstance().logTeamSelection(activity, activity.offerTeam, 1, activity.databaseMode);
                    }
                }
                return;
            }
            case 1: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerHistory managerHistory = Manager.getInstance().getManagerHistory();
                SelectPromanagerOfferActivity activity = this.activity;
                // Same existing-career test as action 0. With a career, the screen stays open and
                // only a message dialog is shown; without one, the screen closes.
                if (managerHistory != null && Manager.getInstance().getManagerHistory().getSeasons().size() > 0) {
                    MessageDialogFragment.newInstance(0, activity.getString(2131820694)).show(activity.getSupportFragmentManager(), "activity_select_promanager_offer");
                } else {
                    activity.finish();
                }
                return;
            }
            default: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // The row's tag carries its Team; a row without one takes the blanking branch
                // below.
                Team team2 = (Team) view.getTag();
                SelectPromanagerOfferActivity activity = this.activity;
                // Clears the tint on the previously highlighted row before the new one is stored.
                // At most one row stays highlighted, and the cast requires this listener to sit on
                // TableRow views.
                if (activity.myTableRow != null) {
                    GameHelper.getInstance().clearBackgroundTint(activity.myTableRow);
                }
                activity.myTableRow = (TableRow) view;
                GameHelper.getInstance().applyDefaultTint(view);
                if (team2 == null) {
                    activity.titleText.setText("");
                    activity.subTitleText.setText("");
                    activity.seasonText.setText("");
                    activity.cashText.setText("");
                    activity.managerText.setText("");
                    activity.playerText.setText("");
                    activity.noteText.setText("-");
                    activity.pressObjectiveText.setText("-");
                    activity.manualText.setText("-");
                    activity.playerRating.setProgress(0);
                    activity.playerFitness.setProgress(0);
                    activity.playerMorale.setProgress(0);
                    // Only dims the button; tapping it still reaches action 0, which ignores the
                    // null offerTeam set below.
                    activity.acceptButton.setAlpha(0.4f);
                } else {
                    // Caps the title at 11% of screen width, e.g. 1080 px gives (int) 118.8 = 118
                    // px.
                    activity.titleText.setMaxWidth((int) (GameHelper.getInstance().getScreenWidth(activity) * 0.11f));
                    activity.titleText.setText(team2.getName());
                    activity.subTitleText.setText(team2.getLeague().getShortName(activity));
                    activity.seasonText.setText(String.valueOf(team2.getAllPlayersLevelMean()));
                    activity.cashText.setText(String.valueOf(team2.getCash()) + " M€");
                    activity.managerText.setText(String.valueOf(team2.getStadium().getCapacity()));
                    activity.playerText.setText(String.valueOf(team2.getAllPlayersValueSum()) + " M€");
                    activity.noteText.setText(String.valueOf(team2.getStatDefense()));
                    activity.pressObjectiveText.setText(String.valueOf(team2.getStatOrganization()));
                    activity.manualText.setText(String.valueOf(team2.getStatAttack()));
                    // Stats range from 50 upwards, bars start at zero
                    activity.playerRating.setProgress(team2.getStatDefense() - 50);
                    // For example, an organization stat of 72 shows a progress of 22.
                    activity.playerFitness.setProgress(team2.getStatOrganization() - 50);
                    activity.playerMorale.setProgress(team2.getStatAttack() - 50);
                    activity.acceptButton.setAlpha(1.0f);
                }
                // Assigned in both branches, so a blank row also disarms acceptance.
                activity.offerTeam = team2;
                return;
            }
        }
    }
}
