/*
 * Plays two unrelated roles depending on what target holds. As a task listener for
 * ManagerSelectFragment's sign-in, kind 0 checks the authentication result and, on success,
 * requests the current player with a new kind-1 instance carrying the same state. Kind 1 stores
 * the player id and uses StateMapping.ordinal(state) to pick submitLeaderboards or
 * unlockAchievements. As a ViewCommand, applyState treats target as a SideSheetBehavior and state
 * as the sheet state to set. Failures along the sign-in chain only log.
 */
package app.ui;

import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

import checks.Guard;
import commands.ViewCommand;
import enums.StateMapping;
import games.ClientFactory;
import games.GamesApi;
import games.GamesSdk;
import gamesdata.AuthResult;
import gamesdata.PlayerInfo;
import playerapi.CurrentPlayerCall;
import tasks.ResultListener;
import tasks.ResultTask;

public final class ResultCallback2 implements ResultListener, ViewCommand {
    public final Object target;
    public final int state;
    public final int kind;

    public ResultCallback2(Object target, int state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public void onResult(ResultTask task) {
        switch (kind) {
            case 0: {
                androidx.fragment.app.Fragment fragment = (ManagerSelectFragment) target;
                // A failed task or an unauthenticated result only logs, so signedInPlayerId stays
                // null and the next click tries signIn again.
                if (task.isSuccessful() && ((AuthResult) task.getResult()).authenticated) {
                    fragment.getActivity();
                    Guard.require("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                            GamesSdk.initState);
                    Application application = GamesSdk.getApplication();
                    new GamesApi(ClientFactory.create(application), 0).call(new CurrentPlayerCall(12))
                            .addOnResult(new ResultCallback2(fragment, state, 1));
                } else {
                    Log.d("XXXX", "non authenticated");
                }

                break;
            }
            default: {
                ManagerSelectFragment fragment = (ManagerSelectFragment) target;
                // The id is written only when the player request succeeds; on failure the fragment
                // stays signed out.
                if (!task.isSuccessful()) {
                    Log.d("XXXX", "current player request failed");
                    break;
                }
                fragment.signedInPlayerId = ((PlayerInfo) task.getResult()).getPlayerId();

                // An ordinal other than 0 or 1 still stores the id but runs no action.
                int indexOfState = StateMapping.ordinal(state);
                if (indexOfState == 0) {
                    fragment.submitLeaderboards();
                } else if (indexOfState == 1) {
                    fragment.unlockAchievements();
                }

                break;
            }
        }
    }

    @Override
    public boolean applyState(View v) {
        // This path needs target to be a SideSheetBehavior; an instance built around a fragment
        // would fail on this cast.
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;

        int stateLocal = state;

        // Dragging (1) and settling (2) may only be reached by the sheet itself
        if (stateLocal == 1 || stateLocal == 2) {
            throw new IllegalArgumentException("STATE_" + (stateLocal == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }

        // Only states other than 1 and 2 reach here, and true reports that the command was
        // handled.
        sideSheetBehavior.setState(stateLocal);
        return true;
    }
}
