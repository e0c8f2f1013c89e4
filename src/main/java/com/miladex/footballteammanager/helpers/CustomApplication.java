/*
 * Application subclass that creates a Handler on the main thread and registers
 * AppLifecycleObserver for process-wide lifecycle events.
 */
package com.miladex.footballteammanager.helpers;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.ProcessLifecycleOwner;

public class CustomApplication extends Application {

	public Handler handler;

	@Override
	public final void onCreate() {
		super.onCreate();
		this.handler = new Handler();
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
	}
}
