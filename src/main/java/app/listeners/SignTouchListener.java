/*
 * Gives rows on the signing screen a delayed press highlight. A runnable is queued on the
 * activity's handler 150 ms after the finger goes down. On release or cancel the queue is emptied
 * and the tint cleared. Kind 0 spares the currently selected row, while any other kind always
 * clears.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.miladex.footballteammanager.activities.SignActivity;
import com.miladex.footballteammanager.helpers.GameHelper;

public final class SignTouchListener implements View.OnTouchListener {

    private final int kind;
    private final SignActivity activity;

    public SignTouchListener(SignActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Highlights the touched row after a short delay and clears it on release
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // The selected row keeps its tint on release.
                        // removeCallbacksAndMessages(null) drops every pending callback on that
                        // handler, not only this row's.
                        if (v != activity.selectedRow) {
                            activity.handler.removeCallbacksAndMessages(null);
                            GameHelper.getInstance().clearBackgroundTint(v);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // A tap released within 150 ms cancels the runnable before it runs, so
                        // brief taps never show the highlight.
                        activity.handler.postDelayed(new HelperActionRunnable(v, 5), 150);
                        break;
                }
                break;
            default:
                action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        activity.handler.removeCallbacksAndMessages(null);
                        GameHelper.getInstance().clearBackgroundTint(v);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        activity.handler.postDelayed(new HelperActionRunnable(v, 6), 150);
                        break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the row's click listener still fires.
        return false;
    }
}
