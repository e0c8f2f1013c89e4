package app.support;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import lifecycle.BackgroundCallback;
import tracking.TrackingController;

public final class BackgroundStateListener implements BackgroundCallback {

    public static final AtomicReference INSTANCE = new AtomicReference<>();

    public BackgroundStateListener() {}

    @Override
    public final void onBackgroundChanged(boolean background) {
        synchronized (SettingsHost.LOCK) {
            // Iterates a copy, so changes to INSTANCES made during a callback cannot break the
            // loop. Inactive apps are skipped.
            Iterator i = new ArrayList(SettingsHost.INSTANCES.values()).iterator();

            while (i.hasNext()) {
                SettingsHost app = (SettingsHost)i.next();
                if (app.active.get()) {
                    boolean wasBackground = !background;
                    Log.d("FirebaseApp", "Notifying background state change listeners.");
                    Iterator j = app.listeners.iterator();

                    while(j.hasNext()) {
						AppRegistration r = (AppRegistration)j.next();
                        SettingsHost settings = r.app;
                        // Acts only when leaving the background. Each registered app's tracking
                        // controller gets onForeground.
                        if (wasBackground) {
                            TrackingController shared = (TrackingController)settings.trackingProvider.get();
                            shared.onForeground();
                        }
                    }
                }
            }

        }
    }
}
