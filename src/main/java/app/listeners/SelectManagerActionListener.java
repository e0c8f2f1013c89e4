/*
 * Handles the two buttons of SelectManagerActivity. Action 0 goes back by finishing the activity.
 * Any other action starts loading the manager in the slot that SelectManagerClickListener stored
 * in selectedSlot.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.SelectManagerActivity;
import com.miladex.footballteammanager.helpers.GameHelper;

public final class SelectManagerActionListener implements View.OnClickListener {
    public final int action;
    public final SelectManagerActivity activity;

    public SelectManagerActionListener(SelectManagerActivity selectManagerActivity, int i) {
        action = i;
        activity = selectManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                SelectManagerActivity activity = this.activity;
                // Marked before finish() so the activity knows the exit came from its back button.
                activity.backPressed = true;
                activity.finish();
                return;
            }
            default: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                SelectManagerActivity activity = this.activity;
                // Disabled before the load begins, so the button cannot be tapped again while
                // startNewManager runs.
                activity.loadButton.setEnabled(false);
                activity.slotsLayout.setVisibility(View.VISIBLE);
                int slot = activity.selectedSlot;
                Handler handler = activity.handler;
                // Passes the slot chosen earlier in the slot list and the activity's handler.
                GameHelper.getInstance().startNewManager(activity, slot, handler);
                return;
            }
        }
    }
}
