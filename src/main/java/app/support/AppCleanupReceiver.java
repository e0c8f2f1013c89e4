/*
 * A broadcast receiver that, on any broadcast, calls initialize on every SettingsHost in
 * SettingsHost.INSTANCES while holding SettingsHost.LOCK, then unregisters itself from the context
 * it was built with.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class AppCleanupReceiver extends BroadcastReceiver {

    public static final AtomicReference PENDING = new AtomicReference<>();
    public final Context context;

    public AppCleanupReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context unusedContext, Intent unusedIntent) {
        synchronized (SettingsHost.LOCK) {
            Iterator appIterator = SettingsHost.INSTANCES.values().iterator();

            while(appIterator.hasNext()) {
                SettingsHost app = (SettingsHost)appIterator.next();
                app.initialize();
            }

        }
        // Unregistering after the loop means one registration triggers the initialize pass once;
        // the context stored at construction must be the one the receiver was registered on.
        this.context.unregisterReceiver(this);
    }
}
