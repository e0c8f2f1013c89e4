/*
 * Handles the four clickable views of ManagerSelectFragment, chosen by kind: 0 closes the dialog,
 * 1 runs the action for the selected mode, 2 selects mode one, and any other value selects mode
 * two. Every branch first plays sound 1 through AnalyticsTracker.
 */
package app.ui;

import android.view.View;

import com.miladex.footballteammanager.R;

import services.AnalyticsTracker;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final ManagerSelectFragment owner;

    public OptionClickListener(ManagerSelectFragment fragment, int kind) {
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                owner.dismiss();
                break;
            case 1:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);

                // Mode 0 leads to unlockAchievements and mode 1 to submitLeaderboards. Without a
                // stored player id it signs in first, passing 2 or 1 as the follow-up code. Any
                // other modeIndex does nothing beyond the sound.
                int mode = owner.modeIndex;
                if (mode == 0) {
                    if (owner.signedInPlayerId != null) {
                        owner.unlockAchievements();
                    } else {
                        ManagerSelectFragment.signIn(owner, 2);
                    }
                } else if (mode == 1) {
                    if (owner.signedInPlayerId != null) {
                        owner.submitLeaderboards();
                    } else {
                        ManagerSelectFragment.signIn(owner, 1);
                    }
                }
                break;

            case 2:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);

                // Swaps the two card backgrounds, sets the summary text and sets modeIndex,
                // keeping all three in step.
                owner.modeTwoCard.setBackgroundResource(R.drawable.manager_type_normal_single);

                owner.modeOneCard.setBackgroundResource(R.drawable.manager_type_selected_single);
                owner.summaryView.setText(R.string.modeOneSummary);
                owner.modeIndex = 0;
                break;
            // Covers kind 3 and any unexpected kind, mirroring case 2 for mode two.
            default:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);

                owner.modeTwoCard.setBackgroundResource(R.drawable.manager_type_selected_single);
                owner.modeOneCard.setBackgroundResource(R.drawable.manager_type_normal_single);
                owner.summaryView.setText(R.string.modeTwoSummary);
                owner.modeIndex = 1;
                break;
        }
    }

}
