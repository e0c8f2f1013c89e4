/*
 * Turns a press on a view into an immediate click followed by a scheduled repeat. A down touch
 * fires the click listener once, marks the view pressed and posts the repeater after initialDelay
 * milliseconds. An up or cancel touch removes that pending task and unpresses the view. The
 * repeater is built with this listener, so it can reach the public timing fields, downTime and
 * pressedView.
 */
package com.miladex.footballteammanager.helpers;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class AutoRepeatTouchListener implements View.OnTouchListener {

    public final int initialDelay;
    public final int repeatInterval;
    public final int fastRepeatInterval;
    public final View.OnClickListener clickListener;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * listener.
     */
    public final Handler handler = new Handler();
    public final DelayedTask repeater = new DelayedTask(1, this);

    public long downTime;
    public View pressedView;

    public AutoRepeatTouchListener(int initialDelay, int repeatInterval, int fastRepeatInterval, View.OnClickListener onClickListener) {
        // Only the first two delays are checked; fastRepeatInterval may be negative.
        if (initialDelay < 0 || repeatInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.fastRepeatInterval = fastRepeatInterval;
        this.clickListener = onClickListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // ACTION_UP and ACTION_CANCEL both end the repeat. Other actions are
            // left unhandled.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return false;
            }
            handler.removeCallbacks(repeater);
            this.pressedView.setPressed(false);
            this.pressedView = null;
            // Returning true consumes the event.
            return true;
        }
        // Zeroed on every down touch, so a new press never carries over the previous press's
        // value.
        this.downTime = 0;
        // Removing first means a repeated down touch leaves one pending repeat, not two.
        handler.removeCallbacks(repeater);
        handler.postDelayed(repeater, initialDelay);
        this.pressedView = view;
        view.setPressed(true);
        // The click fires on touch-down, not on release; the repeater follows initialDelay ms
        // later, e.g. 400 ms for an initialDelay of 400.
        this.clickListener.onClick(view);
        // Consuming ACTION_DOWN is what makes the later up or cancel events of this gesture reach
        // this listener.
        return true;
    }
}
