/*
 * One Runnable class serves two posting sites. code selects both the action and the type that
 * target must have. For code 2, target is a ViewTouchListener whose target is a LineupActivity.
 * For code 3, target is a PlayerRowBuilderThread whose owner is a SeekerActivity. view is either
 * the row to tint or the row to add.
 */
package runnables;

import android.view.View;

import app.listeners.PlayerRowBuilderThread;
import app.listeners.ViewTouchListener;

import com.miladex.footballteammanager.activities.LineupActivity;
import com.miladex.footballteammanager.activities.SeekerActivity;
import com.miladex.footballteammanager.helpers.GameHelper;

/**
 * Runs a row action on the main thread: code 2 is the delayed press highlight of a lineup row,
 * code 3 adds a row built by PlayerRowBuilderThread to the seeker results table.
 */
public final class RowPostRunnable implements Runnable {
    public final Object target;
    public final int code;
    public final View view;

    public RowPostRunnable(Object target, int code, View view) {
        this.target = target;
        this.code = code;
        this.view = view;
    }

    @Override
    public final void run() {
        // Codes other than 2 and 3 do nothing.
        switch (code) {
            case 2:
                // The highlight shows only while the finger is still down.
                if (((LineupActivity) ((ViewTouchListener) target).target).isTouching) {
                    GameHelper.applyDefaultTint(view);
                }
                break;
            case 3:
                ((SeekerActivity) ((PlayerRowBuilderThread) target).owner).resultsTable.addView(view);
                break;
        }
    }
}
