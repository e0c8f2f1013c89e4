/*
 * Handles every click in TeamDetailFragment; the index fixed at construction picks the action. The
 * actions are: open a country by number, toggle a sort order, pick a league or team, step back a
 * level, close the dialog, or commit the chosen team. The fragment's fields serve as shared state.
 * selectedCountry and selectedLeague track how far the user has gone. The header text tells the
 * back button which level is showing, and headerRow holds the highlighted row. Committing writes
 * to the SelectManagerActivity host, starts the manager, opens ManagerActivity and closes both the
 * activity and the dialog.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.ManagerActivity;
import com.miladex.footballteammanager.activities.SelectManagerActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.Calendar;

// View.OnClickListener
public final class LeagueSelectListener implements View.OnClickListener
{
    public final TeamDetailFragment fragment;
    /**
     * 0 to 2 and 10 to 14 open countries; any value outside 0 to 14 falls through to the default
     * and opens country 6.
     */
    public final int index;

    public LeagueSelectListener(TeamDetailFragment fragment, int i)
    {
        index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Country numbers by index are 0→5, 1→7, 2→8, 10→0, 11→2, 12→3, 13→1, 14→4, default→6, so
        // each of countries 0 to 8 is reached once. Every case except the two sort toggles plays
        // sound 1 first.
        switch (index)
        {
            case 0:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.showCountry(5);
                return;
            }
            case 1:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.showCountry(7);
                return;
            }
            case 2:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.showCountry(8);
                return;
            }
            case 3: // Name order
            {
                TeamDetailFragment dialog = this.fragment;
                // Does nothing until a league has been picked.
                if (dialog.selectedLeague != null)
                {
                    // A second press on name order flips the direction, while coming from level
                    // order always starts ascending. For example, name then name gives ascending
                    // then descending; level then name gives ascending.
                    if (dialog.sortedByName)
                        dialog.ascending = !dialog.ascending; // Toggle
                    else
                        dialog.ascending = true;
                    // Exactly one sort flag is true before refreshTeamList reads them.
                    dialog.sortedByName = true;
                    dialog.sortedByLevel = false;
                    dialog.refreshTeamList();
                    // The shown team is cleared because its row may have moved in the resorted
                    // list.
                    dialog.showTeam(null);
                }
                return;
            }
            case 4: // Level order
            {
                TeamDetailFragment dialog = this.fragment;
                if (dialog.selectedLeague != null)
                {
                    if (dialog.sortedByLevel)
                        dialog.ascending = !dialog.ascending; // Toggle
                    else
                        dialog.ascending = true;
                    dialog.sortedByName = false;
                    dialog.sortedByLevel = true;
                    dialog.refreshTeamList();
                    dialog.showTeam(null);
                }
                return;
            }
            case 5: // League
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                TeamDetailFragment dialog = this.fragment;
                // Case 9 later compares the header against this text to know that the teams level
                // is showing.
                dialog.countryHeaderView.setText(2131821212);
                // Each league row must carry its League as the view tag.
                dialog.selectedLeague = (League) view.getTag();
                dialog.refreshTeamList();
                return;
            }
            case 6: // Team
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                Team team = (Team)view.getTag();
                Manager manager = Manager.getInstance();
                // A click on the manager's current team plays the sound and changes nothing else.
                if (team != manager.getTeam())
                {
                    TeamDetailFragment dialog = this.fragment;
                    // headerRow is null before the first pick, so there is no earlier highlight to
                    // clear.
                    if (dialog.headerRow != null)
                    {
                        GameHelper.getInstance().clearBackgroundTint(dialog.headerRow);
                    }
                    // The clicked view must be a TableRow; it becomes the row whose tint is
                    // cleared on the next pick.
                    dialog.headerRow = (TableRow)view;
                    GameHelper.getInstance().applyDefaultTint(view);
                    dialog.showTeam(team);
                }
                return;
            }
            case 7: // Choose team
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                TeamDetailFragment dialog = this.fragment;
                // With no team shown, the button only plays the sound.
                if (dialog.selectedTeam != null)
                {
                    // The host activity must be a SelectManagerActivity.
                    ActivityPauseListener host = (ActivityPauseListener)dialog.getActivity();
                    Team team = dialog.selectedTeam;
                    SelectManagerActivity activity = (SelectManagerActivity)host;
                    activity.teamChosen = true;
                    // The current calendar year is passed to initManager as the starting year.
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    // The selection is logged with the activity's slot values before initManager
                    // uses them.
                    GameHelper.getInstance().logTeamSelection(activity, team, activity.lastSlot, activity.previousSlot);
                    Manager.getInstance().initManager(activity, 0, activity.previousSlot, activity.selectedSlot, team, year,
                            activity.loadingFlag, activity.deletingFlag);
                    Intent intent = new Intent(activity, ManagerActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP, a ManagerActivity already in the task is
                    // reused and the activities above it are closed, instead of stacking a new
                    // copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    // The activity is finished before the dialog is dismissed.
                    activity.finish();
                    dialog.dismiss();
                }
                return;
            }
            case 8:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.dismiss();
                return;
            }
            case 9: // Back
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                TeamDetailFragment dialog = this.fragment;
                // At the leagues level, back returns to the country list. At the teams level (the
                // header case 5 sets), it shows the country's leagues again. Any other header text
                // does nothing.
                if (dialog.countryHeaderView.getText().toString().equals(dialog.getString(2131820723)))
                {
                    dialog.teamsPanel.setVisibility(View.VISIBLE);
                    dialog.countryPanel.setVisibility(View.GONE);
                    dialog.selectedCountry = null;
                    dialog.flagButton.setVisibility(View.GONE);
                    dialog.countryNameView.setText(dialog.getString(2131821135));
                }
                else if (dialog.countryHeaderView.getText().toString().equals(dialog.getString(2131821212)))
                {
                    dialog.countryHeaderView.setText(2131820723);
                    // The league and team are cleared after the table is refilled, so a second
                    // back press takes the first branch.
                    dialog.populateTable(dialog.selectedCountry.getLeagues(), null);
                    dialog.selectedLeague = null;
                    dialog.showTeam(null);
                }
                return;
            }
            case 10:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.showCountry(0);
                return;
            }
            case 11:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.showCountry(2);
                return;
            }
            case 12:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.showCountry(3);
                return;
            }
            case 13:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.showCountry(1);
                return;
            }
            case 14:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.showCountry(4);
                return;
            }
        }

        // Index 9 is handled above, so this default covers 15 and any other unlisted value.
        AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
        this.fragment.showCountry(6);
    }
}
