/*
 * Runnable that the rate prompt dialogs post 50 ms after showing; when run it plays sound 6
 * through the AnalyticsTracker singleton with the stored context.
 */
package com.miladex.footballteammanager.helpers;

import android.content.Context;

public final class DelayedActionRunnable implements Runnable {

    public  final  int mode;

    public final  Context context;

    public DelayedActionRunnable(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public final void run() {
        // All three branches make the same call, so mode 0, 1 or any other value gives the same
        // result.
        switch (this.mode) {
            case 0:
                services.AnalyticsTracker.getInstance().playSound(context, 6);
                return;
            case 1:
                services.AnalyticsTracker.getInstance().playSound(context, 6);
                return;
            default:
                services.AnalyticsTracker.getInstance().playSound(context, 6);
                return;
        }
    }
}
