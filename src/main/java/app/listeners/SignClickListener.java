/*
 * Handles every tap on the signing screen, with kind choosing the button: league and team rows,
 * back, three navigation buttons, the country picker, the step-back button and two sort headers.
 * It reads and writes SignActivity fields directly, such as header text, chosen league and row,
 * sort flags and backPressed. It then asks the activity to redraw through showTeams, showTeam and
 * showTeamsInLeagues. The header text doubles as the record of which list level is showing, and
 * the step-back case relies on that.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;
import app.ui.CountrySelectDialog;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.activities.OffersActivity;
import com.miladex.footballteammanager.activities.SavedPlayersActivity;
import com.miladex.footballteammanager.activities.SeekerActivity;
import com.miladex.footballteammanager.activities.SignActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Team;

public final class SignClickListener implements View.OnClickListener {

    /**
     * 0 league row, 1 team row, 2 back, 3 seeker, 4 saved players, 5 offers, 6 country picker, 7
     * step back, 8 sort by name, any other value sort by level.
     */
    private final int kind;
    private final SignActivity activity;

    public SignClickListener(SignActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.headerText.setText(R.string.label_availables);
                // The row's tag must hold the League. Setting the header to the available-teams
                // label first is what lets case 7 later recognise this level.
                activity.league = (League) v.getTag();
                activity.showTeams();
                break;
            case 1:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                Team team = (Team) v.getTag();
                // Tapping the manager's own team does nothing, so it is never selected or shown.
                if (team != Manager.getInstance().getTeam()) {
                    // Only one row stays tinted: the previous selection loses its tint before the
                    // new one gets it. The tapped view must be a TableRow or the cast throws.
                    if (activity.selectedRow != null)
                        GameHelper.getInstance().clearBackgroundTint(activity.selectedRow);
                    activity.selectedRow = (TableRow) v;
                    GameHelper.getInstance().applyDefaultTint(v);
                    activity.teamName.setText(team.getName());
                    activity.showTeam(team);
                }
                break;
            case 2:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // backPressed is raised before every exit from this screen made by this listener.
                activity.backPressed = true;
                activity.finish();
                break;
            case 3:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // The seeker opens only above technical secretary level 1 and the saved-players
                // list only above level 2. Below that, both show the same info dialog instead.
                if (Manager.getInstance().getTeam().getTechnicalSecretaryLevel() > 1) {
                    activity.backPressed = true;
                    Intent intent = new Intent(activity, SeekerActivity.class);
                    // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity
                    // and drops any activities above it, instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    String title = activity.getString(R.string.label_developer);
                    String message = activity.getString(R.string.info_technical_secretary);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    ResultDialogFragment dialogFragment = ResultDialogFragment.newInstance(-1, title, message, R.drawable.magnifier, 3);
                    dialogFragment.show(fm, "activity_sign");
                }
                break;
            case 4:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                if (Manager.getInstance().getTeam().getTechnicalSecretaryLevel() > 2) {
                    activity.backPressed = true;
                    Intent intent = new Intent(activity, SavedPlayersActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    String title = activity.getString(R.string.label_developer);
                    String message = activity.getString(R.string.info_technical_secretary);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    ResultDialogFragment dialogFragment = ResultDialogFragment.newInstance(-1, title, message, R.drawable.magnifier, 3);
                    dialogFragment.show(fm, "activity_sign");
                }
                break;
            case 5:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                activity.backPressed = true;
                Intent offers = new Intent(activity, OffersActivity.class);
                offers.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(offers);
                break;
            case 6:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // Opens the country picker without touching the screen state; case 7 opens the
                // same dialog when stepping back from the leagues.
                FragmentManager manager = activity.getSupportFragmentManager();
                CountrySelectDialog dialogFragment = new CountrySelectDialog();
                dialogFragment.show(manager, "activity_sign");
                break;
            case 7:
                // Steps back one level: leagues -> country selection, teams -> leagues
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // Compares against localised string resources, so changing those strings, or
                // setting the header anywhere else, breaks this state check. A header matching
                // neither label does nothing.
                if (activity.headerText.getText().toString().equals(activity.getString(R.string.label_foreign))) {
                    // From the leagues list it hides the team list, brings back the four main
                    // buttons, hides the back button and resets the info text, then reopens the
                    // country picker.
                    activity.headerText.setText(R.string.label_countries);
                    activity.teamsScroll.setVisibility(View.INVISIBLE);
                    activity.signButton.setVisibility(View.VISIBLE);
                    activity.teamButton.setVisibility(View.VISIBLE);
                    activity.promiseButton.setVisibility(View.VISIBLE);
                    activity.randomButton.setVisibility(View.VISIBLE);
                    activity.backButton.setVisibility(View.GONE);
                    activity.infoName.setText(R.string.label_search_filter);
                    activity.infoText.setVisibility(View.GONE);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    CountrySelectDialog countryDialog = new CountrySelectDialog();
                    countryDialog.show(fm, "activity_sign");
                } else if (activity.headerText.getText().toString().equals(activity.getString(R.string.label_availables))) {
                    activity.headerText.setText(R.string.label_foreign);
                    // From a league's teams it lists the current country's leagues again, forgets
                    // the league and clears the team pane; activity.country must already be set.
                    activity.showTeamsInLeagues(activity.country.getLeagues());
                    activity.league = null;
                    activity.showTeam(null);
                }
                break;
            case 8:
                // Sorting applies only while a league's teams are listed. Tapping the active
                // column again flips the direction, and switching columns starts ascending.
                // Example: name ascending, a tap on name gives name descending, and a tap on level
                // then gives level ascending.
                if (activity.league != null) {
                    if (activity.sortByName) {
                        activity.ascending = !activity.ascending;
                    } else {
                        activity.ascending = true;
                    }
                    // Exactly one of the two sort flags stays set. The team pane is cleared after
                    // the list is redrawn.
                    activity.sortByName = true;
                    activity.sortByLevel = false;
                    activity.showTeams();
                    activity.showTeam(null);
                }
                break;
            default:
                // Same toggle rule as case 8, applied to the level column.
                if (activity.league != null) {
                    if (activity.sortByLevel) {
                        activity.ascending = !activity.ascending;
                    } else {
                        activity.ascending = true;
                    }
                    activity.sortByName = false;
                    activity.sortByLevel = true;
                    activity.showTeams();
                    activity.showTeam(null);
                }
                break;
        }
    }
}
