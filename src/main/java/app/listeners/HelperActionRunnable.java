/*
 * Runnable that re-tints one view when run, using an action number fixed at construction. Every
 * action value, including any caught by default, ends in GameHelper.applyDefaultTint on the view.
 * Only actions 5 and 11 check the view's tag first, and they leave the view untouched when that
 * tag is the manager's own team.
 */
package app.listeners;

import android.view.View;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

/**
 * Holds the view and action until run is called. Neither field changes after the constructor.
 */
public final class HelperActionRunnable implements Runnable {
    /**
     * Selects the branch taken in run. Branches 0 to 4, 6 to 10, 12, 13 and default behave
     * identically.
     */
    public final int action;
    public final View view;

    public HelperActionRunnable(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                GameHelper.applyDefaultTint(view);
                break;

            case 1:
                GameHelper.applyDefaultTint(view);
                break;

            case 2:
                GameHelper.applyDefaultTint(view);
                break;

            case 3:
                GameHelper.applyDefaultTint(view);
                break;

            case 4:
                GameHelper.applyDefaultTint(view);
                break;

            case 5: // skipped for the user's own team
                // The tag is compared by reference with the team object held by the Manager
                // singleton. Only that exact object is skipped; a view with no tag is still tinted
                // whenever the manager has a team.
                if (view.getTag() != Manager.getInstance().getTeam()) {
                    GameHelper.applyDefaultTint(view);
                }
                break;

            case 6:
                GameHelper.applyDefaultTint(view);
                break;

            case 7:
                GameHelper.applyDefaultTint(view);
                break;

            case 8:
                GameHelper.applyDefaultTint(view);
                break;

            case 9:
                GameHelper.applyDefaultTint(view);
                break;

            case 10:
                GameHelper.applyDefaultTint(view);
                break;

            case 11: // skipped for the user's own team
                if (view.getTag() != Manager.getInstance().getTeam()) {
                    GameHelper.applyDefaultTint(view);
                }
                break;

            case 12:
                GameHelper.applyDefaultTint(view);
                break;

            case 13:
                GameHelper.applyDefaultTint(view);
                break;

            // Any action outside 0 to 13, including negative values, still tints the view.
            default:
                GameHelper.applyDefaultTint(view);
                break;
        }
    }
}
