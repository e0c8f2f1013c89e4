package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;

import app.analytics.AnalyticsTracker;
import app.ui.MessageDialogFragment;

import com.miladex.footballteammanager.activities.ManagerActivity;
import com.miladex.footballteammanager.activities.SelectPromanagerOfferActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.managerhistory.ManagerHistory;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.Calendar;

/**
 * Action 0 accepts the selected offer, 1 goes back, and any other value selects the team stored in
 * the clicked row's tag.
 */
public final class PromanagerOfferClickListener implements View.OnClickListener {
    public final int action;
    public final SelectPromanagerOfferActivity activity;

    public PromanagerOfferClickListener(SelectPromanagerOfferActivity selectPromanagerOfferActivity, int i) {
        action = i;
        activity = selectPromanagerOfferActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AnalyticsTracker.getInstance().track(view.getContext(), 1);
                SelectPromanagerOfferActivity activity = this.activity;
                if (activity.selectedTeam != null) {
                    activity.teamAccepted = true;
                    // A manager with recorded seasons is changing clubs; without history, this is
                    // a brand-new career and initManager is used instead.
                    if (Manager.getInstance().getManagerHistory() != null && Manager.getInstance().getManagerHistory().getSeasons().size() > 0) {
                        // Leaving the current club: tidy it up before switching
                        if (Manager.getInstance().getTeam() != activity.selectedTeam) {
                            Team team = Manager.getInstance().getTeam();
                            // With no current team (after a dismissal), the dismissal team is the
                            // one tidied up.
                            if (team == null) {
                                team = Manager.getInstance().getDismissalTeam();
                            }
                            // The club left behind is topped up to at least 16 players, and its
                            // pending loan is settled before the switch.
                            if (team.getAllPlayers().size() < 16) {
                                team.fillTeamWithPlayersIfDontHaveMinimumNumberOfPlayers();
                            }
                            if (team.getBankLoanPendingPaymentRounds() > 0) {
                                team.finishBankLoan(activity);
                            }
                        }
                        Manager.getInstance().setManagerTeam(activity, activity.selectedTeam);
                        Intent intent = new Intent(activity, ManagerActivity.class);
                        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which drops the activities above an
                        // existing ManagerActivity.
                        intent.setFlags(67108864);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        int year = Calendar.getInstance().get(1);
                        Manager.getInstance().initManager(activity, 1, activity.managerSlot, activity.managerName, activity.selectedTeam, year, activity.managerCountry, activity.managerAvatar);
                        Intent intent = new Intent(activity, ManagerActivity.class);
                        // 603979776 is CLEAR_TOP together with SINGLE_TOP, which reuses the
                        // existing ManagerActivity instance.
                        intent.setFlags(603979776);
                        activity.startActivity(intent);
                        activity.finish();
                        // This logging runs after finish, which only queues the close, so the
                        // activity is still valid as a context here.
                        GameHelper.getInstance().logTeamSelection(activity, activity.selectedTeam, 1, activity.managerSlot);
                    }
                }
                return;
            }
            case 1: {
                AnalyticsTracker.getInstance().track(view.getContext(), 1);
                ManagerHistory managerHistory = Manager.getInstance().getManagerHistory();
                SelectPromanagerOfferActivity activity = this.activity;
                // Backing out mid-career needs confirmation; for a new career the screen simply
                // closes.
                if (managerHistory != null && Manager.getInstance().getManagerHistory().getSeasons().size() > 0) {
                    MessageDialogFragment.newInstance(0, activity.getString(2131820694)).show(activity.getSupportFragmentManager(), "activity_select_promanager_offer");
                } else {
                    activity.finish();
                }
                return;
            }
            default: {
                AnalyticsTracker.getInstance().track(view.getContext(), 1);
                // A row whose tag is null clears the details panel and dims the accept button, and
                // selectedTeam becomes null so accepting does nothing.
                Team team2 = (Team) view.getTag();
                SelectPromanagerOfferActivity activity = this.activity;
                if (activity.selectedRow != null) {
                    // Only one row is tinted at a time: the old row's tint is cleared before the
                    // new row is marked.
                    GameHelper.getInstance().clearBackgroundTint(activity.selectedRow);
                }
                activity.selectedRow = (TableRow) view;
                GameHelper.getInstance().applyDefaultTint(view);
                if (team2 == null) {
                    activity.teamNameText.setText("");
                    activity.leagueText.setText("");
                    activity.levelText.setText("");
                    activity.cashText.setText("");
                    activity.stadiumText.setText("");
                    activity.valueText.setText("");
                    activity.defenseText.setText("-");
                    activity.organizationText.setText("-");
                    activity.attackText.setText("-");
                    activity.defenseBar.setProgress(0);
                    activity.organizationBar.setProgress(0);
                    activity.attackBar.setProgress(0);
                    activity.acceptButton.setAlpha(0.4f);
                } else {
                    // The team name width is capped at 11% of the screen width; on a 1000px screen
                    // that is 110px.
                    activity.teamNameText.setMaxWidth((int) (GameHelper.getInstance().getScreenWidth(activity) * 0.11f));
                    activity.teamNameText.setText(team2.getName());
                    activity.leagueText.setText(team2.getLeague().getShortName(activity));
                    activity.levelText.setText(String.valueOf(team2.getAllPlayersLevelMean()));
                    activity.cashText.setText(String.valueOf(team2.getCash()) + " M€");
                    activity.stadiumText.setText(String.valueOf(team2.getStadium().getCapacity()));
                    activity.valueText.setText(String.valueOf(team2.getAllPlayersValueSum()) + " M€");
                    activity.defenseText.setText(String.valueOf(team2.getStatDefense()));
                    activity.organizationText.setText(String.valueOf(team2.getStatOrganization()));
                    activity.attackText.setText(String.valueOf(team2.getStatAttack()));
                    // Stats range from 50 upwards, bars start at zero
                    activity.defenseBar.setProgress(team2.getStatDefense() - 50);
                    activity.organizationBar.setProgress(team2.getStatOrganization() - 50);
                    activity.attackBar.setProgress(team2.getStatAttack() - 50);
                    activity.acceptButton.setAlpha(1.0f);
                }
                activity.selectedTeam = team2;
                return;
            }
        }
    }
}
