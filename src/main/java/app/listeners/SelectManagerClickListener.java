/*
 * Handles taps on one save slot of SelectManagerActivity; each instance is bound to a slot number
 * and an action. The previews map holds an entry only for slots with saved data. Action 0 selects
 * a named slot and highlights it via refreshSlots. For a slot whose preview has no name, it shows
 * a result dialog. For an empty slot, it opens ManagerOptionsDialog to create a manager.
 * selectedSlot set here is what SelectManagerActionListener later loads. Any other action asks for
 * confirmation on a filled slot and ignores empty ones.
 */
package app.listeners;

import android.view.View;

import services.AnalyticsTracker;
import app.ui.ManagerOptionsDialog;
import app.ui.MessageDialogFragment;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.activities.SelectManagerActivity;

import java.util.HashMap;

public final class SelectManagerClickListener implements View.OnClickListener {
    public final int action;
    public final SelectManagerActivity activity;
    public final int slot;

    /**
     * The argument order is activity, slot, action, so the second argument is the slot and the
     * third is the action.
     */
    public SelectManagerClickListener(SelectManagerActivity selectManagerActivity, int i, int i2) {
        action = i2;
        activity = selectManagerActivity;
        slot = i;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                SelectManagerActivity activity = this.activity;
                HashMap map = activity.previews;
                int slot = this.slot;
                // The int key is boxed to Integer for the lookup; null means no preview is stored
                // for this slot.
                if (map.get(slot) != null) {
                    if (activity.previews.get(slot).name != null) {
                        activity.selectedSlot = slot;
                        // Highlights only this slot; the other branches pass -1 instead of a slot
                        // index.
                        activity.refreshSlots(slot);
                    } else {
                        // A preview without a name is not selectable, and selectedSlot keeps its
                        // previous value.
                        activity.refreshSlots(-1);
                        String title = activity.getString(2131821101);
                        String message = activity.getString(2131821100);
                        ResultDialogFragment.newInstance(-1, title, message, 2131231136, 3).show(activity.getSupportFragmentManager(), "activity_match");
                    }
                } else {
                    // Empty slot: offer to create a new manager
                    activity.selectedSlot = slot;
                    activity.refreshSlots(-1);
                    new ManagerOptionsDialog().show(activity.getSupportFragmentManager(), "activity_select_manager");
                }
                return;
            }
            default: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                SelectManagerActivity activity = this.activity;
                HashMap map = activity.previews;
                int slot = this.slot;
                if (map.get(slot) != null) {
                    // Recorded separately from selectedSlot, so the slot this confirmation
                    // concerns does not change the slot chosen for loading.
                    activity.pendingSlot = slot;
                    MessageDialogFragment.newInstance(0, activity.getString(2131820693)).show(activity.getSupportFragmentManager(), "activity_select_manager");
                }
                return;
            }
        }
    }
}
