/*
 * Runs on the thread whose Handler owns this callback, and writes into the activity's table and
 * progress views. A builder thread sends one message per row and then a final message, so the
 * table fills up row by row while it stays dimmed.
 */
package listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TableRow;

import com.miladex.footballteammanager.activities.SavedPlayersActivity;

/**
 * Receives the saved-player rows that PlayerRowBuilderThread builds: what 0 carries one row, what 1
 * says every row has been sent.
 */
public final class PlayerListener implements Handler.Callback {
    public final SavedPlayersActivity activity;

    public PlayerListener(SavedPlayersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // The what codes are fixed by the sender: 0 carries a row and 1 signals the end.
        switch (msg.what) {
            case 0:
                // msg.obj must be a TableRow. The rows are appended in the order their messages
                // arrive.
                activity.playersTable.addView((TableRow) msg.obj);
                return true;
            case 1:
                // Undoes what loadSavedPlayers set while the rows were built
                activity.progressBar.setVisibility(View.GONE);
                activity.playersTable.setAlpha(1f);
                return true;
            default:
                // Returning false lets the Handler's own handleMessage process any unknown what
                // code.
                return false;
        }
    }
}
