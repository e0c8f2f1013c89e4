/*
 * Listens for the whole process starting and stopping, and uses the application's shared handler
 * to link the two events. On start it initializes the preference store, then analytics and music,
 * and then clears the handler queue. On stop it posts a delayed backup task to that same handler,
 * so a quick return to the app cancels the task before it runs.
 */
package com.miladex.footballteammanager.helpers;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.miladex.footballteammanager.model.Manager;

import storage.PreferenceStore;
import services.AdManager;
import services.AnalyticsTracker;

/*package	*/class AppLifecycleObserver implements LifecycleObserver {

	/**
	 * Provides both the context that is passed to every service and the handler that holds the
	 * delayed task.
	 */
	public final CustomApplication app;

	public AppLifecycleObserver(CustomApplication application) {
		this.app = application;
	}

	/**
	 * Observes the whole app's start and stop, as opposed to a single activity's.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onAppStarted() {
		Log.d("XXX_CustomApplication", "onAppStarted()");

		PreferenceStore.getInstance().init(app);
		AnalyticsTracker.getInstance().onAppStarted(app);
		AdManager.getInstance().onAppStarted(app);
		// This drops every pending callback, including a backup still inside its 10-second delay.
		// Returning within that window therefore skips the backup.
		app.handler.removeCallbacksAndMessages(null);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onAppStopped() {
		Log.d("XXX_CustomApplication", "onAppStopped()");

		// A backup is scheduled only when a manager is loaded. It runs 10,000 ms after the app
		// stops.
		if (Manager.getInstance().managerLoaded()) {
			Log.d("XXX_CustomApplication", "onAppStopped() Manager is loaded, so, delaying a backup 10 seconds");
			// The task is built with code 0 and this observer. The delay is the only thing that
			// lets onAppStarted cancel it.
			app.handler.postDelayed(new DelayedTask(0, this), 10_000);
		}
	}
}
