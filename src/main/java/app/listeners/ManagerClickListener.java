/*
 * Dispatches clicks on the manager hub screen by the index fixed at construction. Most indices
 * open another game screen, three show message or news dialogs, and index 11 moves the game
 * calendar forward. Each branch first plays sound 1 through AnalyticsTracker. Every branch that
 * starts an activity sets seasonEndStarted on ManagerActivity just before the call, while the
 * dialog branches leave it alone. Screens that depend on staff or the match state are gated on the
 * Manager singleton; when the gate fails, an alert is queued with enqueueAlert and showNextAlert
 * is called right after it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;
import app.ui.MessageDialogFragment;
import app.ui.NewsDialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.activities.BoardOfDirectorsActivity;
import com.miladex.footballteammanager.activities.CalendarActivity;
import com.miladex.footballteammanager.activities.EconomyActivity;
import com.miladex.footballteammanager.activities.EmployeesActivity;
import com.miladex.footballteammanager.activities.LeagueTableActivity;
import com.miladex.footballteammanager.activities.LineupActivity;
import com.miladex.footballteammanager.activities.ManagerActivity;
import com.miladex.footballteammanager.activities.MatchActivity;
import com.miladex.footballteammanager.activities.OpponentActivity;
import com.miladex.footballteammanager.activities.ResultsActivity;
import com.miladex.footballteammanager.activities.SeasonStartActivity;
import com.miladex.footballteammanager.activities.SignActivity;
import com.miladex.footballteammanager.activities.SquadActivity;
import com.miladex.footballteammanager.activities.StadiumActivity;
import com.miladex.footballteammanager.activities.TacticActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

public final class ManagerClickListener implements View.OnClickListener
{
    public final int index;
    public final ManagerActivity activity;

    public ManagerClickListener(ManagerActivity managerActivity, int i) {
        this.index = i;
        this.activity = managerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 14 select a specific screen or action; every other value, negative
        // included, reaches the default branch, which leads to player signing.
        switch (this.index) {
            case 0:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity = this.activity;
                // As in every activity-starting branch, the flag is set before startActivity, so
                // it is already true whenever this activity next reacts to leaving the screen.
                managerActivity.seasonEndStarted = true;
                Intent intent = new Intent(managerActivity, TacticActivity.class);
                // CLEAR_TOP | SINGLE_TOP: reopening a screen reuses an existing
                // instance instead of stacking a copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity.startActivity(intent);
                return;
            }
            case 1: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);

                // Both conditions must hold: the season must not be over and the calendar must
                // return an opponent for the current match. If either fails, the end-of-season
                // alert is shown, even when the missing opponent is what failed.
                if (!Manager.getInstance().isEndOfSeason() && Manager.getInstance().getCalendar().getPlayerCurrentMatchOpponent() != null) {
                    // With a match pending, the analysis screen also needs an assistant level
                    // above 0; at level 0 the no-assistant alert appears instead.
                    if (Manager.getInstance().getTeam().getAssistantLevel() > 0) {
                        final ManagerActivity activity = this.activity;
                        activity.seasonEndStarted = true;
                        final Intent intent2 = new Intent(activity, OpponentActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent2);
                    }
                    else {
                        ManagerActivity managerActivity2 = this.activity;
                        // The alert combines a title string, a message string and the coach icon;
                        // the -1 and 3 arguments are passed to enqueueAlert as given.
                        managerActivity2.enqueueAlert(-1, managerActivity2.getString(R.string.cannot_view_opponent_analysis_dlgtitle), this.activity.getString(R.string.cannot_view_opponent_analysis_no_asst_dlgmsg), R.drawable.ic_coach_outline, 3);
                        this.activity.showNextAlert();
                    }
                }
                else {
                    ManagerActivity managerActivity2 = this.activity;
                    managerActivity2.enqueueAlert(-1, managerActivity2.getString(R.string.cannot_view_opponent_analysis_dlgtitle), this.activity.getString(R.string.cannot_view_opponent_analysis_end_of_season_dlgmsg), R.drawable.ic_coach_outline, 3);
                    this.activity.showNextAlert();
                }
                return;
            }
            case 2: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity3 = this.activity;
                managerActivity3.seasonEndStarted = true;
                Intent intent2 = new Intent(managerActivity3, EmployeesActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity3.startActivity(intent2);
                return;
            }
            case 3: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity4 = this.activity;
                managerActivity4.seasonEndStarted = true;
                Intent intent3 = new Intent(managerActivity4, StadiumActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity4.startActivity(intent3);
                return;
            }
            case 4: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity10 = this.activity;
                managerActivity10.seasonEndStarted = true;
                Intent intent7 = new Intent(managerActivity10, BoardOfDirectorsActivity.class);
                intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity10.startActivity(intent7);
                return;
            }
            case 5: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity5 = this.activity;
                FragmentManager fragmentManager5 = managerActivity5.getSupportFragmentManager();
                // The two message dialogs differ only in the first newInstance argument, 0 here
                // and 1 in case 7, and in their title string.
                MessageDialogFragment.newInstance(0, managerActivity5.getString(R.string.team_admin_messages_dlgtitle)).show(fragmentManager5, "activity_manager");
                return;
            }
            case 6: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity6 = this.activity;
                FragmentManager fragmentManager6 = managerActivity6.getSupportFragmentManager();
                // Only the news dialog logs an analytics event; the two message dialogs log
                // nothing.
                new NewsDialogFragment().show(fragmentManager6, "activity_manager");
                GameHelper.logSelectContent(FirebaseAnalytics.getInstance(managerActivity6), "dialog", "news");
                return;
            }
            case 7: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity7 = this.activity;
                FragmentManager fragmentManager7 = managerActivity7.getSupportFragmentManager();
                MessageDialogFragment.newInstance(1, managerActivity7.getString(R.string.manager_msg_dlgtitle)).show(fragmentManager7, "activity_manager");
                return;
            }
            case 8: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity8 = this.activity;
                managerActivity8.seasonEndStarted = true;
                Intent intent6 = new Intent(managerActivity8, LeagueTableActivity.class);
                intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity8.startActivity(intent6);
                return;
            }
            case 9: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity9 = this.activity;
                managerActivity9.seasonEndStarted = true;
                Intent intent5 = new Intent(managerActivity9, CalendarActivity.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity9.startActivity(intent5);
                return;
            }
            case 10: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity11 = this.activity;
                managerActivity11.seasonEndStarted = true;
                Intent intent8 = new Intent(managerActivity11, ResultsActivity.class);
                intent8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity11.startActivity(intent8);
                return;
            }
            // Index 11 chooses among four outcomes from the Manager state, tested in order: a
            // type-0 round, the end of the season, an invalid lineup, and otherwise the match.
            case 11: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // Round type 0 advances without a match; otherwise the match is played.
                if (Manager.getInstance().getCalendar().getCurrentRound().getRoundType() == 0) {
                    // The per-round flag is reset to false before the round changes, both here and
                    // in the match path below.
                    Manager.getInstance().setOneTimePerRoundLogicDone(false);
                    // advanceCurrentRound receives the activity and the player's team; the
                    // preseason count below is read only after it returns.
                    Manager.getInstance().getCalendar().advanceCurrentRound(this.activity, Manager.getInstance().getTeam());
                    ManagerActivity managerActivity12 = this.activity;
                    managerActivity12.seasonEndStarted = true;
                    // When getPreseasonRoundsLeft returns 0, the season-start screen opens; any
                    // other count, for example 2, reloads this screen instead.
                    if (Manager.getInstance().getCalendar().getPreseasonRoundsLeft() == 0) {
                        Intent intent9 = new Intent(managerActivity12, SeasonStartActivity.class);
                        intent9.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        managerActivity12.startActivity(intent9);
                    }
                    else {
                        final ManagerActivity activity2 = this.activity;
                        final Intent intent10 = activity2.getIntent();
                        // CLEAR_TOP alone. The activity restarts itself,
                        // finishes, and suppresses the transition so the refresh shows no
                        // animation.
                        intent10.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Without SINGLE_TOP, CLEAR_TOP in the standard launch mode makes the
                        // system create a fresh instance of this activity rather than deliver the
                        // intent to the current one, and finish() then removes the old one.
                        activity2.startActivity(intent10);
                        activity2.finish();
                        activity2.overridePendingTransition(0, 0);
                    }
                    // clearNews runs after the navigation call; startActivity returns before the
                    // new screen appears, so the clearing still happens before that screen shows.
                    Manager.getInstance().clearNews();
                }
                else if (Manager.getInstance().isEndOfSeason()) {
                    // This branch neither sets seasonEndStarted, resets the per-round flag nor
                    // clears news; ManagerActivity.startNewSeason does all of the season change.
                    this.activity.startNewSeason();
                }
                else if (Manager.getInstance().getTeam().hasInvalidLineup(Manager.getInstance().getCalendar().getCurrentRound().getRoundType())) {
                    ManagerActivity managerActivity13 = this.activity;
                    managerActivity13.enqueueAlert(-1, managerActivity13.getString(R.string.team_lineup_dlgtitle), this.activity.getString(R.string.team_lineup_unfilled_dlgmsg), R.drawable.ic_tactic, 3);
                    this.activity.showNextAlert();
                }
                else {
                    Manager.getInstance().setOneTimePerRoundLogicDone(false);
                    ManagerActivity managerActivity14 = this.activity;
                    managerActivity14.seasonEndStarted = true;
                    Intent intent9 = new Intent(managerActivity14, MatchActivity.class);
                    intent9.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    managerActivity14.startActivity(intent9);
                    // As in the advance path, news is cleared after startActivity; the
                    // lineup-alert and new-season branches leave news untouched.
                    Manager.getInstance().clearNews();
                }
                return;
            }
            case 12: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity15 = this.activity;
                managerActivity15.seasonEndStarted = true;
                Intent intent11 = new Intent(managerActivity15, SquadActivity.class);
                intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity15.startActivity(intent11);
                return;
            }
            case 13: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity16 = this.activity;
                managerActivity16.seasonEndStarted = true;
                Intent intent12 = new Intent(managerActivity16, EconomyActivity.class);
                intent12.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity16.startActivity(intent12);
                return;
            }
            case 14: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                ManagerActivity managerActivity17 = this.activity;
                managerActivity17.seasonEndStarted = true;
                Intent intent13 = new Intent(managerActivity17, LineupActivity.class);
                intent13.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                managerActivity17.startActivity(intent13);
                return;
            }
            default: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // Signing requires a technical secretary level above 0; at level 0 the
                // squad-analysis alert with the assistant icon is shown and no screen opens.
                if (Manager.getInstance().getTeam().getTechnicalSecretaryLevel() > 0) {
                    ManagerActivity managerActivity2 = this.activity;
                    managerActivity2.seasonEndStarted = true;
                    Intent intent = new Intent(managerActivity2, SignActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    managerActivity2.startActivity(intent);
                } else {
                    ManagerActivity managerActivity3 = this.activity;
                    managerActivity3.enqueueAlert(-1, managerActivity3.getString(R.string.cannot_view_squad_analysis_dlgtitle), this.activity.getString(R.string.cannot_view_squad_analysis_dlgmsg), R.drawable.ic_assistant, 3);
                    this.activity.showNextAlert();
                    return;
                }
            }
        }
    }
}
