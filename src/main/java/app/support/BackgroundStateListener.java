/*
 * Under SettingsHost.LOCK, walks a snapshot of every SettingsHost. For each active one, on a
 * change to the foreground, it registers a heartbeat through the trackingProvider of each
 * AppRegistration in that host's listeners.
 */
package app.support;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class BackgroundStateListener implements BackgroundDetector.BackgroundStateChangeListener {

    public static final AtomicReference INSTANCE = new AtomicReference<>();

    public BackgroundStateListener() {}

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        synchronized (SettingsHost.LOCK) {
            // Copying the values into an ArrayList means the walk does not iterate the live map
            // view.
            Iterator i = new ArrayList(SettingsHost.INSTANCES.values()).iterator();

            while (i.hasNext()) {
                SettingsHost app = (SettingsHost)i.next();
                if (app.active.get()) {
                    // A background value of false means the app came to the foreground, and only
                    // that direction registers heartbeats. The log line is written in both
                    // directions.
                    boolean wasBackground = !background;
                    Log.d("FirebaseApp", "Notifying background state change listeners.");
                    Iterator j = app.listeners.iterator();

                    while(j.hasNext()) {
						AppRegistration r = (AppRegistration)j.next();
                        SettingsHost settings = r.app;
                        if (wasBackground) {
                            // The provider's result is cast to DefaultHeartBeatController, so any
                            // other type throws ClassCastException.
                            DefaultHeartBeatController shared = (DefaultHeartBeatController)settings.trackingProvider.get();
                            shared.registerHeartBeat();
                        }
                    }
                }
            }

        }
    }
}
