/*
 * Handles taps on a NewsDialogFragment's buttons, with mode choosing the action: 0 plays sound 1
 * and closes the dialog, 1 shows the news for league 0 of the manager's team's country, and any
 * other value shows league 1. The two league buttons work as a pair, so a tap clears the other
 * button's tint and tints the tapped view.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import services.AnalyticsTracker;

public final class DialogButtonListener implements View.OnClickListener {
    public final NewsDialogFragment owner;
    public final int mode;

    public DialogButtonListener(NewsDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final void onClick(final View v) {
        switch (mode) {
            case 0 -> {
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                owner.dismiss();
            }
            case 1 -> {
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                GameHelper.getInstance().clearBackgroundTint(owner.secondLeagueButton);
                GameHelper.getInstance().applyDefaultTint(v);
                owner.showNews(Manager.getInstance().getTeam().getLeague().getCountry().getLeague(0));
            }
            // Every mode except 0 and 1 lands here, negative values included.
            default -> {
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                GameHelper.getInstance().clearBackgroundTint(owner.firstLeagueButton);
                GameHelper.getInstance().applyDefaultTint(v);
                owner.showNews(Manager.getInstance().getTeam().getLeague().getCountry().getLeague(1));
            }
        }
    }
}
