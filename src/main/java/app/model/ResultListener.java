/*
 * Handles a fragment result according to the code the listener was built with, casting target to
 * the type that code expects. Only code 3 does anything. It reads "transferableType", puts the
 * player into one of three exclusive states, retints the dialog's transfer button, and then posts
 * "updateListNecessary" on the dialog's parent fragment manager. Any other code ignores the
 * result.
 */
package app.model;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.ui.PlayerDialogFragment;

import com.miladex.footballteammanager.helpers.GameHelper;

/**
 * Fragment result listener chosen by code; code 3 applies the transfer type picked in the transfer
 * type dialog ("transferableType": 0 not listed, 1 loanable, 2 transferable) to the player dialog.
 */
public final class ResultListener implements FragmentResultListener {
    public final int code;
    public final Object target;

    public ResultListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        switch (code) {
            case 3:
                // The cast throws ClassCastException if code 3 is paired with a target that is not
                // a PlayerDialogFragment.
                PlayerDialogFragment dialog = (PlayerDialogFragment) target;
                // getInt returns 0 for a missing key, so a result without it clears both flags;
                // every value above 1 falls to the default branch and makes the player
                // transferable.
                switch (result.getInt("transferableType")) {
                    case 0:
                        // Both flags are always written together, so after any of the three cases
                        // a player is never both transferable and loanable.
                        dialog.player.setTransferable(false);
                        dialog.player.setLoanable(false);
                        GameHelper.clearBackgroundTint(dialog.transferButton);
                        break;
                    case 1:
                        dialog.player.setTransferable(false);
                        dialog.player.setLoanable(true);
                        GameHelper.getInstance().applyTint(dialog.transferButton, 2131099771);
                        break;
                    default:
                        dialog.player.setTransferable(true);
                        dialog.player.setLoanable(false);
                        GameHelper.getInstance().applyTint(dialog.transferButton, 2131100448);
                        break;
                }
                // The roster list behind the dialog shows the new transfer state.
                dialog.getParentFragmentManager().setFragmentResult("updateListNecessary", new Bundle());
                break;
        }
    }
}
